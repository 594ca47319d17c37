package com.bytedance.lego.init;

import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.util.Log;

import com.bytedance.lego.init.config.InitConfig;
import com.bytedance.lego.init.model.IdleTaskInfo;
import com.bytedance.lego.init.model.InitActionInfo;
import com.bytedance.lego.init.model.InitPeriod;
import com.bytedance.lego.init.monitor.InitMonitor;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The init scheduler. It runs the startup graph of InitTaskRegistry period by period: a(period)
 * starts the period and runs every task whose preactions are done, b(period) closes it. When
 * startup is over, e() runs the idle tasks while the main thread is idle and d() the delayed ones
 * on the executor.
 */
public class InitScheduler {
    private static final String TAG = "InitScheduler";
    private static final String REGISTRY = "com.bytedance.lego.init.InitTaskRegistry";

    public static InitScheduler b;
    private static ServiceProvider serviceProvider;

    private final InitConfig config;
    private Map<String, InitActionInfo> graph;
    private final Set<String> done = new HashSet<>();
    private boolean idleTasksStarted;
    private boolean delayedTasksStarted;

    InitScheduler(InitConfig config, Map<String, InitActionInfo> graph) {
        this.config = config;
        this.graph = graph;
    }

    public static synchronized void a(InitConfig config) {
        b = new InitScheduler(config, null);
    }

    /**
     * The services the init tasks are handed.
     */
    public static void a(ServiceProvider provider) {
        serviceProvider = provider;
    }

    /**
     * Loads the graph; the first period does it otherwise.
     */
    public synchronized void c() {
        if (graph != null) {
            return;
        }
        Map<String, InitActionInfo> infos = (Map<String, InitActionInfo>) callRegistry("getInitTaskInfos");
        graph = infos == null ? Collections.<String, InitActionInfo>emptyMap() : new HashMap<>(infos);
    }

    public synchronized void a(InitPeriod period) {
        c();
        InitMonitor.b.a(period.name());
        done.add(period.name() + "_START");
        runReadyTasks();
    }

    public synchronized void b(InitPeriod period) {
        runReadyTasks();
        InitMonitor.b.b(period.name());
        String end = period.name() + "_END";
        if (isActive(graph.get(end)) && !done.contains(end)) {
            Log.w(TAG, end + " not reached: a task before it waits for a period that has not started");
        }
    }

    /**
     * Runs the delayed tasks on the executor, once.
     */
    public void d() {
        synchronized (this) {
            if (delayedTasksStarted) {
                return;
            }
            delayedTasksStarted = true;
        }
        for (IdleTaskInfo info : loadIdleTasks("getDeferredIdleTasks")) {
            runInBackground(info);
        }
    }

    /**
     * Startup is over: the idle tasks start, once, after the configured delay. The async ones go
     * to the executor; the others run a few at a time whenever the main thread is idle.
     */
    public void e() {
        synchronized (this) {
            if (idleTasksStarted || !config.idleTaskConfig.enabled) {
                return;
            }
            idleTasksStarted = true;
        }
        final Deque<IdleTaskInfo> mainTasks = new ArrayDeque<>();
        for (IdleTaskInfo info : loadIdleTasks("getIdleTasks")) {
            if (info.async) {
                runInBackground(info);
            } else {
                mainTasks.add(info);
            }
        }
        if (mainTasks.isEmpty()) {
            return;
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                    @Override
                    public boolean queueIdle() {
                        for (int i = 0; i < Math.max(1, config.idleTaskConfig.tasksPerIdle) && !mainTasks.isEmpty(); i++) {
                            IdleTaskInfo info = mainTasks.poll();
                            runTask(info.name, info.task);
                        }
                        return !mainTasks.isEmpty();
                    }
                });
            }
        }, config.idleTaskConfig.delaySeconds * 1000L);
    }

    private void runReadyTasks() {
        boolean progress = true;
        while (progress) {
            progress = false;
            for (InitActionInfo info : graph.values()) {
                if (done.contains(info.name) || isStartMarker(info) || !isReady(info)) {
                    continue;
                }
                if (info.task != null) {
                    runTask(info.name, info.task);
                }
                done.add(info.name);
                progress = true;
            }
        }
    }

    /**
     * A preaction that is disabled, for another process or not in the graph never runs here, so
     * it does not hold back the nodes after it.
     */
    private boolean isReady(InitActionInfo info) {
        if (!isActive(info)) {
            return false;
        }
        for (String name : info.preactions) {
            if (!done.contains(name) && isActive(graph.get(name))) {
                return false;
            }
        }
        return true;
    }

    private boolean isActive(InitActionInfo info) {
        if (info == null || !info.enable) {
            return false;
        }
        for (String process : info.processes) {
            if ("all".equals(process) || ("main".equals(process) && config.isMainProcess)
                    || (config.processName != null && process.startsWith(":") && config.processName.endsWith(process))) {
                return true;
            }
        }
        return false;
    }

    private static boolean isStartMarker(InitActionInfo info) {
        return info.task == null && info.name.endsWith("_START");
    }

    private void runInBackground(final IdleTaskInfo info) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                runTask(info.name, info.task);
            }
        };
        if (config.executor != null) {
            config.executor.execute(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * A failing task is logged and does not stop the ones after it.
     */
    private static void runTask(String name, Runnable task) {
        try {
            task.run();
        } catch (Throwable t) {
            Log.e(TAG, "init task " + name + " failed", t);
        }
    }

    private List<IdleTaskInfo> loadIdleTasks(String getter) {
        List<IdleTaskInfo> tasks = new ArrayList<>();
        List<IdleTaskInfo> infos = (List<IdleTaskInfo>) callRegistry(getter);
        if (infos != null) {
            tasks.addAll(infos);
        }
        Collections.sort(tasks, new Comparator<IdleTaskInfo>() {
            @Override
            public int compare(IdleTaskInfo a, IdleTaskInfo b) {
                return Integer.compare(b.priority, a.priority);
            }
        });
        return tasks;
    }

    /**
     * InitTaskRegistry is the app's list of init tasks; without it the scheduler has no tasks.
     */
    private static Object callRegistry(String method) {
        try {
            return Class.forName(REGISTRY).getMethod(method).invoke(null);
        } catch (ClassNotFoundException e) {
            return null;
        } catch (Exception e) {
            Log.e(TAG, "cannot read " + REGISTRY + "." + method, e);
            return null;
        }
    }
}
