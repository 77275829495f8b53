package transport;

/** Stand-in for Firebase transport TransportContext (its priority). Library code in androidx.media3.exoplayer.source.CallbackBundle; no public class fits and no job reaches it. */
public class TransportContext {
    public Priority priority;

    public TransportContext withPriority(Priority priority) {
        TransportContext copy = new TransportContext();
        copy.priority = priority;
        return copy;
    }
}
