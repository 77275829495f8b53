package jobs;

import coroutine.ContextKey;

/** Stand-in for the key of kotlinx.coroutines' Job (Job.Key). */
public final class JobKeyHolder {
    public static final ContextKey KEY = new ContextKey() {
    };

    private JobKeyHolder() {
    }
}
