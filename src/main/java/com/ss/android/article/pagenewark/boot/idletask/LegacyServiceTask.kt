/*
 * Startup task that, in the main process, turns off the ConfigService with setEnabled(false); if
 * no ConfigService is registered, the null-checked call is skipped.
 */
package com.ss.android.article.pagenewark.boot.idletask

import com.bytedance.i18n.business.framework.legacy.service.config.ConfigService
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.lego.init.model.InitTask
import com.ss.android.utils.ProcessCheck

class LegacyServiceTask : InitTask() {
    override fun run() {
        if (!ProcessCheck.instance.isMainProcess()) {
            return
        }

        ServiceFactory.getServiceOrNull(ConfigService::class.java)?.setEnabled(false)
    }
}
