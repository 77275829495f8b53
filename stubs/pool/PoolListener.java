package pool;

/** Stand-in for OkHttp ConnectionListener.NONE. Library code R8 merged into app.ui.helpers.CallbackAdapter; no public class fits and no job reaches it. */
public class PoolListener {
    public static final PoolListener NONE = new PoolListener();
}
