package pool;

import java.util.concurrent.TimeUnit;

import connection.ConnectionSource;
import scheduling.Scheduler;

/** Stand-in for OkHttp RealConnectionPool. Library code in app.ui.helpers.CallbackAdapter; no public class fits and no job reaches it. */
public class PooledConnections {
    public final Scheduler taskRunner;
    public final TimeUnit unit;
    public final PoolListener listener;
    public final ConnectionSource source;

    public PooledConnections(Scheduler taskRunner, TimeUnit unit, PoolListener listener, ConnectionSource source) {
        this.taskRunner = taskRunner;
        this.unit = unit;
        this.listener = listener;
        this.source = source;
    }
}
