package a9;

/** Stand-in for a library message target (n_2 forwards one message to two of them). Library code R8 merged into androidx.media3.exoplayer.source.n_2; no public class fits and no job reaches it. */
public interface a_2 {
    void c(b_2 message);
}
