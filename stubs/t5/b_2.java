package t5;

import m5.i_2;
import m5.j_2;

/** Stand-in for Firebase transport PersistedEvent (id, context, event). Library code R8 merged into androidx.media3.exoplayer.source.n_2; no public class fits and no job reaches it. */
public final class b_2 {
    public final long a;
    public final j_2 b;
    public final i_2 c;

    public b_2(long a, j_2 b, i_2 c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
