/*
 * Stands in for the maker's device-register SDK's entry point, which registers the device with its
 * log server: that server can't be had, so no device is registered and the device id stays empty
 * (see UnregisteredDeviceIdService).
 */
package com.ss.android.deviceregister;

import android.content.Context;
import android.util.Log;

import com.ss.android.common.applog.AppLog;

public class DeviceRegisterHelper {
    private static final String TAG = "DeviceRegister";

    public static void register(Context context, boolean debug, AppLog appLog, boolean isMainProcess, boolean isNewUserMode) {
        Log.i(TAG, "no device register server: the device stays unregistered");
    }
}
