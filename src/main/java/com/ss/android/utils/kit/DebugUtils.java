package com.ss.android.utils.kit;

import android.util.Log;

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;

public class DebugUtils {
    /**
     * Debug mode is the app-wide flag held in GlobalState.
     */
    public static boolean isDebugMode() {
        return GlobalState.debugMode;
    }

    /**
     * A state the code should not reach: debug builds log it with the caller's stack.
     */
    public static void onError() {
        if (isDebugMode()) {
            Log.e("DebugUtils", "unexpected state", new Throwable());
        }
    }
}
