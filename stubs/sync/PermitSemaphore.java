package sync;

import java.util.concurrent.Semaphore;

/**
 * Stand-in for kotlinx.coroutines' SemaphoreImpl, whose { release() } lambda is part of the
 * app's ActionHandler (default kind). Not reached by any job.
 */
public class PermitSemaphore {
    public final Semaphore permits;

    public PermitSemaphore(int count) {
        permits = new Semaphore(count);
    }

    public void release() {
        permits.release();
    }
}
