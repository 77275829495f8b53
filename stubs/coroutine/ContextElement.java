package coroutine;

/**
 * Stand-in for kotlin's CoroutineContext.Element (itself a CoroutineContext), for the
 * flow-context fold in the app's SwitchFunction. Not reached by any job.
 */
public interface ContextElement {
    ContextKey getKey();

    /** The element of this context under key, or null. */
    ContextElement get(ContextKey key);
}
