package transport;

/** Stand-in for Firebase transport EventStore. Library code in androidx.media3.exoplayer.source.n_2; no public class fits and no job reaches it. */
public interface EventStore {
}
