package coroutine;

import kotlin.coroutines.CoroutineContext;

/**
 * Stand-in for kotlinx.coroutines.CoroutineExceptionHandler.Key, the context key
 * app.crashhandler.AndroidExceptionHandler registers under. No job reaches it.
 */
public final class ExceptionHandlerKey implements CoroutineContext.Key<ExceptionHandler> {
    public static final ExceptionHandlerKey INSTANCE = new ExceptionHandlerKey();
}
