package checks;

/** Stand-in for Crashlytics CrashlyticsWorkers.checkNotMainThread (a debug check). Library code in app.ui.helpers.CallbackAdapter; no public class fits and no job reaches it. */
public final class ThreadChecks {
    public static void check() {
    }
}
