package com.ss.android.network.threadpool;

/**
 * A task run on a shared pool under its own thread name (the thread's name is put back when it
 * ends): low-priority tasks on the background pool, the others on the default pool. Either wraps
 * a runnable or is subclassed with run().
 */
public class NamedThreadTask implements Runnable {
    private final Runnable runnable;
    private final String name;
    private final boolean lowPriority;

    public NamedThreadTask() {
        this(null, null, false);
    }

    public NamedThreadTask(String name) {
        this(null, name, false);
    }

    public NamedThreadTask(Runnable runnable, String name, boolean lowPriority) {
        this.runnable = runnable;
        this.name = name;
        this.lowPriority = lowPriority;
    }

    @Override
    public void run() {
        if (runnable != null) {
            runnable.run();
        }
    }

    public void start() {
        Runnable named = new Runnable() {
            @Override
            public void run() {
                Thread thread = Thread.currentThread();
                String oldName = thread.getName();
                if (name != null) {
                    thread.setName(name);
                }
                try {
                    NamedThreadTask.this.run();
                } finally {
                    thread.setName(oldName);
                }
            }
        };
        if (lowPriority) {
            NetworkExecutors.backgroundExecutor.execute(named);
        } else {
            NetworkExecutors.defaultExecutor.execute(named);
        }
    }

    public void submit() {
        start();
    }

    public static void submit(Runnable runnable) {
        new NamedThreadTask(runnable, null, false).start();
    }

    public static void execute(Runnable runnable) {
        submit(runnable);
    }
}
