package transport;

/** Stand-in for Firebase transport SynchronizationGuard.CriticalSection. Library code in androidx.media3.exoplayer.source.CallbackBundle; no public class fits and no job reaches it. */
public interface CriticalSection {
    Object execute();
}
