package app.dialogs;

import android.app.Dialog;
import android.view.View;

import app.ui.ActionCallback;

/**
 * A button of a plain dialog: which 0 is OK, 1 is cancel. Either closes the dialog, then hands
 * over to the callback (the success dialog's callback closes the form behind it).
 */
public final class DialogClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final ActionCallback callback;
    public final int which;

    public DialogClickListener(Dialog dialog, ActionCallback callback, int which) {
        this.dialog = dialog;
        this.callback = callback;
        this.which = which;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        if (this.callback != null) {
            this.callback.onAction();
        }
    }
}
