package connection;

import net.ConnectionConfig;
import scheduling.Scheduler;

/** Stand-in for OkHttp's pool connection settings (timeouts, ping, retry flags). Library code in app.ui.helpers.CallbackAdapter; no public class fits and no job reaches it. */
public class ConnectionSource {
    public final Scheduler taskRunner;
    public final int[] timeouts;
    public final boolean pushPing;
    public final boolean headersOnly;
    public final ConnectionConfig config;

    public ConnectionSource(Scheduler taskRunner, int timeout1, int timeout2, int timeout3, int timeout4, boolean pushPing, boolean headersOnly, ConnectionConfig config) {
        this.taskRunner = taskRunner;
        this.timeouts = new int[]{timeout1, timeout2, timeout3, timeout4};
        this.pushPing = pushPing;
        this.headersOnly = headersOnly;
        this.config = config;
    }
}
