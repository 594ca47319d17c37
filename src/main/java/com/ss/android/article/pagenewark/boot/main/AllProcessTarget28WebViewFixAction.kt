/*
 * Startup task that passes the ToggleHandler service whether the current process is the main one,
 * together with the application object, so it can decide what to toggle.
 */
package com.ss.android.article.pagenewark.boot.main

import com.bytedance.i18n.business.framework.legacy.service.config.ArticleBaseBuildConfig
import com.bytedance.i18n.business.framework.legacy.service.toggle.ToggleHandler
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.lego.init.model.InitTask
import com.ss.android.utils.ProcessCheck

class AllProcessTarget28WebViewFixAction : InitTask() {
    override fun run() {
        // The safe call skips the toggle entirely when the service lookup returns null.
        ServiceFactory.getServiceOrNull(ToggleHandler::class.java)
            ?.toggle(ProcessCheck.instance.isMainProcess(), ArticleBaseBuildConfig.sApplication)
    }
}
