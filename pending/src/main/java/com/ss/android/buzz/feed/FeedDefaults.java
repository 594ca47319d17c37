/*
 * Experiment variant whose value, enablement and availability are fixed constants; getValue goes
 * through getDefaultInteger, while the two int codes are separate from it.
 */
package com.ss.android.buzz.feed;

import com.bytedance.experiment.ExperimentVariant;

/**
 * Variant that always yields the integer 0.
 */
public final class FeedDefaults extends ExperimentVariant {
    @Override
    public Object getValue() {
        // Boxed, because getValue returns Object.
        return getDefaultInteger();
    }

    public final int getDefaultCode() {
        return 0;
    }

    public final int getAlternateCode() {
        return 1;
    }

    public Integer getDefaultInteger() {
        return Integer.valueOf(0);
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }
}
