package data;

/** Stand-in for Crashlytics SettingsProvider. Library code R8 merged into app.ui.helpers.CallbackAdapter; no public class fits and no job reaches it. */
public class DatabaseTask {
}
