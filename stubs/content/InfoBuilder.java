package content;

import android.net.Uri;
import android.os.Bundle;

/** Stand-in for androidx.core ContentInfoCompat.BuilderCompat (private there). Library code in app.ui.helpers.CallbackAdapter; no public class fits and no job reaches it. */
public interface InfoBuilder {
    ContentInfoWrapper build();

    void setLinkUri(Uri uri);

    void setFlags(int flags);

    void setExtras(Bundle extras);
}
