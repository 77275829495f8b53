package transport;

/** Stand-in for Firebase transport Uploader (its event store and client health metrics store). Library code in androidx.media3.exoplayer.source.CallbackBundle; no public class fits and no job reaches it. */
public class Uploader {
    public Object eventStore;
    public Object clientHealthMetricsStore;
}
