package callbacks;

/**
 * A step to run once an asynchronous load (a Realm query, a portal call) has finished.
 */
public interface DoneCallback {
    Object invoke();
}
