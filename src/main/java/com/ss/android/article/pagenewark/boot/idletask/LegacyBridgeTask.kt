/*
 * Startup task that, in the main process, passes the application to an onStop call on the
 * LifecycleListener service.
 */
package com.ss.android.article.pagenewark.boot.idletask

import com.bytedance.i18n.business.framework.notify.service.LifecycleListener
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.lego.init.model.InitTask
import com.ss.android.application.app.core.BaseApplication
import com.ss.android.utils.ProcessCheck

class LegacyBridgeTask : InitTask() {

    companion object {
        /**
         * Can be called directly, without the main-process check; if no LifecycleListener service
         * is registered, getServiceOrNull yields null and nothing happens.
         */
        fun initialize() {
            ServiceFactory.getServiceOrNull(LifecycleListener::class.java)?.onStop(BaseApplication.getApplication())
        }
    }

    override fun run() {
        if (!ProcessCheck.instance.isMainProcess()) {
            return
        }

        initialize()
    }

}
