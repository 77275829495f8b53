package jobs;

import coroutine.ContextElement;

/**
 * Stand-in for kotlinx.coroutines' Job, kept under this name (SwitchFunction default kind).
 * Not reached by any job of the app.
 */
public interface Task extends ContextElement {
}
