/*
 * Stands in for the maker's device-register SDK's manager (device registration against its log
 * server), which can't be had: it only keeps the AppLog it is handed and whether it may log.
 */
package com.ss.android.deviceregister;

import com.ss.android.common.applog.AppLog;

public class DeviceRegisterManager {
    private static volatile AppLog appLog;
    private static volatile boolean logEnabled;

    public static void setAppLog(AppLog log) {
        appLog = log;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }
}
