package t5;

/** Stand-in for Firebase transport EventStoreConfig (b = load batch size). Library code R8 merged into androidx.media3.exoplayer.source.n_2; no public class fits and no job reaches it. */
public class a_2 {
    public int b = 200;
}
