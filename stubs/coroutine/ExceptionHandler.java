package coroutine;

import kotlin.coroutines.CoroutineContext;

/**
 * Stand-in for kotlinx.coroutines.CoroutineExceptionHandler (the CoroutineContext.Element interface
 * app.crashhandler.AndroidExceptionHandler implements). No job reaches it.
 */
public interface ExceptionHandler extends CoroutineContext.Element {
}
