package transport;

/** Stand-in for Firebase transport EventStoreConfig (its load batch size). Library code in androidx.media3.exoplayer.source.n_2; no public class fits and no job reaches it. */
public class EventStoreConfig {
    public int loadBatchSize = 200;
}
