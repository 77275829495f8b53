package transport;

/** Stand-in for Firebase transport SQLiteEventStore.Metadata (name, value). Library code in androidx.media3.exoplayer.source.CallbackBundle; no public class fits and no job reaches it. */
public final class Metadata {
    public final String name;
    public final String value;

    public Metadata(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
