package concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import tasks.Deferred;

/** Stand-in for Crashlytics CrashlyticsWorker (a serial executor chaining tasks onto its tail). Library code in app.ui.helpers.CallbackAdapter; no public class fits and no job reaches it. */
public class SerialWorker {
    public final Object lock = new Object();
    public final Executor executor = Executors.newSingleThreadExecutor();
    public Deferred tail = taskDone();

    private static Deferred taskDone() {
        Deferred task = new Deferred();
        task.complete = true;
        return task;
    }
}
