/*
 * Stands in for the maker's device-register SDK's manager (device registration against its log
 * server), which can't be had: it only keeps the AppLog it is handed, whether it may log and the
 * listeners added for the registration's results; no registration runs, so none is called.
 */
package com.ss.android.deviceregister;

import com.ss.android.common.applog.AppLog;

import java.util.concurrent.CopyOnWriteArrayList;

public class DeviceRegisterManager {
    /**
     * Told the registration's results: each register result, a changed device value, and when
     * the device id was loaded.
     */
    public interface DeviceRegisterListener {
        void onRegisterResult(boolean first, boolean registerSucc);

        void onDeviceInfoChanged(String key, String value);

        void onDeviceIdLoaded(boolean userIntellegent);
    }

    private static final CopyOnWriteArrayList<DeviceRegisterListener> listeners = new CopyOnWriteArrayList<>();

    public static void addListener(DeviceRegisterListener listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    private static volatile AppLog appLog;
    private static volatile boolean logEnabled;

    public static void setAppLog(AppLog log) {
        appLog = log;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }
}
