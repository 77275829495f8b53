/*
 * Wraps a javax.inject Provider so that its value is computed at most once and then cached. of
 * wraps a delegate only once and stores the UNINITIALIZED sentinel as the cached value. get
 * returns the cache when it is already filled; otherwise it locks, checks again, calls the
 * delegate and stores the result. If the delegate throws, the sentinel and the delegate both stay
 * in place, so the next get tries again.
 */
package app.inject;

import javax.inject.Provider;

public final class DoubleCheck implements Provider {
    public static final Object UNINITIALIZED = new Object();
    public volatile Provider delegate;
    public volatile Object instance;

    public static Provider of(Provider delegate) {
        if (delegate instanceof DoubleCheck) {
            return delegate;
        }
        DoubleCheck doubleCheck = new DoubleCheck();
        // The sentinel marks the empty state instead of null, so a delegate that returns null
        // still has that null cached and is not asked again.
        doubleCheck.instance = UNINITIALIZED;
        doubleCheck.delegate = delegate;
        return doubleCheck;
    }

    @Override
    public final Object get() {
        Object cached = this.instance;
        Object uninitialized = UNINITIALIZED;
        // double-checked locking: the delegate is asked only once
        if (cached == uninitialized) {
            Object current;
            synchronized (this) {
                current = this.instance;
                if (current == uninitialized) {
                    Object provided = this.delegate.get();
                    Object reentrant = this.instance;
                    // A reentrant get from inside delegate.get on the same thread can fill
                    // instance first, because the lock is reentrant. The same result is accepted,
                    // and a different one throws.
                    if (reentrant != uninitialized && reentrant != provided) {
                        current = "Scoped provider was invoked recursively returning different results: " + reentrant + " & " + provided + ". This is likely due to a circular dependency.";
                        throw new IllegalStateException((String) current);
                    }
                    this.instance = provided;
                    this.delegate = null;
                    current = provided;
                }
            }
            return current;
        }
        return cached;
    }
}
