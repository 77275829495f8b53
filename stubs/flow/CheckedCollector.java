package flow;

import kotlin.coroutines.CoroutineContext;

/**
 * Stand-in for kotlinx.coroutines.flow's SafeCollector, whose checkContext fold is part of
 * the app's SwitchFunction (default kind): only the collector's context. Not reached by any job.
 */
public class CheckedCollector {
    public CoroutineContext collectContext;
}
