package b2;

/** Stand-in for Firebase ComponentContainer (get by class). Library code R8 merged into androidx.media3.exoplayer.source.n_2; no public class fits and no job reaches it. */
public interface l_2 {
    Object a(Class type);
}
