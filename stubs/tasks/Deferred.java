package tasks;

import java.util.concurrent.Executor;

/** Stand-in for Crashlytics/Play-services Task: the one call CallbackAdapter makes on it. Library code in app.ui.helpers.CallbackAdapter; no public class fits and no job reaches it. */
public class Deferred {
    public Object result;
    public boolean complete;

    /** Continues this task with the continuation on the executor (Task.continueWithTask). */
    public Deferred chain(Executor executor, ResultContinuation continuation) {
        Deferred next = new Deferred();
        executor.execute(() -> {
            Deferred inner = continuation.continueWith(this);
            synchronized (next) {
                next.result = inner == null ? null : inner.result;
                next.complete = true;
                next.notifyAll();
            }
        });
        return next;
    }
}
