package m5;

import java.util.HashMap;

/** Stand-in for Firebase transport EventInternal.Builder (a = addMetadata, b = build). Library code R8 merged into androidx.media3.exoplayer.source.n_2; no public class fits and no job reaches it. */
public class h {
    public final HashMap metadata = new HashMap();

    public void a(String name, String value) {
        metadata.put(name, value);
    }

    public i_2 b() {
        return new i_2();
    }
}
