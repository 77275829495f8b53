package components;

import android.content.Context;

/** Stand-in for Firebase LibraryVersionComponent.VersionExtractor. Library code in androidx.media3.exoplayer.source.CallbackBundle; no public class fits and no job reaches it. */
public interface VersionExtractor {
    String extract(Context context);
}
