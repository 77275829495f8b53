package transport;

/** Stand-in for Firebase transport EventInternal. Library code in androidx.media3.exoplayer.source.CallbackBundle; no public class fits and no job reaches it. */
public class EventInternal {
    public EventInternalBuilder toBuilder() {
        return new EventInternalBuilder();
    }
}
