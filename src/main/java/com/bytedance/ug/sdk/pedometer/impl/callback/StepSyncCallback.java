package com.bytedance.ug.sdk.pedometer.impl.callback;

/**
 * The step counter sensor's first reading, or its failure to give one.
 */
public interface StepSyncCallback {
    void onSuccess(int stepCount);

    void onFailed();
}
