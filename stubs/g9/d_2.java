package g9;

import android.content.Context;

/** Stand-in for Firebase LibraryVersionComponent.VersionExtractor. Library code R8 merged into androidx.media3.exoplayer.source.n_2; no public class fits and no job reaches it. */
public interface d_2 {
    String a(Context context);
}
