package handlers;

/**
 * Stand-in for kotlinx.coroutines' CancelHandler (a Function1 on the cause of a cancellation),
 * part of the app's ActionHandler. CancelHandler is internal to kotlinx.coroutines.
 */
public interface CancellationHandler {
    void invoke(Throwable cause);
}
