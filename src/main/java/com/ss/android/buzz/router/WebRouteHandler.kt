/*
 * Opens web-like routes: http URLs and webview-host links go to the in-app browser activity, and
 * market-scheme links go to a store app or fall back to the browser. openPackage picks the branch,
 * and on success the shortcut provider processes the bundle with the clear_cache tag.
 * openBrowserActivity builds the browser intent from uri flags and bundle extras.
 * appendCommonParams adds app, device and locale query parameters when the host is trusted or the
 * BuzzRouter setting allows it.
 */
package com.ss.android.buzz.router

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.ss.com.uilanguage.UiLanguageManager
import android.text.TextUtils
import com.bytedance.i18n.business.framework.legacy.service.applog.AccountInfoService
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.business.framework.legacy.service.shortcut.ShortcutProvider
import com.bytedance.i18n.session.FeatureGate.LocaleUtils
import com.bytedance.i18n.router.RouteParam
import com.bytedance.i18n.router.impl.RouteHandler
import com.bytedance.i18n.router.buildIntent
import com.bytedance.i18n.router.openUrl
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.app.IAppContextProvider
import com.ss.android.application.article.share.common.ShareAppChecker
import com.ss.android.buzz.WebNavigator
import com.ss.android.utils.app.AppIntentFactory
import com.ss.android.utils.kit.string.StringUtils
import com.ss.android.utils.kit.string.UriParamUtils
import org.greenrobot.eventbus.EventBus
import java.net.URLDecoder

@ServiceBinding(RouteHandler::class)
class WebRouteHandler : RouteHandler {
    override fun canHandle(routeParam: RouteParam): Boolean {
        return AppIntentFactory.isHttpUrl(routeParam.url)
            || "webview" == routeParam.host2 || "market" == routeParam.scheme2
    }

    override fun openPackage(context: Context, routeParam: RouteParam): Boolean {
        val bundle = routeParam.bundle
        val handled = when {
            // The http check runs first, so an http URL never reaches the market or webview
            // branches.
            AppIntentFactory.isHttpUrl(routeParam.url) -> {
                // 把 common params 相关透传给 WebView
                var commonParams = (bundle.getBoolean("need_common_params")
                || "true"
                    .equals(routeParam.uri.getQueryParameter("need_common_params"), true))
                // Common params are requested when either the bundle flag is set or the
                // need_common_params query value equals true in any case.
                openBrowserActivity(context, routeParam.uri, commonParams, bundle)
            }
            "market" == routeParam.scheme2 -> openMarket(context, routeParam.uri, bundle)
            "webview" == routeParam.host2 -> handleWebUrl(context, routeParam.uri, bundle)
            else -> false
        }
        // Bundle processing runs only when a branch reports success.
        if (handled) {
            ServiceFactory.getService(ShortcutProvider::class.java)
                .provide(context).handleBundle(bundle, "clear_cache")
        }
        return handled
    }

    private fun handleWebUrl(context: Context, uri: Uri, bundle: Bundle): Boolean {
        try {
            // The native target wins when andr_version is at most the current versionCode; a
            // missing andr_version defaults to the current version and so passes.
            var nativeUrl: String? = StringUtils.getParameterString(uri, "native")
            nativeUrl = nativeUrl ?: ""
            if (!TextUtils.isEmpty(nativeUrl!!) // native参数存在
                && UriParamUtils.getIntParam(uri, "andr_version", GlobalState.versionCode) <= GlobalState.versionCode // 本地版本满足跳转条件
            ) return openUrl(nativeUrl, context) {
                putAll(bundle)
            }

            var jumpUrl: String? = uri.getQueryParameter("url")
            // Without a url parameter the route is declined.
            if (StringUtils.isEmpty(jumpUrl)) {
                return false
            }

            // Non-http targets are dispatched again through openUrl, carrying the bundle.
            if (!AppIntentFactory.isHttpUrl(jumpUrl)) {
                return openUrl(jumpUrl!!, context) {
                    putAll(bundle)
                }
            } else {
                // 应用内链接，打开内置浏览器页面
                val appUri = Uri.parse(jumpUrl).buildUpon()
                    .build()
                // webview 外获取 uri 参数中的 common param 相关参数，传递给 webview
                val commonParams =
                    "true".equals(appUri.getQueryParameter("need_common_params"), true)
                // Here the flag comes only from the nested url's query, not from the bundle.
                openBrowserActivity(context, appUri, commonParams, bundle)
                return true
            }
        } catch (e: Exception) {
            // Any failure while parsing or opening turns into an unhandled route.
            return false
        }
    }

