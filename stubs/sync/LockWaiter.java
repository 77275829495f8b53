package sync;

/**
 * Stand-in for kotlinx.coroutines' CancellableContinuationWithOwner: the waiter handed to the
 * MutexImpl onCancellation lambda (ActionHandler kind 10), which does not keep it.
 */
public class LockWaiter {
}
