package j5;

/** Stand-in for Firebase transport Priority. Library code R8 merged into androidx.media3.exoplayer.source.n_2; no public class fits and no job reaches it. */
public enum c_2 {
    DEFAULT, VERY_LOW, HIGHEST
}
