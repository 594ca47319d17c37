/*
 * Builds the JSON payloads and scripts that the ad JS bridge sends into a landing page WebView.
 * App info comes from build config, AccountInfoService and network status. Ad info comes from the
 * Ad held by an AdBrowserActivity, which isAdBrowser and findAdInfo require before any ad-specific
 * work. buildResult wraps each reply as a message plus a serialized data string.
 * injectActLogScript loads a configured tracking script into the page, and trackEvent turns event
 * properties sent by the page into an ad event handed to AccountInfoService.
 */
package com.ss.android.application.article.ad.jsbridge

import android.content.Context
import android.text.TextUtils
import android.webkit.WebView
import com.bytedance.i18n.business.framework.legacy.service.applog.AccountInfoService
import com.bytedance.i18n.business.framework.legacy.service.config.ArticleBaseBuildConfig
import com.bytedance.i18n.settings.framework.locator.ServiceLocator
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.article.ad.model.ad.Ad
import com.ss.android.application.article.ad.settings.IArticleAdSettings
import com.ss.android.application.article.ad.view.landingpage.AdBrowserActivity
import com.ss.android.framework.hybird.bridge.JsBridgeUtils
import com.ss.android.framework.statistic.ErrorReporter
import com.ss.android.network.utils.NetworkStatusMonitor
import org.json.JSONObject

object AdJsDataProvider {
    fun buildAppInfoResult(): String {
        return buildResult("success", buildAppInfoJson())
    }

    fun buildAppInfoJson(): String {
        val appInfo = hashMapOf<String, Any?>()

        // Build app info
        appInfo["appName"] = ArticleBaseBuildConfig.APP_NAME
        appInfo["appVersion"] = ArticleBaseBuildConfig.APP_VERSION_NAME
        appInfo["versionCode"] = ArticleBaseBuildConfig.VERSION_CODE.toString()
        appInfo["aid"] = ArticleBaseBuildConfig.AID.toString()

        // Build device and user info
        val accountInfoService = ServiceFactory.getServiceOrNull(AccountInfoService::class.java)!!
        appInfo["device_id"] = accountInfoService.deviceId
        appInfo["user_id"] = accountInfoService.userId
        appInfo["netType"] = NetworkStatusMonitor.getInstance().networkAccessType

        return JsBridgeUtils.convertToJsonstr(appInfo)
    }

    private fun findAdInfo(context: Context?): Ad? {
        return if (isAdBrowser(context)) {
            (context as? AdBrowserActivity)?.adItem
        } else {
            null
        }
    }

    fun buildAdInfoResult(ad: Ad?): String {
        return buildResult("success", buildAdInfoJson(ad))
    }

    fun buildAdInfoJson(ad: Ad?): String {
        // A null ad yields an empty string rather than JSON, so the result's data field is empty.
        // An ad without adInfo throws at the !! below.
        if (ad == null) {
            return ""
        }
        val adInfo = hashMapOf<String, Any?>()
        adInfo["cid"] = ad.adInfo!!.id
        adInfo["log_extra"] = ad.adInfo!!.logExtra

        return JsBridgeUtils.convertToJsonstr(adInfo)
    }

    private fun getActLogUrl(ad: Ad?): String? {
        // The setting may hold a {{ad_id}} placeholder. With ad id 42, a value like
        // host/log?id={{ad_id}} becomes host/log?id=42. If the replace throws, the error is
        // reported and the url is returned unreplaced.
        var url = ServiceLocator.get(IArticleAdSettings::class).adJsActLogUrl
        if (!TextUtils.isEmpty(url) && ad != null) {
            try {
                url = url.replace("{{ad_id}}", ad.adInfo!!.id.toString())
            } catch (t: Throwable) {
                ErrorReporter.report(t)
            }
        }

        return url
    }

    /**
     * True only for an AdBrowserActivity whose adItem is non-null; a null context or any other
     * context gives false.
     */
    fun isAdBrowser(context: Context?) =
        context is AdBrowserActivity && (context as? AdBrowserActivity)?.adItem != null

    fun sendAdInfo(webView: WebView?, context: Context?) {
        val ad = findAdInfo(context)
        injectActLogScript(webView, ad)
    }

    /**
     * data is text the caller has already serialized, stored as the value under data next to the
     * message.
     */
    private fun buildResult(message: String, data: String): String {
        val dataInfo = hashMapOf<String, Any?>()
        dataInfo["message"] = message
        dataInfo["data"] = data

        return JsBridgeUtils.convertToJsonstr(dataInfo)
    }

    fun injectActLogScript(webView: WebView?, ad: Ad?) {
        if (webView == null || ad == null) {
            return
        }
        val actLogUrl = getActLogUrl(ad)

        // An unset or empty setting means no script is injected.
        if (TextUtils.isEmpty(actLogUrl)) {
            return
        }

        try {
            val script = "(function () {    var JS_ACTLOG_URL = 'https://%s';    var head = document.getElementsByTagName('head')[0];    var script = document.createElement('script');    script.type = 'text/javascript';    script.src = JS_ACTLOG_URL;    head.appendChild(script);})();".format(actLogUrl)

            JsBridgeUtils.evaluateJs(webView, JsBridgeUtils.toJavascriptUrl(script))
        } catch (t: Throwable) {
            ErrorReporter.report(t)
        }
    }

    fun trackEvent(context: Context?, eventName: String?, properties: String?) {
        val ad = findAdInfo(context)
        if (ad != null) {
            // label and tag are taken out of the properties, and the remaining keys become event
            // params. For {"label":"click","tag":"ad","x":1}, tag is ad, label is click and params
            // hold x=1. Missing keys give empty strings from optString. Null or malformed
            // properties throw inside JSONObject and are only reported.
            try {
                val params = JSONObject(properties)
                val label = params.optString("label")
                val tag = params.optString("tag")
                params.remove("label")
                params.remove("tag")
                val event = ad.createEventWithParams(tag, label, JsBridgeUtils.jsonToMap(params))
                // createEventWithParams may return null, and then nothing is stored.
                if (event != null) {
                    ServiceFactory.getService(AccountInfoService::class.java).setAdEvent(event)
                }
            } catch (t: Throwable) {
                ErrorReporter.report(t)
            }
        }
    }
}
