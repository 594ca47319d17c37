/*
 * Single-method hook taking a key; ExperimentClient passes it into ExposureReporter.
 */
package com.bytedance.experiment;

public interface ExposureCallback {
    void onExposed(String key);
}
