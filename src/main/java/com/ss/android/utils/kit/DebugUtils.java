package com.ss.android.utils.kit;

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;

public class DebugUtils {
    /**
     * Debug mode is the app-wide flag held in GlobalState.
     */
    public static boolean isDebugMode() {
        return GlobalState.debugMode;
    }
}
