package crash;

import tasks.Deferred;

/** Stand-in for Crashlytics' handleUncaughtException Callable (run on the background worker). Library code in app.ui.helpers.CallbackAdapter; no public class fits and no job reaches it. */
public class CrashHandlerTask {
    public final CrashController controller;
    public final long timestampMillis;
    public final Throwable exception;
    public final Thread thread;
    public final SettingsProvider settingsProvider;

    public CrashHandlerTask(CrashController controller, long timestampMillis, Throwable exception, Thread thread, SettingsProvider settingsProvider) {
        this.controller = controller;
        this.timestampMillis = timestampMillis;
        this.exception = exception;
        this.thread = thread;
        this.settingsProvider = settingsProvider;
    }

    public Deferred call() {
        return CrashController.processPendingReports(controller);
    }
}
