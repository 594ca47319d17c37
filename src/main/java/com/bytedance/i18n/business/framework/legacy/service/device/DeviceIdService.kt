package com.bytedance.i18n.business.framework.legacy.service.device

import com.ss.android.deviceregister.listener.DeviceIdListener

interface DeviceIdService {
    /**
     * Null or empty until the device is registered.
     */
    val deviceId: String?

    /**
     * Null or empty until the device is registered.
     */
    val installId: String?

    fun addDeviceIdListener(listener: DeviceIdListener)
}
