package coroutine;

/**
 * Stand-in for kotlin's CoroutineContext.Key, for the flow-context fold in the
 * app's SwitchFunction (default kind). Not reached by any job.
 */
public interface ContextKey {
}
