/*
 * Caches the device and install ids read from DeviceIdService; both stay null until
 * updateAppDeviceIds first succeeds, and being volatile, each read sees the last value written.
 */
package com.bytedance.i18n.device.api

import com.bytedance.i18n.business.framework.legacy.service.device.DeviceIdService
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory

/**
 * Keeps the ids DeviceIdService gives once the device is registered.
 */
@ServiceBinding(DeviceInfo::class)
class RegisteredDeviceInfo : DeviceInfo {
    @Volatile
    override var deviceId: String? = null
        private set

    @Volatile
    override var installId: String? = null
        private set

    override fun updateAppDeviceIds(): Boolean {
        val service = ServiceFactory.getServiceOrNull(DeviceIdService::class.java) ?: return false
        val newDeviceId = service.deviceId
        // A missing service or empty device id returns false and keeps the ids already held, so a
        // failed refresh never clears them.
        if (newDeviceId.isNullOrEmpty()) {
            return false
        }
        deviceId = newDeviceId
        installId = service.installId
        return true
    }
}
