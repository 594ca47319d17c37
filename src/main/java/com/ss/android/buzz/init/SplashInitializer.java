/*
 * Initializes the splash ad once per process using double-checked locking on a volatile flag.
 */
package com.ss.android.buzz.init;

import com.bytedance.i18n.service.ServiceFactory;
import com.ss.android.application.app.core.BaseApplication;
import com.ss.android.application.app.splash.SplashAdLifecycle;

/**
 * 初始化开屏广告，只执行一次
 */
public class SplashInitializer {

    public static final Object lock = new Object();
    /**
     * Volatile so that the unsynchronized first check sees a write made under the lock by another
     * thread.
     */
    public static volatile boolean initialized = false;

    public static void initSplash() {
        // check for inited
        if (!initialized) {
            try {
                synchronized (lock) {
                    if (!initialized) {
                        ServiceFactory.getService(SplashAdLifecycle.class).initAd(BaseApplication.getInstance());
                    }
                    initialized = true;
                    lock.notify();
                }
            } catch (Exception e) {
                // ignore
            }
            // Also set after a swallowed exception, so later calls do not retry a failed initAd.
            initialized = true;
        }
    }
}
