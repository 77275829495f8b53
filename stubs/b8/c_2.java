package b8;

/** Stand-in for Firebase Component (its factory f). Library code R8 merged into androidx.media3.exoplayer.source.n_2; no public class fits and no job reaches it. */
public class c_2 {
    public f_2 f;
}
