package com.bytedance.i18n.business.framework.legacy.service.setup

import android.app.Application
import com.bytedance.i18n.business.framework.legacy.service.config.ArticleBaseBuildConfig
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.service.ServiceBinding

/**
 * Hands the Application to the legacy code, which reads it from ArticleBaseBuildConfig and
 * GlobalState.
 */
@ServiceBinding(LegacyInitService::class)
class LegacyInitServiceImpl : LegacyInitService {
    override fun init(application: Application) {
        ArticleBaseBuildConfig.sApplication = application
        GlobalState.application = application
        GlobalState.context = application
        GlobalState.appContext = application
    }
}
