/*
 * Stands in for the maker's device-register SDK (AppLog's device registration against its log
 * server), which can't be had, behind DeviceIdService: no device is ever registered, so the device
 * and install ids stay empty and the listeners added while waiting for it are only kept.
 */
package com.ss.android.deviceregister

import com.bytedance.i18n.business.framework.legacy.service.device.DeviceIdService
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.deviceregister.listener.DeviceIdListener
import java.util.concurrent.CopyOnWriteArrayList

@ServiceBinding(DeviceIdService::class)
class UnregisteredDeviceIdService : DeviceIdService {
    private val listeners = CopyOnWriteArrayList<DeviceIdListener>()

    override val deviceId: String?
        get() = null

    override val installId: String?
        get() = null

    override fun addDeviceIdListener(listener: DeviceIdListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }
}
