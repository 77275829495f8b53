package app.tasks;

import android.os.StrictMode;

import app.executor.PriorityThreadFactory;

/**
 * Stand-in for the Runnable class that wraps Glide's DefaultThreadFactory runnables
 * (kind 21, the only kind app.executor.PriorityThreadFactory builds): optionally forbids network
 * use on the thread, runs the task and hands a throwable to the factory's UncaughtThrowableStrategy.
 * Library code; no job reaches it.
 */
public final class ScheduledTask implements Runnable {
    public final Object owner;
    public final Runnable task;
    public final int kind;
    public final boolean flag;

    public ScheduledTask(Object owner, Runnable task, int kind, boolean flag) {
        this.owner = owner;
        this.task = task;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public void run() {
        PriorityThreadFactory factory = (PriorityThreadFactory) this.owner;
        if (factory.preventNetworkOperations) {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build());
        }
        try {
            this.task.run();
        } catch (Throwable t) {
            factory.defaultPolicy.handle(t);
        }
    }
}
