package app.threads;

import android.os.Process;

/**
 * Stand-in for Glide GlideExecutor's DefaultPriorityThreadFactory thread (a private inner class, so
 * no public class fits): runs its runnable at background-plus-more-favourable priority.
 * Library code (app.executor.PriorityThreadFactory); no job reaches it.
 */
public class WorkerThread extends Thread {
    public WorkerThread(Runnable runnable) {
        super(runnable);
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND + Process.THREAD_PRIORITY_MORE_FAVORABLE);
        super.run();
    }
}
