package com.bytedance.ug.sdk.pedometer.api;

import android.app.Application;

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;
import com.bytedance.ug.sdk.pedometer.SystemPedometer;

/**
 * The pedometer's entry for pages: today's steps from the system pedometer (the device's step
 * counter sensor), which one listener at a time follows.
 */
public class ContextHolder {
    private static boolean initialized;

    private static SystemPedometer pedometer() {
        SystemPedometer pedometer = SystemPedometer.getInstance();
        Application application = GlobalState.application;
        synchronized (ContextHolder.class) {
            if (!initialized && application != null && pedometer.isAvailable()) {
                initialized = true;
                pedometer.init(application);
            }
        }
        return pedometer;
    }

    public static boolean isStepCountSupported() {
        return SystemPedometer.getInstance().isAvailable();
    }

    public static int getStepCount() {
        return SystemPedometer.getInstance().getTodayWalkStep();
    }

    /**
     * Replaces the listener followed so far; nothing is followed on a device without the sensor.
     */
    public static synchronized void registerStepListener(final StepCallback callback) {
        unregisterStepListener();
        if (callback == null || !isStepCountSupported()) {
            return;
        }
        pedometer().startListening(callback);
    }

    public static synchronized void unregisterStepListener() {
        SystemPedometer.getInstance().stopListening();
    }
}
