package jobs;

import kotlin.coroutines.CoroutineContext;

/** Stand-in for the key of kotlinx.coroutines' Job (Job.Key). */
public final class JobKeyHolder {
    public static final CoroutineContext.Key<Task> KEY = new CoroutineContext.Key<Task>() {
    };

    private JobKeyHolder() {
    }
}
