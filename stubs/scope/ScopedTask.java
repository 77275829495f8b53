package scope;

import jobs.TaskSupport;

/**
 * Stand-in for kotlinx.coroutines' ScopeCoroutine (SwitchFunction default kind): a job that runs a scope inside its parent's. Not reached by any job of the app.
 */
public abstract class ScopedTask extends TaskSupport {
}
