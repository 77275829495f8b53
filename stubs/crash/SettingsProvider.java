package crash;

/** Stand-in for Crashlytics SettingsProvider. Library code in app.ui.helpers.CallbackAdapter; no public class fits and no job reaches it. */
public class SettingsProvider {
}
