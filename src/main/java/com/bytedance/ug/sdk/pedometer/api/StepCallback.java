package com.bytedance.ug.sdk.pedometer.api;

/**
 * Told the device's step count each time it changes.
 */
public interface StepCallback {
    void onStepChanged(int stepCount);
}
