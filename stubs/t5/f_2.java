package t5;

/** Stand-in for the Firebase transport SQLiteEventStore Function. Library code R8 merged into androidx.media3.exoplayer.source.n_2; no public class fits and no job reaches it. */
public interface f_2 {
    Object apply(Object input);
}
