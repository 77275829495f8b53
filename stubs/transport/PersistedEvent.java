package transport;

/** Stand-in for Firebase transport PersistedEvent (id, context, event). Library code in androidx.media3.exoplayer.source.CallbackBundle; no public class fits and no job reaches it. */
public final class PersistedEvent {
    public final long id;
    public final TransportContext transportContext;
    public final EventInternal event;

    public PersistedEvent(long id, TransportContext transportContext, EventInternal event) {
        this.id = id;
        this.transportContext = transportContext;
        this.event = event;
    }
}
