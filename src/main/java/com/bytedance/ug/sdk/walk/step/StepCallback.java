package com.bytedance.ug.sdk.walk.step;

/**
 * Told today's step count each time it changes.
 */
public interface StepCallback extends com.bytedance.ug.sdk.pedometer.api.StepCallback {
}
