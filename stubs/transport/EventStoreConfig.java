package transport;

/** Stand-in for Firebase transport EventStoreConfig (its load batch size). Library code in androidx.media3.exoplayer.source.CallbackBundle; no public class fits and no job reaches it. */
public class EventStoreConfig {
    public int loadBatchSize = 200;
}
