/*
 * Startup task that, in the main process, reads the web preload config on the IO dispatcher and
 * cancels the preload of each entry whose time window contains the current time.
 */
package com.ss.android.article.pagenewark.boot.idletask

import com.bytedance.i18n.business.requestpreloader.api.WebPreloadRepository
import com.bytedance.i18n.business.requestpreloader.web.provider.PreloadConfigProvider
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.lego.init.model.InitTask
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.ProcessCheck
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class RequestPreloadTask : InitTask() {
    override fun run() {
        if (!ProcessCheck.instance.isMainProcess()) {
            return
        }

        // The work runs in a new coroutine scope, so run returns before the config is read.
        CoroutineScope(ThreadPools.ioDispatcher()).launch {
            val webPreloadConfig = ServiceFactory.get(PreloadConfigProvider::class.java).provideConfig()
            if (!webPreloadConfig.enableWebPreload) {
                return@launch
            }

            val info = webPreloadConfig.webPreloadInfoList ?: return@launch
            for (preloadInfo in info) {
                // Both bounds are exclusive: with startAt 100 and endAt 200, a time of 150 cancels
                // the url, but 100 or 200 does not.
                if (preloadInfo.startAt < System.currentTimeMillis() && System.currentTimeMillis() < preloadInfo.endAt) {
                    ServiceFactory.getServiceOrNull(WebPreloadRepository::class.java)?.cancelPreload(preloadInfo.url)
                }
            }
        }
    }
}