    private fun openMarket(context: Context, uri: Uri, bundle: Bundle): Boolean {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = uri
        // Starting from a non-activity context requires a new task.
        if (context !is Activity) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        val activities = context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        // When no app can take the market link, its details form is rewritten to the web store
        // page and opened in-app with need_common_params false.
        if (activities.isEmpty()) {
            val playUri = Uri.parse(uri.toString().replace("market://details?id=", "https://play.google.com/store/apps/details?id="))
            return openBrowserActivity(context, playUri, false, bundle)
        }
        // When several apps resolve, this store package is preferred; otherwise the intent stays
        // implicit.
        for (resolveInfo in activities) {
            if ("com.android.vending" == resolveInfo.activityInfo.packageName) {
                intent.setPackage(resolveInfo.activityInfo.packageName)
                break
            }
        }
        context.startActivity(intent)
        return true
    }

    private fun openBrowserActivity(
        context: Context,
        uri: Uri,
        commonParams: Boolean,
        bundle: Bundle
    ): Boolean {
        val intent = buildIntent("//buzz/browser_activity", context)
        val doNotAppendCommonParam = bundle.getBoolean("do_not_append_buzz_common_param")
        val uriBuilder = uri.buildUpon()
        // The bundle flag do_not_append_buzz_common_param skips appendCommonParams entirely.
        if (!doNotAppendCommonParam) {
            appendCommonParams(uriBuilder)
        }
        intent.data = uriBuilder
            .build()
        // Bundle extras go in first, so extras put after this replace same-named bundle keys.
        intent.putExtras(bundle)
        // Integer uri flags count as true only when equal to 1; for example, prevent_back_event=2
        // gives false.
        intent.putExtra("prevent_back_event", UriParamUtils.getIntParam(uri, "prevent_back_event") == 1)
        intent.putExtra("referer", "https://webapp.example")
        intent.putExtra(
            "hide_navigation_bar",
            UriParamUtils.getIntParam(uri, "hide_navigation_bar") == 1
        )
        intent.putExtra(
            "show_white_back_btn",
            UriParamUtils.getIntParam(uri, "show_white_back_btn") == 1
        )
        intent.putExtra(
            "show_back_btn_color",
            uri.getQueryParameter("show_back_btn_color")
        )
        val hideMoreButton = UriParamUtils.getIntParam(uri, "hide_more_button")
        // use_web_title defaults to 1, so the page title is used unless the uri sets another
        // number.
        intent.putExtra(
            "bundle_user_webview_title",
            UriParamUtils.getIntParam(uri, "use_web_title", 1) == 1
        )
        intent.putExtra("hide_more_button", hideMoreButton == 1)
        intent.putExtra(
            "allows_custom_fragment",
            UriParamUtils.getIntParam(uri, "allows_custom_fragment") == 1
        )
        // A non-empty title query parameter beats a title in the bundle.
        val title = uri.getQueryParameter("title")
        if (!StringUtils.isEmpty(title)) {
            intent.putExtra("title", title)
        } else if (bundle.containsKey("title")) {
            intent.putExtra("title", bundle.getString("title"))
        }

        val webViewTrackKey = uri.getQueryParameter("webview_track_key")
        if (!StringUtils.isEmpty(webViewTrackKey)) {
            intent.putExtra("webview_track_key", webViewTrackKey)
        }

        val statusBarColor = uri.getQueryParameter("background_color")
        if (!StringUtils.isEmpty(statusBarColor)) {
            intent.putExtra("status_bar_color", statusBarColor)
        }
        // Set after putExtras, so this value replaces any need_common_params carried in the
        // bundle.
        intent.putExtra("need_common_params", commonParams)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // hide_more_button 也可以通过 bundle 传递，优先于 uri 参数
        if (bundle.containsKey("hide_more_button")) {
            intent.putExtra(
                "hide_more_button",
                bundle.getBoolean("hide_more_button", false)
            )
        }
        // Any uri containing /app/pendant turns web_view_title on.
        if (uri.toString().contains("/app/pendant")) {
            intent.putExtra("web_view_title", true)
        }
        // target=self posts a RouterUtil event on the default EventBus before the browser starts.
        if ("self" == uri.getQueryParameter("target")) {
            EventBus.getDefault().post(RouterUtil())
        }
        context.startActivity(intent)
        return true
    }

