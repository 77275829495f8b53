package clock;

/** Stand-in for media3 SntpClient's static lock and initialized flag. Library code in app.ui.helpers.CallbackAdapter; no public class fits and no job reaches it. */
public final class ClockState {
    public static final Object LOCK = new Object();
    public static boolean initialized;
}
