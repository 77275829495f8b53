package coroutine;

/**
 * Stand-in for kotlinx.coroutines.CoroutineExceptionHandler (the CoroutineContext.Element interface
 * app.crashhandler.AndroidExceptionHandler implements). kotlin is not on the class path; no job reaches it.
 */
public interface ExceptionHandler {
}
