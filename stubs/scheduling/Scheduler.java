package scheduling;

/** Stand-in for OkHttp TaskRunner.INSTANCE. Library code R8 merged into app.ui.helpers.CallbackAdapter; no public class fits and no job reaches it. */
public final class Scheduler {
    public static final Scheduler INSTANCE = new Scheduler();
}
