package coroutine;

/**
 * Stand-in for kotlin.coroutines.AbstractCoroutineContextElement (kotlin is not on the class path):
 * the constructor app.crashhandler.AndroidExceptionHandler (kotlinx.coroutines.android's
 * AndroidExceptionPreHandler) calls. Library code; no job reaches it.
 */
public abstract class AbstractContextElement {
    public final Object key;

    public AbstractContextElement(Object key) {
        this.key = key;
    }
}
