/*
 * Runs background work on one lazily created, process-wide scheduled pool. One-shot tasks go
 * through start and startDelay, while repeating work is submitted once as a ScheduledTask that
 * loops on a pool thread until stopTask removes its id from the static tasks map. When an
 * ExceptionCallback is set, start, startDelay and scheduleAtFixedRateEX wrap the work so that an
 * Exception reaches the callback instead of the Future; start(Callable) bypasses this wrapper.
 */
package com.tellalor.base.utils;

import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class TemporaryThreadManager {

  /**
   * Serves as the stop flag for looping tasks: an id that is present means keep running, and the
   * stored value itself is never read.
   */
  public static ConcurrentHashMap<Integer, Integer> tasks =
      new ConcurrentHashMap<>(16);

  protected static final int MAX_RUNNING_THREAD = 10;
  protected ScheduledExecutorService executor;
  protected ExceptionCallback callback;

  public static interface ExceptionCallback {

    void callback(Throwable exp);
  }

  public void setExceptionCallback(ExceptionCallback exceptionCallback) {
    this.callback = exceptionCallback;
  }

  public class RunnableWithExp implements Runnable {

    private Runnable runnable;
    private ExceptionCallback callback;

    public RunnableWithExp(Runnable runnable,
        ExceptionCallback callback) {
      this.runnable = runnable;
      this.callback = callback;
    }

    @Override
    public void run() {
      try {
        // Catching here means the submitted Future completes normally; Errors are not caught and
        // still reach the Future.
        this.runnable.run();
      } catch (Exception e) {
        if (this.callback != null) {
          this.callback.callback(e);
        }
      }
    }
  }

  private static class ScheduledTask implements Runnable {

    private int id;
    private Runnable runnable;
    private long initial;
    private long period;

    public ScheduledTask(int id, Runnable runnable, long initial, long period) {
      super();
      this.id = id;
      this.runnable = runnable;
      this.initial = initial;
      this.period = period;
      // The id is registered at construction, before submission, so a stopTask that comes before
      // the thread starts still ends the loop at its first check.
      tasks.put(id, 0);
    }

    @Override
    public void run() {
      if (initial > 0) {
        try {
          // An interrupted initial sleep is printed and the loop still starts.
          Thread.sleep(initial);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      }
      // runs until stopTask removes the id
      try {
      for (;;) {
        if (tasks.get(id) == null) {
          break;
        }
        // An exception here is logged and ends the task; the removal below still runs.
        runnable.run();
        if (period > 0) {
          try {
            // The pause follows each run, so runs are spaced by run time plus period: a 200 ms
            // body with period 1000 starts about every 1200 ms.
            Thread.sleep(period);
          } catch (InterruptedException e) {
            e.printStackTrace();
          }
        }
      }
      } catch (RuntimeException e) {
        e.printStackTrace();
        throw e;
      } finally {
        tasks.remove(id);
      }
    }
  }

  protected TemporaryThreadManager() {
    try {
      // Ten core threads come from LowThreadFactory; if building that pool throws, a five-thread
      // pool with the default factory is used instead.
      executor = Executors.newScheduledThreadPool(MAX_RUNNING_THREAD,
          new LowThreadFactory());
    } catch (Throwable e) {
      executor = Executors.newScheduledThreadPool(5);
    }
  }

  protected static TemporaryThreadManager _instance = null;

  public static synchronized TemporaryThreadManager get() {
    if (_instance == null) {
      _instance = new TemporaryThreadManager();
    }
    return _instance;
  }

  public Future<?> start(Runnable r) {
    try {
      Runnable runner = callback == null ? r
          : new RunnableWithExp(r, callback);
      // Returns null instead of throwing when submission fails, for example when the executor
      // rejects the task.
      return executor.submit(runner);
    } catch (Throwable e) {
      e.printStackTrace();
      return null;
    }
  }

  public Future<?> startDelay(Runnable r, long millis) {
    try {
      Runnable runner = callback == null ? r
          : new RunnableWithExp(r, callback);
      // The delay counts from this call; the same null-on-failure rule as start applies.
      return executor.schedule(runner, millis, TimeUnit.MILLISECONDS);
    } catch (Throwable e) {
      e.printStackTrace();
      return null;
    }
  }

  public int scheduleAtFixedRateEX(Runnable r, long initialDelay, long period) {

    // The returned id is the only handle for stopTask.
    int id = CommonUtil.getUniqueId();

    Runnable runner = callback == null ? new ScheduledTask(id, r, initialDelay,
        period) : new RunnableWithExp(new ScheduledTask(id, r, initialDelay,
        period), callback);

    try {
      // Submitted once rather than scheduled, so each running loop holds one pool thread for its
      // whole life, and enough live loops leave no thread for other work.
      executor.submit(runner);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return id;
  }

  public void stopTask(int id) {
    // Removing the id does not interrupt anything; the loop exits at its next check, after the
    // current run and pause finish.
    tasks.remove(id);
  }

  public <T> Future<T> start(Callable<T> callable) {
    // No callback wrapper and no catch: exceptions from the callable surface through the Future,
    // and a rejected submit throws to the caller.
    return executor.submit(callable);
  }

  protected static class LowThreadFactory implements ThreadFactory {

    private static final AtomicInteger poolNumber = new AtomicInteger(1);
    private final ThreadGroup group;
    private final AtomicInteger threadNumber = new AtomicInteger(1);
    private final String namePrefix;

    LowThreadFactory() {
      SecurityManager s = System.getSecurityManager();
      group = (s != null) ? s.getThreadGroup()
          : Thread.currentThread().getThreadGroup();
      // Names look like ":1-tmp-thread-1"; poolNumber is static, so a second factory would use the
      // prefix ":2".
      namePrefix = ":" + poolNumber.getAndIncrement() + "-tmp-thread-";
    }

    @Override
    public Thread newThread(Runnable r) {
      Thread t = new Thread(group, r,
          namePrefix + threadNumber.getAndIncrement(), 0);
      // New threads inherit daemon status and priority from the creating thread, so both are reset
      // here: pool threads are non-daemon at normal priority.
      if (t.isDaemon()) {
        t.setDaemon(false);
      }
      if (t.getPriority() != Thread.NORM_PRIORITY) {
        t.setPriority(Thread.NORM_PRIORITY);
      }
      return t;
    }
  }
}
