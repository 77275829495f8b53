package b8;

import b2.l_2;

/** Stand-in for Firebase ComponentFactory. Library code R8 merged into androidx.media3.exoplayer.source.n_2; no public class fits and no job reaches it. */
public interface f_2 {
    Object i(l_2 container);
}
