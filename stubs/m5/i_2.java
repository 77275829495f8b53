package m5;

/** Stand-in for Firebase transport EventInternal (c = toBuilder). Library code R8 merged into androidx.media3.exoplayer.source.n_2; no public class fits and no job reaches it. */
public class i_2 {
    public h c() {
        return new h();
    }
}
