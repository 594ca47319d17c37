/*
 * Startup task that looks up the InitHook service and, when the lookup returns a non-null
 * instance, hands it the application object; otherwise it does nothing.
 */
package com.ss.android.article.pagenewark.boot.main

import com.bytedance.i18n.business.framework.state.InitHook
import com.bytedance.i18n.business.framework.legacy.service.config.ArticleBaseBuildConfig
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.lego.init.model.InitTask

class AllProcessDynamicFeatureInitAction : InitTask() {
    override fun run() {
        ServiceFactory.getServiceOrNull(InitHook::class.java)?.onInitWithContext(ArticleBaseBuildConfig.sApplication)
    }
}
