package pool;

/** Stand-in for OkHttp ConnectionListener.NONE. Library code in app.ui.helpers.CallbackAdapter; no public class fits and no job reaches it. */
public class PoolListener {
    public static final PoolListener NONE = new PoolListener();
}
