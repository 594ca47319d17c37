/*
 * Startup task that does work only in local-test builds. It initializes AccountInfoService with
 * the application when that service is present, then launches a background coroutine on the
 * ThreadPools dispatcher that retries refreshing the device ids.
 */
package com.ss.android.article.pagenewark.boot.main

import com.bytedance.i18n.business.framework.legacy.service.applog.AccountInfoService
import com.bytedance.i18n.business.framework.legacy.service.config.ArticleBaseBuildConfig
import com.bytedance.i18n.device.api.DeviceInfo
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.lego.init.model.InitTask
import com.ss.android.network.threadpool.ThreadPools
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MainProcessLocalTestInitAction : InitTask() {

    override fun run() {
        val application = ArticleBaseBuildConfig.sApplication
        if (ArticleBaseBuildConfig.isLocalTest) {
            ServiceFactory.getServiceOrNull(AccountInfoService::class.java)?.init(application)

            // Up to two attempts, five seconds apart, stopping at the first success
            GlobalScope.launch(ThreadPools.getDispatcher()) {
                // The range 0..1 gives two iterations, and each waits 5000 ms before its attempt,
                // so the last try happens about ten seconds after launch; a false result there is
                // simply dropped.
                for (i in 0..1) {
                    delay(5000L)
                    if (ServiceFactory.getService(DeviceInfo::class.java).updateAppDeviceIds()) return@launch
                }
            }
        }
    }

}
