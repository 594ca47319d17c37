package com.bytedance.i18n.business.framework.legacy.service.debug;

/**
 * The older views' debug switch: their logs are written on a debug build.
 */
public class DebugConfig {
    public static boolean LOG_ENABLED = com.ss.android.application.app.core.DebugConfig.isDebug();
}
