package com.bytedance.ug.sdk.pedometer;

import android.content.Context;

import com.bytedance.ug.sdk.pedometer.api.StepCallback;

/**
 * A source of today's step count: the system step counter sensor or a vendor's steps provider.
 */
public interface StepProvider {
    void init(Context context);

    boolean isAvailable();

    void startListening(StepCallback callback);

    void stopListening();

    int getTodayWalkStep();

    int getFakeStep();
}
