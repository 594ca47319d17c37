package com.ss.android.application.app.core;

import com.ss.android.framework.statistic.ErrorReporter;

import java.util.ArrayList;
import java.util.List;

/**
 * Start-up work that must be done: tasks are queued, then flush runs them in the order they came,
 * on the caller's thread. A failing task is reported and does not stop the ones after it.
 */
public class TaskQueue {
    private final List<Runnable> tasks = new ArrayList<>();

    public synchronized void addTask(Runnable task) {
        if (task != null) {
            tasks.add(task);
        }
    }

    public void flush() {
        List<Runnable> queued;
        synchronized (this) {
            queued = new ArrayList<>(tasks);
            tasks.clear();
        }
        for (Runnable task : queued) {
            try {
                task.run();
            } catch (Exception e) {
                ErrorReporter.report(e);
            }
        }
    }
}
