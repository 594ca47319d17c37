package com.bytedance.ug.sdk.walk.step;

import com.bytedance.ug.sdk.pedometer.SystemPedometer;
import com.bytedance.ug.sdk.pedometer.api.ContextHolder;

/**
 * Today's steps for pages: the system pedometer, and its estimate of the steps walked before it
 * was first read (the "fake" steps).
 */
public class StepCounter {
    public static boolean isSupported() {
        return ContextHolder.isStepCountSupported();
    }

    public static void start(StepCallback callback) {
        ContextHolder.registerStepListener(callback);
    }

    public static void stop() {
        ContextHolder.unregisterStepListener();
    }

    public static int getFakeSteps() {
        return SystemPedometer.getInstance().getFakeStep();
    }
}
