package com.bytedance.i18n.device.api

/**
 * The ids the device was registered under, as the app last took them.
 */
interface DeviceInfo {
    val deviceId: String?

    val installId: String?

    /**
     * Takes the ids from the device registration again; true when a device id is known.
     */
    fun updateAppDeviceIds(): Boolean
}
