package app.dialogs;

import android.app.Dialog;
import android.content.Context;

/** The plain dialog AddPlaylistFragment shows after a playlist was saved (layout dlg_success). */
public class SuccessDialog extends Dialog {
    public SuccessDialog(Context context) {
        super(context);
    }
}
