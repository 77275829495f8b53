package taskutil;

import java.util.List;

import tasks.Deferred;

/** Stand-in for Play-services Tasks.forResult / whenAll. Library code in app.ui.helpers.CallbackAdapter; no public class fits and no job reaches it. */
public final class TaskHelper {
    public static Deferred forResult(Object result) {
        Deferred task = new Deferred();
        task.result = result;
        task.complete = true;
        return task;
    }

    public static Deferred whenAll(List<Deferred> tasks) {
        Deferred task = new Deferred();
        task.complete = true;
        return task;
    }
}
