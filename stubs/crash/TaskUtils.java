package crash;

import java.util.concurrent.TimeoutException;

import tasks.Deferred;

/** Stand-in for Crashlytics Utils.awaitEvenIfOnMainThread (waits up to 4 s). Library code in app.ui.helpers.CallbackAdapter; no public class fits and no job reaches it. */
public final class TaskUtils {
    public static Object await(Deferred task) throws InterruptedException, TimeoutException {
        long end = System.currentTimeMillis() + 4000L;
        synchronized (task) {
            while (!task.complete) {
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    throw new TimeoutException();
                }
                task.wait(left);
            }
        }
        return task.result;
    }
}
