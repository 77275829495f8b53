package settings;

/** Stand-in for Crashlytics Settings. Library code in app.ui.helpers.CallbackAdapter; no public class fits and no job reaches it. */
public class AppSettings {
}
