/*
 * Wraps each Runnable it is given in a ScheduledTask bound to this factory and runs it on a new
 * WorkerThread. Threads are named from the factory name and an atomic counter, giving
 * glide-<name>-thread-0, then -1, and so on, unique per factory even under concurrent calls.
 */
package app.executor;

import app.tasks.ScheduledTask;
import app.threads.WorkerThread;

import com.bumptech.glide.load.engine.executor.GlideExecutor.UncaughtThrowableStrategy;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Creates {@link Thread Threads} with given names to be used in various Executors.
 */
public final class PriorityThreadFactory implements ThreadFactory {

  public final boolean preventNetworkOperations;
  /**
   * Holds the next thread suffix; getAndIncrement hands each caller a distinct value, starting at
   * 0.
   */
  public final AtomicInteger threadNum = new AtomicInteger();
  public final String name;

  public PriorityThreadFactory(ThreadFactory policy, String name, boolean preventNetworkOperations) {
    this.policy = policy;
    this.name = name;
    this.defaultPolicy = UncaughtThrowableStrategy.DEFAULT;
    this.preventNetworkOperations = preventNetworkOperations;
  }

  public final ThreadFactory policy;
  public final UncaughtThrowableStrategy defaultPolicy;

  @Override
  public Thread newThread(Runnable runnable) {
    final ScheduledTask wrapped =
        new ScheduledTask(
            this,
            runnable,
            21,
            false);
    Thread result =
        new WorkerThread(wrapped);
    result.setName("glide-" + name + "-thread-" + threadNum.getAndIncrement());
    return result;
  }
}
