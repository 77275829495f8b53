package content;

import android.content.ClipData;
import android.view.ContentInfo;

/** Stand-in for androidx.core ContentInfoCompat.Compat (private there). Library code in app.ui.helpers.CallbackAdapter; no public class fits and no job reaches it. */
public interface ContentCompat {
    ClipData getClip();

    int getFlags();

    int getSource();

    ContentInfo getWrapped();
}
