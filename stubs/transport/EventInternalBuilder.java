package transport;

import java.util.HashMap;

/** Stand-in for Firebase transport EventInternal.Builder. Library code in androidx.media3.exoplayer.source.CallbackBundle; no public class fits and no job reaches it. */
public class EventInternalBuilder {
    public final HashMap metadata = new HashMap();

    public void addMetadata(String name, String value) {
        metadata.put(name, value);
    }

    public EventInternal build() {
        return new EventInternal();
    }
}
