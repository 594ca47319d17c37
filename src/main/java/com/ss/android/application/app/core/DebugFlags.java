package com.ss.android.application.app.core;

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;

/**
 * The debug switches of the settings pages: a debug build (DebugConfig), and the debug mode that
 * also shows diagnostic toasts.
 */
public final class DebugFlags {
    private DebugFlags() {
    }

    public static boolean isDebug() {
        return DebugConfig.isDebug();
    }

    public static boolean isDebugEnabled() {
        return GlobalState.debugMode;
    }
}
