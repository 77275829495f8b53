package u5;

/** Stand-in for Firebase transport SynchronizationGuard.CriticalSection. Library code R8 merged into androidx.media3.exoplayer.source.n_2; no public class fits and no job reaches it. */
public interface b_2 {
    Object execute();
}
