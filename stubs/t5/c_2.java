package t5;

/** Stand-in for Firebase transport EventStore. Library code R8 merged into androidx.media3.exoplayer.source.n_2; no public class fits and no job reaches it. */
public interface c_2 {
}
