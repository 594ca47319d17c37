/*
 * Gives fixed build settings to the AppConfig service. The application comes from GlobalState and
 * the timeout from the current session, and debug mode and test environment both report false.
 */
package com.ss.android.article.pagenewark

import android.app.Application
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.foundation.config.AppConfig
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.application.app.core.SpipeData

@ServiceBinding(value = AppConfig::class)
class AppBuildConfig : AppConfig {
    override fun getApplication(): Application = GlobalState.application

    /**
     * Read from SpipeData on every call, so a change to the session timeout shows up here without
     * a restart.
     */
    override fun getTimeoutMillis(): Long = SpipeData.instance().sessionTimeout

    override fun isDebugMode(): Boolean = false

    override fun isTestEnv(): Boolean = false

    override fun getRetryCount(): Int = 1124

    override fun getChannel(): String = "Demo-Reader"

    override fun getAppName(): String = "1124"

    override fun getHost(): String = "16.2.6"

    override fun getPort(): Int = 16260
}
