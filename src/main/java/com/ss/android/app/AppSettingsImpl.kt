/*
 * Fills AppSettings from process-wide state: GlobalState's aid as a string, AppInit's context and
 * AppLog's device id.
 */
package com.ss.android.app

import android.content.Context
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.common.applog.AppLog
import com.ss.android.framework.AppInit

@ServiceBinding(AppSettings::class)
class AppSettingsImpl : AppSettings {
    override fun getAppId(): String = GlobalState.aid.toString()

    override fun getContext(): Context = AppInit.appContext

    override fun getImageProviderSuffix(): String = "." + getContext().packageName

    /**
     * A null device id comes back as an empty string.
     */
    override fun getWebId(): String = AppLog.getDeviceId().orEmpty()
}
