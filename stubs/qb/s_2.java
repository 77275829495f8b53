package qb;

/**
 * Stand-in for kotlinx.coroutines.CoroutineExceptionHandler.Key (field q), the context key
 * app.crashhandler.AndroidExceptionHandler registers under. kotlin is not on the class path; no job
 * reaches it.
 */
public final class s_2 {
    public static final s_2 q = new s_2();
}
