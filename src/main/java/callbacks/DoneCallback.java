package callbacks;

/**
 * A step to run once an asynchronous load (a Realm query, a portal call) has finished. One interface
 * for the names the tree gives it (common.DoneCallback with onDone, Task's execute); R8 had kept
 * Kotlin's Function0, whose single method is invoke.
 */
public interface DoneCallback {
    Object invoke();
}
