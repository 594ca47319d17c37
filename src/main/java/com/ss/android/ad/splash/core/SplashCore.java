package com.ss.android.ad.splash.core;

import android.content.Context;

import com.ss.android.ad.splash.SplashConfig;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The splash SDK's start: keeps the application context, the first config given and the executor
 * that loads ads.
 */
public class SplashCore {
    private static volatile Context context;
    private static volatile SplashConfig config;
    private static volatile ExecutorService executor;

    /**
     * A null config (the getters of SplashManager) keeps the one given before.
     */
    public static synchronized void init(Context ctx, SplashConfig splashConfig) {
        if (ctx != null && context == null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
        if (splashConfig != null && config == null) {
            config = splashConfig;
        }
    }

    public static Context getContext() {
        return context;
    }

    public static SplashConfig getConfig() {
        return config;
    }

    /**
     * The config's network executor, else one thread of the SDK's own.
     */
    public static synchronized ExecutorService getExecutor() {
        if (config != null && config.getNetworkExecutor() != null) {
            return config.getNetworkExecutor();
        }
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        return executor;
    }
}
