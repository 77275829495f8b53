package xa;

/**
 * Stand-in for kotlin.coroutines.AbstractCoroutineContextElement (kotlin is not on the class path):
 * the constructor app.crashhandler.AndroidExceptionHandler (kotlinx.coroutines.android's
 * AndroidExceptionPreHandler merged into the app) calls. Library code; no job reaches it.
 */
public abstract class a_2 {
    public final Object key;

    public a_2(Object key) {
        this.key = key;
    }
}
