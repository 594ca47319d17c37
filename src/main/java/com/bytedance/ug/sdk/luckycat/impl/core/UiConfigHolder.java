/*
 * Loads a UiConfig implementation by reflection on first use and caches it; if loading or
 * instantiating fails, enabled turns false and later calls return null without retrying.
 */
package com.bytedance.ug.sdk.luckycat.impl.core;

import com.bytedance.ug.sdk.luckycat.api.config.UiConfig;

public class UiConfigHolder {

    public static boolean enabled = true;
    public static UiConfig uiConfig;

    public static UiConfig getUiConfig() {
        if (!enabled) {
            return null;
        }
        if (uiConfig != null) {
            return uiConfig;
        }
        try {
            Class clazz = Class.forName("com.bytedance.ug.sdk.luckycat.keep.impl.UIConfigImpl");
            uiConfig = (UiConfig) clazz.newInstance();
        } catch (Throwable throwable) {
            enabled = false;
        }

        return uiConfig;
    }

}
