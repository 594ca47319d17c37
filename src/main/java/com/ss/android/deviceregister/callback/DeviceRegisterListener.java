package com.ss.android.deviceregister.callback;

/**
 * Told how device registration goes: the ids once known, the register state, and each result.
 */
public interface DeviceRegisterListener {
    void onDeviceInfoUpdated(String deviceId, String installId);

    void onRegisterStateChanged(boolean registered);

    void onRegisterResult(boolean success, boolean fullSuccess);
}
