package com.bytedance.i18n.business.framework.legacy.service.config;

/**
 * The older pages' build flags: this build is the Buzz app (its own account, not the older
 * AccountHolder's), and its web pages' load times go to the monitor.
 */
public final class AppFlags {
    public static boolean isBuzz = true;
    public static boolean isMonitorEnabled = true;

    private AppFlags() {
    }
}
