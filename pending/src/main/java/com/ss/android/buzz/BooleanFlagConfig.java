/*
 * A fixed Boolean experiment variant: it reads no state or input, reports itself available and
 * enabled, and its two default helpers give constant true and false.
 */
package com.ss.android.buzz;

import com.bytedance.experiment.ExperimentVariant;

public final class BooleanFlagConfig extends ExperimentVariant<Boolean> {

    /**
     * @return true
     */
    public final boolean isDefaultEnabled() {
        return true;
    }

    /**
     * @return false
     */
    public final boolean isDefaultDisabled() {
        return false;
    }

    /**
     * @return true
     */
    @Override
    public boolean isAvailable() {
        return true;
    }

    /**
     * @return true
     */
    @Override
    public boolean isEnabled() {
        return true;
    }
}
