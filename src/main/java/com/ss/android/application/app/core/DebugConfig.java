package com.ss.android.application.app.core;

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;

/**
 * Whether this is a debug build (the app's debug flags in GlobalState).
 */
public class DebugConfig {
    public static boolean isDebug() {
        return GlobalState.isDebug || GlobalState.debugMode;
    }
}
