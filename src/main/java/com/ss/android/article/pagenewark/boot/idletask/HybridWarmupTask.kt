/*
 * Startup task that calls warmUp on the HybridService obtained from ServiceFactory, but only when
 * it runs in the main process.
 */
package com.ss.android.article.pagenewark.boot.idletask

import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.lego.init.model.InitTask
import com.ss.android.framework.hybird.HybridService
import com.ss.android.utils.ProcessCheck

class HybridWarmupTask : InitTask() {
    override fun run() {
        if (!ProcessCheck.instance.isMainProcess()) {
            return
        }

        ServiceFactory.get(HybridService::class.java).warmUp()
    }
}
