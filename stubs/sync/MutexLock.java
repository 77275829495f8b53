package sync;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * Stand-in for kotlinx.coroutines' MutexImpl, whose onCancellation lambda is part of the
 * app's ActionHandler (kind 10): the owner slot and unlock(owner). Not reached by any job.
 */
public class MutexLock {
    public static final AtomicReferenceFieldUpdater<MutexLock, Object> OWNER_UPDATER =
            AtomicReferenceFieldUpdater.newUpdater(MutexLock.class, Object.class, "owner");
    public volatile Object owner;
    public volatile boolean locked;

    /** Releases the lock; owner is the holder it was taken for, or null. */
    public void unlock(Object owner) {
        if (!locked) {
            throw new IllegalStateException("This mutex is not locked");
        }
        locked = false;
    }
}
