package com.bytedance.lego.init.config;

import android.app.Activity;
import android.content.Context;

import com.bytedance.lego.init.f;

import java.lang.ref.WeakReference;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * What the init scheduler is started with: the app, which process this is, the current activity,
 * when the app was last updated, the idle task settings and the executor for background tasks.
 * Built with a_3.
 */
public class a_2 {
    public final Context context;
    public final boolean isMainProcess;
    public final String processName;
    public final WeakReference<Activity> currentActivityRef;
    public final long lastUpdateTime;
    public final f idleTaskConfig;
    public final ThreadPoolExecutor executor;

    a_2(a_3 builder) {
        context = builder.context;
        isMainProcess = builder.isMainProcess;
        processName = builder.processName;
        currentActivityRef = builder.currentActivityRef;
        lastUpdateTime = builder.lastUpdateTime;
        idleTaskConfig = builder.idleTaskConfig;
        executor = builder.executor;
    }

    public static class a_3 {
        private final Context context;
        private final boolean isMainProcess;
        private final String processName;
        private WeakReference<Activity> currentActivityRef;
        private long lastUpdateTime;
        private f idleTaskConfig = new f(1, 0, true);
        private ThreadPoolExecutor executor;

        public a_3(Context context, boolean isMainProcess, String processName) {
            this.context = context;
            this.isMainProcess = isMainProcess;
            this.processName = processName;
        }

        public a_3 a(WeakReference<Activity> currentActivityRef) {
            this.currentActivityRef = currentActivityRef;
            return this;
        }

        public a_3 a(long lastUpdateTime) {
            this.lastUpdateTime = lastUpdateTime;
            return this;
        }

        public a_3 a(f idleTaskConfig) {
            this.idleTaskConfig = idleTaskConfig;
            return this;
        }

        public a_3 a(ThreadPoolExecutor executor) {
            this.executor = executor;
            return this;
        }

        public a_2 a() {
            return new a_2(this);
        }
    }
}
