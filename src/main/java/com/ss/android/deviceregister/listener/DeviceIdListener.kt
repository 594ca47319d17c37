package com.ss.android.deviceregister.listener

/**
 * Told when the device register hands out the device id.
 */
interface DeviceIdListener {
    fun onDeviceIdReady(deviceId: String) {}
}
