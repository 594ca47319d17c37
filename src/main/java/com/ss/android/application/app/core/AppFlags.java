package com.ss.android.application.app.core;

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;

/**
 * The build's flags as the start-up tasks ask for them.
 */
public final class AppFlags {
    private AppFlags() {
    }

    /**
     * A build for the test tools (GlobalState.testMode).
     */
    public static boolean isTestMode() {
        return GlobalState.testMode;
    }

    /**
     * A debug build (GlobalState.debug).
     */
    public static boolean isDebug() {
        return GlobalState.debug;
    }
}
