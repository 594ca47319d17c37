/*
 * Holds the settings the init scheduler starts with, in final fields. The Builder takes the
 * context, main-process flag and process name up front, and the a() overloads set the optional
 * values in any order. The no-argument a() then copies everything into a new InitConfig. A later
 * a() call replaces the value an earlier one set.
 */
package com.bytedance.lego.init.config;

import android.app.Activity;
import android.content.Context;

import com.bytedance.lego.init.IdleTaskConfig;

import java.lang.ref.WeakReference;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * What the init scheduler is started with: the app, which process this is, the current activity,
 * when the app was last updated, the idle task settings and the executor for background tasks.
 * Built with Builder.
 */
public class InitConfig {
    public final Context context;
    public final boolean isMainProcess;
    public final String processName;
    public final WeakReference<Activity> currentActivityRef;
    public final long lastUpdateTime;
    public final IdleTaskConfig idleTaskConfig;
    public final ThreadPoolExecutor executor;

    /**
     * Package-private, so a config comes from Builder.a(); each builder field is copied as it
     * stands at that call.
     */
    InitConfig(Builder builder) {
        context = builder.context;
        isMainProcess = builder.isMainProcess;
        processName = builder.processName;
        currentActivityRef = builder.currentActivityRef;
        lastUpdateTime = builder.lastUpdateTime;
        idleTaskConfig = builder.idleTaskConfig;
        executor = builder.executor;
    }

    public static class Builder {
        private final Context context;
        private final boolean isMainProcess;
        private final String processName;
        private WeakReference<Activity> currentActivityRef;
        private long lastUpdateTime;
        /**
         * Used when a(IdleTaskConfig) is never called; passing null replaces it with null.
         */
        private IdleTaskConfig idleTaskConfig = new IdleTaskConfig(1, 0, true);
        /**
         * Stays null, like currentActivityRef, unless its setter is called; lastUpdateTime stays
         * 0.
         */
        private ThreadPoolExecutor executor;

        public Builder(Context context, boolean isMainProcess, String processName) {
            this.context = context;
            this.isMainProcess = isMainProcess;
            this.processName = processName;
        }

        public Builder a(WeakReference<Activity> currentActivityRef) {
            this.currentActivityRef = currentActivityRef;
            return this;
        }

        public Builder a(long lastUpdateTime) {
            this.lastUpdateTime = lastUpdateTime;
            return this;
        }

        public Builder a(IdleTaskConfig idleTaskConfig) {
            this.idleTaskConfig = idleTaskConfig;
            return this;
        }

        public Builder a(ThreadPoolExecutor executor) {
            this.executor = executor;
            return this;
        }

        /**
         * Each call builds a new config, so setter calls made afterwards don't change configs
         * already built.
         */
        public InitConfig a() {
            return new InitConfig(this);
        }
    }
}
