/*
 * Receives onFeatureReady with no arguments.
 */
package com.bytedance.i18n.business.framework.state;

public interface FeatureListener {
    void onFeatureReady();
}
