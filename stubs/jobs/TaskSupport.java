package jobs;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlinx.coroutines.Job;

/**
 * Stand-in for kotlinx.coroutines' JobSupport: a job's parent handle slot
 * (JobSupport's _parentHandle updater). Not reached by any job of the app.
 */
public abstract class TaskSupport implements Job {
    public static final AtomicReferenceFieldUpdater<TaskSupport, Object> PARENT_HANDLE =
            AtomicReferenceFieldUpdater.newUpdater(TaskSupport.class, Object.class, "parentHandle");
    public volatile Object parentHandle;
}
