/*
 * Base for experiment values with defaults: no value, disabled, available.
 */
package com.bytedance.experiment;

public abstract class ExperimentValue<T> {
    public T getValue() {
        return null;
    }

    public boolean isEnabled() {
        return false;
    }

    public boolean isAvailable() {
        return true;
    }
}
