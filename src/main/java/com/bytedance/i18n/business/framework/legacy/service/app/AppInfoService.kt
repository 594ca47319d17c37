package com.bytedance.i18n.business.framework.legacy.service.app

/**
 * The legacy pages' name for the app's id service (AppInfo, bound by AppInfoImpl).
 */
typealias AppInfoService = com.ss.android.appinfo.AppInfo
