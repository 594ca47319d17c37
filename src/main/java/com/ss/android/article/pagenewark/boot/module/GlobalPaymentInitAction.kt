/*
 * Startup task that releases the RewardUpdateController once a device id exists. If the id is
 * already known when run executes, it releases at once; otherwise it registers one shared listener
 * with AccountInfoService, and that listener's callbacks release the controller later. Several
 * callbacks can fire, so release may be called more than once.
 */
package com.ss.android.article.pagenewark.boot.module

import com.bytedance.i18n.business.framework.legacy.service.applog.AccountInfoService
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.lego.init.model.InitTask
import com.ss.android.buzz.uggather.ug.rewardupdatedialog.RewardUpdateController
import com.ss.android.deviceregister.DeviceRegisterManager

class GlobalPaymentInitAction : InitTask() {
    override fun run() {
        // isNullOrEmpty treats both null and an empty string as no id yet, so both take the
        // listener path.
        if (!ServiceFactory.getService(AccountInfoService::class.java).getDeviceId().isNullOrEmpty()) {
            ServiceFactory.getService(RewardUpdateController::class.java).release()
            return
        } else {
            ServiceFactory.getService(AccountInfoService::class.java).addDeviceRegisterListener(registerListener)
        }
    }

    companion object {
        /**
         * A single listener object lives in the companion, so each run call that takes the else
         * branch registers this same instance; nothing in this class removes it.
         */
        @JvmField
        val registerListener: DeviceRegisterManager.DeviceRegisterListener = object : DeviceRegisterManager.DeviceRegisterListener {
            override fun onRegisterResult(first: Boolean, registerSucc: Boolean) {
                // Only the first registration result triggers release, and registerSucc is not
                // checked, so a failed first registration also releases.
                if (first) {
                    ServiceFactory.getService(RewardUpdateController::class.java).release()
                }
            }

            override fun onDeviceInfoChanged(key: String?, value: String?) {
                // Any change with a non-empty key releases the controller, whatever the value.
                if (!key.isNullOrEmpty()) {
                    ServiceFactory.getService(RewardUpdateController::class.java).release()
                }
            }

            override fun onDeviceIdLoaded(userIntellegent: Boolean) {
                // Releases only when the loaded flag is true.
                if (userIntellegent) {
                    ServiceFactory.getService(RewardUpdateController::class.java).release()
                }
            }
        }
    }
}
