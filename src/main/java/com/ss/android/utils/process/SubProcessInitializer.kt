package com.ss.android.utils.process

import com.bytedance.i18n.business.framework.legacy.service.applog.AccountInfoService
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.frontier.FrontierManagerContract
import com.ss.android.deviceregister.DeviceRegisterManager

/**
 * Sets up the long connection in a process of the app other than the main one: the device is
 * registered with Frontier (with the account's signature) as soon as its device and install ids
 * are known, now or when the device registration reports them.
 */
object SubProcessInitializer {

    @JvmStatic
    fun init() {
        val accountInfo = ServiceFactory.getService(AccountInfoService::class.java)
        if (!registerDevice(accountInfo)) {
            accountInfo.addDeviceRegisterListener(object : DeviceRegisterManager.DeviceRegisterListener {
                override fun onRegisterResult(first: Boolean, registerSucc: Boolean) {
                    if (registerSucc) {
                        registerDevice(accountInfo)
                    }
                }

                override fun onDeviceInfoChanged(key: String?, value: String?) {
                }

                override fun onDeviceIdLoaded(userIntellegent: Boolean) {
                    registerDevice(accountInfo)
                }
            })
        }
    }

    private fun registerDevice(accountInfo: AccountInfoService): Boolean {
        val deviceId = accountInfo.getDeviceId()
        val installId = accountInfo.getInstallId()
        if (deviceId.isBlank() || installId.isBlank()) {
            return false
        }
        val frontier = ServiceFactory.getService(FrontierManagerContract::class.java)
        frontier.registerDevice(deviceId, installId, frontier.getSignature())
        return true
    }
}
