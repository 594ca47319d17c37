/*
 * Pair of load and unload callbacks that take no arguments.
 */
package com.bytedance.i18n.business.framework.state;

public interface FeatureLifecycle {
    void onLoad();

    void onUnload();
}
