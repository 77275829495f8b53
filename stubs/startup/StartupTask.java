package startup;

/** Stand-in for Crashlytics' startup continuation holder (its controller). Library code in app.ui.helpers.CallbackAdapter; no public class fits and no job reaches it. */
public class StartupTask {
    public Object controller;
}
