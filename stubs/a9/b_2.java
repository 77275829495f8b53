package a9;

/** Stand-in for the message type a9.a_2 receives. Library code R8 merged into androidx.media3.exoplayer.source.n_2; no public class fits and no job reaches it. */
public class b_2 {
}
