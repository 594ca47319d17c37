/*
 * Startup task that passes the global application to a LifecycleListener service's onStart. If
 * getServiceOrNull yields null, the call is skipped and run has no effect.
 */
package com.ss.android.article.pagenewark.boot.module

import com.bytedance.i18n.business.framework.notify.service.LifecycleListener
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.lego.init.model.InitTask

class PushSdkInitAction : InitTask() {
    override fun run() {
        ServiceFactory.getServiceOrNull(LifecycleListener::class.java)?.onStart(GlobalState.application)
    }
}
