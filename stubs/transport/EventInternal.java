package transport;

/** Stand-in for Firebase transport EventInternal. Library code in androidx.media3.exoplayer.source.n_2; no public class fits and no job reaches it. */
public class EventInternal {
    public EventInternalBuilder toBuilder() {
        return new EventInternalBuilder();
    }
}
