package transport;

/** Stand-in for the Firebase transport SQLiteEventStore Function. Library code in androidx.media3.exoplayer.source.CallbackBundle; no public class fits and no job reaches it. */
public interface DatabaseFunction {
    Object apply(Object input);
}
