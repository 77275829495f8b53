package jobs;

import kotlin.coroutines.CoroutineContext;

/**
 * Stand-in for kotlinx.coroutines' Job (SwitchFunction default kind).
 * Not reached by any job of the app.
 */
public interface Task extends CoroutineContext.Element {
}
