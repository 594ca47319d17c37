/*
 * Builds the plain-text diagnostics report for the feedback page, with one labeled line per item.
 * It covers the app id, OS, system version, model and app version. It also gives the current and
 * store regions with their sources, the network card, carrier and system regions, MCC/MNC and UI
 * language. The user and device ids come next, and a version string is the last line, with no
 * trailing newline. Values come from service lookups, LocaleUtils, Build and system resources.
 */
package com.ss.android.application.app.feedback

import android.content.res.Resources
import android.os.Build
import android.ss.com.uilanguage.UiLanguageManager
import com.bytedance.i18n.business.framework.legacy.service.applog.AccountInfoService
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.session.AppCredentials
import com.bytedance.i18n.session.LocaleUtils
import com.bytedance.ug.sdk.region.data.b.a_2
import com.bytedance.ug.sdk.region.data.g.c
import com.ss.android.application.app.core.AppSettingsManager
import com.ss.android.appcontext.IAppContextProvider
import com.ss.android.framework.AppInit

/**
 * 反馈页诊断信息提供者。
 */
@ServiceBinding(value = DebugInfoProvider::class)
class FeedbackDiagnosticsProvider : DebugInfoProvider {
    override fun getDebugInfo(): String {
        val result = a_2.a(AppInit.sApplication, false)
        val appId = ServiceFactory.getService(IAppContextProvider::class.java).appId

        val sb = StringBuilder()
        sb.append("APP ID:").append(appId).append("\n")
        sb.append("OS: Android\n")
        sb.append("SYS VERSION：").append(Build.VERSION.RELEASE).append("\n")
        sb.append("Model ：").append(Build.MODEL).append("\n")
        sb.append("APP_VERSION：").append(GlobalState.APP_VERSION).append("\n")

        sb.append("Current Region：")

        // AppCredentials is optional; without it both the app key and the secret are null, so the
        // region falls back to result?.d and the store region is labeled "real".
        val appCredentials = ServiceFactory.getServiceOrNull(AppCredentials::class.java)
        val regionKey = appCredentials?.appKeyOrNull()
        var currentRegion: String? = null
        // A blank key counts as absent, so "  " falls through to result?.d.
        if (regionKey != null && regionKey.isNotBlank()) {
            currentRegion = regionKey
        }
        if (currentRegion == null) {
            currentRegion = result?.d
        }
        // If both sources are null, StringBuilder appends the text "null".
        sb.append(currentRegion).append(" Source：")
        // The label uses the same non-blank key test as the region, so a key always pairs with
        // "fake"; otherwise result?.f picks it, and a null result or any value other than 0, 1 or
        // 2 gives "unknown".
        val regionSource = if (regionKey != null && regionKey.isNotBlank()) {
            "fake"
        } else {
            when (result?.f) {
                0 -> "realTime"
                1 -> "cache"
                2 -> "fallback"
                else -> "unknown"
            }
        }
        sb.append(regionSource).append("\n")

        sb.append("Store Region：")
        val storeRegion = LocaleUtils.getStoreRegion(AppInit.sApplication)
        sb.append(storeRegion).append(" Source：")
        val secret = appCredentials?.appSecretOrNull()
        // The store region source is judged by the app secret, not the app key, so the two sources
        // can disagree.
        val storeRegionSource = if (secret == null || secret.isBlank()) "real" else "fake"
        sb.append(storeRegionSource).append("\n")

        sb.append("Network Card：")
        sb.append(c.d(AppInit.sApplication)).append("\n")

        sb.append("Carrier Region：")
        val carrierRegion = LocaleUtils.getCarrierRegion(AppInit.sApplication)
        sb.append(carrierRegion).append("\n")

        sb.append("System Region：")
        val systemRegion = Resources.getSystem().configuration.locale.country
        sb.append(systemRegion).append("\n")

        sb.append("MCC_MNC：")
        val mccMnc = LocaleUtils.getMccMnc(AppInit.sApplication)
        sb.append(mccMnc ?: "NO MCC").append("\n")

        sb.append("UI_Language：")
        val uiLanguage = UiLanguageManager.getCurrentLocale().toLanguageTag()
        sb.append(uiLanguage).append("\n")

        sb.append("UID：").append(ServiceFactory.getService(AccountInfoService::class.java).userId).append("\n")
        sb.append("DID：").append(ServiceFactory.getService(AccountInfoService::class.java).deviceId).append("\n")
        val appVersion = AppSettingsManager.getInstance().versionString
        sb.append("Commit_ID：").append(appVersion)
        return sb.toString()
    }
}
