package scheduling;

/** Stand-in for OkHttp TaskRunner.INSTANCE. Library code in app.ui.helpers.CallbackAdapter; no public class fits and no job reaches it. */
public final class Scheduler {
    public static final Scheduler INSTANCE = new Scheduler();
}
