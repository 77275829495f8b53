package coroutine;

/**
 * Stand-in for kotlin's CoroutineContext.Key, kept under this name for the flow-context fold
 * merged into the app's SwitchFunction (default kind). Not reached by any job.
 */
public interface ContextKey {
}
