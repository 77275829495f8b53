/*
 * Wraps a ThreadPoolExecutor as an ExecutorService, and every submission, query and shutdown call
 * goes to the delegate unchanged. The only added behaviour is close, which lets the wrapper be
 * used in try-with-resources: it shuts the pool down and blocks until all queued and running tasks
 * have finished.
 */
package app.executor;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class ManagedExecutorService implements ExecutorService, AutoCloseable {
  public static final long shutdownTimeoutMillis = TimeUnit.SECONDS.toMillis(10L);

  public static volatile int instanceCount;

  public final ThreadPoolExecutor delegate;

  public ManagedExecutorService(ThreadPoolExecutor delegate) {
    this.delegate = delegate;
  }

  @Override
  public boolean awaitTermination(long l, TimeUnit timeUnit) throws InterruptedException {
    return delegate.awaitTermination(l, timeUnit);
  }

  @Override
  public void close() {
    if ((Object) this == ForkJoinPool.commonPool()) {
      return;
    }
    // An already terminated pool leaves nothing to wait for.
    if (delegate.isTerminated()) {
      return;
    }
    // Orderly shutdown comes first: queued tasks still run and no new ones are accepted.
    shutdown();
    boolean interrupted = false;
    // Waits in one-day slices until termination; a false return just loops, so close does not
    // return while any task is still running.
    while (true) {
      try {
        boolean terminated = delegate.awaitTermination(1, TimeUnit.DAYS);
        if (terminated) {
          break;
        }
      } catch (InterruptedException e) {
        // The first interrupt escalates to shutdownNow, which interrupts running workers and drops
        // the queue; later interrupts are swallowed and the wait continues.
        if (!interrupted) {
          shutdownNow();
          interrupted = true;
        }
      }
    }
    if (interrupted) {
      // Restores the interrupt flag that the caught InterruptedException cleared, so the caller
      // still sees it after close returns.
      Thread.currentThread().interrupt();
    }
  }

  @Override
  public void execute(Runnable runnable) {
    delegate.execute(runnable);
  }

  @Override
  public List invokeAll(Collection tasks) throws InterruptedException {
    return delegate.invokeAll(tasks);
  }

  @Override
  public List invokeAll(Collection tasks, long l, TimeUnit timeUnit)
      throws InterruptedException {
    return delegate.invokeAll(tasks, l, timeUnit);
  }

  @Override
  public Object invokeAny(Collection collection)
      throws InterruptedException, ExecutionException {
    return delegate.invokeAny(collection);
  }

  @Override
  public Object invokeAny(Collection collection, long l, TimeUnit timeUnit)
      throws InterruptedException, ExecutionException, TimeoutException {
    return delegate.invokeAny(collection, l, timeUnit);
  }

  @Override
  public boolean isShutdown() {
    return delegate.isShutdown();
  }

  @Override
  public boolean isTerminated() {
    return delegate.isTerminated();
  }

  @Override
  public void shutdown() {
    delegate.shutdown();
  }

  @Override
  public List shutdownNow() {
    return delegate.shutdownNow();
  }

  @Override
  public Future submit(Runnable runnable) {
    return delegate.submit(runnable);
  }

  @Override
  public Future submit(Runnable runnable, Object obj) {
    return delegate.submit(runnable, obj);
  }

  @Override
  public Future submit(Callable callable) {
    return delegate.submit(callable);
  }

  @Override
  public String toString() {
    return delegate.toString();
  }
}
