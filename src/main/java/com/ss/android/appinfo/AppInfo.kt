package com.ss.android.appinfo

import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.app.AppSettings

/**
 * The app's id on the server (aid), as the modules that only need the id read it.
 */
interface AppInfo {
    fun getAppId(): String
}

/**
 * The id the app's settings hold (com.ss.android.app.AppSettings).
 */
@ServiceBinding(AppInfo::class)
class AppInfoImpl : AppInfo {
    override fun getAppId(): String = ServiceFactory.getService(AppSettings::class.java).getAppId()
}
