/*
 * Startup task that calls onInit on the InitHook service from ServiceFactory; it runs only in the
 * main process and returns early in any other.
 */
package com.ss.android.article.pagenewark.boot.idletask

import com.bytedance.i18n.business.framework.state.InitHook
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.lego.init.model.InitTask
import com.ss.android.utils.ProcessCheck

class SessionTask : InitTask() {
    override fun run() {
        if (!ProcessCheck.instance.isMainProcess()) {
            return
        }

        ServiceFactory.get(InitHook::class.java).onInit()
    }
}
