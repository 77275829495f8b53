package coroutine;

/**
 * Stand-in for kotlinx.coroutines.CoroutineExceptionHandler.Key, the context key
 * app.crashhandler.AndroidExceptionHandler registers under. kotlin is not on the class path; no job
 * reaches it.
 */
public final class ExceptionHandlerKey {
    public static final ExceptionHandlerKey INSTANCE = new ExceptionHandlerKey();
}
