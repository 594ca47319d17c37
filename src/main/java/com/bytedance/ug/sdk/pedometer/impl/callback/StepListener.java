package com.bytedance.ug.sdk.pedometer.impl.callback;

/**
 * Told each new total of the step counter sensor (steps since the device booted).
 */
public interface StepListener {
    void onStepChanged(int step);
}