    companion object {
        /**
         * Appends parameters to the builder in place and ignores a null builder. Nothing is added
         * unless the built uri is on WebNavigator's custom trusted host list or the BuzzRouter
         * route target is true. device_id is added only for trusted hosts.
         */
        fun appendCommonParams(uriBuilder: Uri.Builder?) {
            uriBuilder ?: return
            // Throws if no WebNavigator service is registered.
            val service = ServiceFactory.getServiceOrNull(WebNavigator::class.java)!!
            val isInternalUri = service.isTrustedHostByCustomList(uriBuilder.build())
            val enableCommonParams = ServiceFactory.getService(BuzzRouter::class.java).getRouteTarget().value

            if (!isInternalUri && !enableCommonParams) {
                return
            }
            uriBuilder.appendQueryParameter("tt_ver", GlobalState.versionName)
                .appendQueryParameter("tt_api_ver", GlobalState.apiPathPrefix.toString())
                .appendQueryParameter("tt_language", UiLanguageManager.getCurrentLanguageTag())

            val context = ServiceFactory.getService(IAppContextProvider::class.java).context
            // Lowercased and empty when unknown; computed the same way as region below.
            val region = LocaleUtils.getRegion(context)?.toLowerCase() ?: ""
            uriBuilder.appendQueryParameter("tt_region", region)
                .appendQueryParameter("tt_aid", GlobalState.appId.toString())
                .appendQueryParameter("channel", GlobalState.channel)
                .appendQueryParameter("device_type", Build.MODEL)
                .appendQueryParameter("os", "android")
                .appendQueryParameter("version_code", GlobalState.versionCode.toString())
                .appendQueryParameter("long_version_code", GlobalState.updateVersionCode.toString())

            // Install status is sent as 1 or 0.
            val isInstallApp = ShareAppChecker.isWhatsAppInstalled(GlobalState.appContext)
            uriBuilder.appendQueryParameter(
                "is_install_whatsapp",
                if (isInstallApp) {
                    1.toString()
                } else {
                    0.toString()
                }
            )
            val regionContext = ServiceFactory.getService(IAppContextProvider::class.java).context
            val currentRegion = LocaleUtils.getRegion(regionContext)?.toLowerCase() ?: ""
            uriBuilder.appendQueryParameter("region", currentRegion)

            if (isInternalUri) {
                uriBuilder.appendQueryParameter(
                    "device_id",
                    ServiceFactory.getServiceOrNull(
                        AccountInfoService::class.java
                    )!!.getDeviceId()
                )
            }
            try {
                // The release string is cut to its first 10 characters, so a 12-character release
                // keeps 10; a failure here only omits os_version.
                var osVersion = Build.VERSION.RELEASE
                if (osVersion != null && osVersion.length > 10) {
                    osVersion = osVersion.substring(0, 10)
                }
                uriBuilder.appendQueryParameter("os_version", osVersion)
            } catch (e: Exception) {
                // ignore
            }
        }
    }

}
