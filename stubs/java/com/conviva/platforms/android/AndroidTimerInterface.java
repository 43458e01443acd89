// Stand-in for the Conviva SDK (com.conviva, not served): only the members this app calls. Nothing is sent anywhere.
package com.conviva.platforms.android;

import com.conviva.api.system.ICancelTimer;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/** Runs repeating tasks on a background thread. */
public class AndroidTimerInterface {

  /** Runs the task every intervalMs until the returned timer is cancelled. */
  public ICancelTimer createTimer(Runnable task, int intervalMs, String actionName) {
    ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(runnable -> {
      Thread thread = new Thread(runnable, "Conviva timer " + actionName);
      thread.setDaemon(true);
      return thread;
    });
    executor.scheduleAtFixedRate(task, intervalMs, intervalMs, TimeUnit.MILLISECONDS);
    return executor::shutdownNow;
  }
}
