/*
 * Wraps one shared single-thread scheduled executor, so every job passed to it runs one at a time
 * on the same thread. Repeating jobs use a fixed delay: the next run starts delayMs after the
 * previous one ends, not on a fixed clock.
 */
package com.bytedance.experiment;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class Scheduler {
    public static ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    public static Future submit(Runnable job) {
        return executor.submit(job);
    }

    public static Future scheduleDelayed(Runnable job, long delayMs) {
        return executor.schedule(job, delayMs, TimeUnit.MILLISECONDS);
    }

    public static Future scheduleRepeating(Runnable job, long initMs, long delayMs) {
        return executor.scheduleWithFixedDelay(job, initMs, delayMs, TimeUnit.MILLISECONDS);
    }
}
