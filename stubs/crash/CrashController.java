package crash;

import concurrent.SerialWorker;
import tasks.Deferred;

/** Stand-in for Crashlytics CrashlyticsController: the fields and calls CallbackAdapter uses. Library code in app.ui.helpers.CallbackAdapter; no public class fits and no job reaches it. */
public class CrashController {
    public final Workers workers = new Workers();
    public final Coordinator reportingCoordinator = new Coordinator();
    public final Decision reportDecision = new Decision();

    public static Deferred processPendingReports(CrashController controller) {
        Deferred task = new Deferred();
        task.complete = true;
        return task;
    }

    public static final class Workers {
        public final SerialWorker common = new SerialWorker();
    }

    public static final class Coordinator {
        public Deferred sendReports(Object executor, SerialWorker worker) {
            Deferred task = new Deferred();
            task.complete = true;
            return task;
        }
    }

    public static final class Decision {
        public boolean trySetResult(Object result) {
            return true;
        }
    }
}
