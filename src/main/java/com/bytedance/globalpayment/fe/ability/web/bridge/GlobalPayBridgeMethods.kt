/*
 * Exposes native handlers that pages in a webview call by name through the bridge SDK's method
 * annotations. Each handler either reads app and device data from PaymentServiceManager's settings
 * provider or acts on the activity held by the BridgeContext. It then answers once through
 * bridgeContext.callback with a success result wrapping a JSONObject. Any Exception thrown inside
 * a handler is caught and passed to reportError, which sends an error result instead, so each call
 * gets exactly one reply. The view handlers answer with "code" 1 when the action was carried out,
 * 0 otherwise, and "data" as an empty string.
 */
package com.bytedance.globalpayment.fe.ability.web.bridge

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.widget.Toast
import com.bytedance.globalpayment.fe.ability.web.scheme.SchemeUrlResolver
import com.bytedance.globalpayment.fe.ability.web.view.GlobalPayWebActivity
import com.bytedance.globalpayment.payment.common.lib.config.AppConfig
import com.bytedance.globalpayment.payment.common.lib.d.AppInfoProvider
import com.bytedance.globalpayment.payment.common.lib.e.AppInfo
import com.bytedance.globalpayment.payment.common.lib.support.configuration.AppSettingsProvider
import com.bytedance.globalpayment.payment.common.lib.f.PaymentServiceManager
import com.bytedance.sdk.bridge.annotation.BridgeContextAnnotation
import com.bytedance.sdk.bridge.annotation.BridgeMethodAnnotation as BridgeMethod
import com.bytedance.sdk.bridge.annotation.BridgeParamAnnotation as BridgeParam
import com.bytedance.sdk.bridge.model.BridgeContext
import com.bytedance.sdk.bridge.model.BridgeResult
import org.json.JSONException
import org.json.JSONObject
import java.net.URLDecoder

/**
 * 前端到native的交互方法
 *
 */
class GlobalPayBridgeMethods {

    /**
     * 获取用户信息
     * @param bridgeContext 上下文
     */
    @BridgeMethod(name = "pipo.app.getUserInfo")
    fun getUserInfo(@BridgeContextAnnotation bridgeContext: BridgeContext) {
        try {
            // The provider is nullable, so every value below goes through a safe call; when it is
            // null each put receives null, and Android's JSONObject.put with a null value removes
            // the key, so the page gets an object without those keys.
            val appInfoProvider: AppInfoProvider? = PaymentServiceManager.get().getAppSettingsProvider().getAppInfoProvider()
            val retParams = JSONObject()
            retParams.put("bind_phone", appInfoProvider?.language)
            retParams.put("user_id", appInfoProvider?.appKey)
            retParams.put("unique_id", appInfoProvider?.userId)
            retParams.put("avatar_url", appInfoProvider?.deviceId)
            retParams.put("is_login", appInfoProvider?.isDebugMode)
            retParams.put("nickname", appInfoProvider?.channel)
            // The callback runs only after every put has succeeded; an exception partway through
            // jumps to the catch, so the page never receives a partly filled object as a success.
            bridgeContext.callback(BridgeResult.createSuccessResult(retParams))
        } catch (e: Exception) {
            reportError(bridgeContext, e.message)
        }
    }

    /**
     * 获取App信息
     * @param bridgeContext 上下文
     */
    @BridgeMethod(name = "pipo.app.getAppInfo")
    fun getAppInfo(@BridgeContextAnnotation bridgeContext: BridgeContext) {
        try {
            // Config and info are held as nullable here, so a missing one leaves its keys out of
            // the reply instead of throwing.
            val appSettingsProvider: AppSettingsProvider = PaymentServiceManager.get().getAppSettingsProvider()
            val configuration: AppConfig? = appSettingsProvider.getAppConfig()
            val appInfo: AppInfo? = appSettingsProvider.getAppInfo()
            val retParams = JSONObject()
            // The aid is sent as a string; with a null appInfo the chained safe calls give null
            // and the key is dropped.
            retParams.put("aid", appInfo?.aid()?.toString())
            retParams.put("device_id", configuration?.deviceId)
            retParams.put("app_name", appInfo?.appName())
            retParams.put("app_version", appInfo?.appVersion())
            retParams.put("net_type", appInfo?.netType())
            retParams.put("carrier", appInfo?.carrier())
            // The Build fields come from the OS and are filled even when the provider data is
            // missing.
            retParams.put("device_brand", Build.BRAND)
            retParams.put("device_model", Build.MODEL)
            retParams.put("device_type", Build.MODEL)
            retParams.put("os_version", Build.VERSION.RELEASE)
            bridgeContext.callback(BridgeResult.createSuccessResult(retParams))
        } catch (e: Exception) {
            reportError(bridgeContext, e.message)
        }
    }

    /**
     * 禁用滑动
     * @param bridgeContext 上下文
     */
    @BridgeMethod(name = "pipo.view.disableSlide")
    fun disableSlide(@BridgeContextAnnotation bridgeContext: BridgeContext) {
        try {
            // The activity may be null or of another type; only a GlobalPayWebActivity gets the
            // slide calls, and anything else yields code 0.
            val activity = bridgeContext.activity
            var success = 0
            if (activity is GlobalPayWebActivity) {
                // Sliding is switched off and then locked; success is set only after both calls
                // return without throwing.
                activity.setSlideEnabled(false)
                activity.setSlideLocked(true)
                success = 1
            }
            val retParams = JSONObject()
            // The reply is a success result even when nothing was done, so the page has to read
            // "code" to tell whether sliding was disabled.
            retParams.put("code", if (success == 0) 0 else 1)
            retParams.put("data", "")
            bridgeContext.callback(BridgeResult.createSuccessResult(retParams))
        } catch (e: Exception) {
            reportError(bridgeContext, e.message)
        }
    }

    /**
     * 关闭webview
     * @param bridgeContext 上下文
     */
    @BridgeMethod(name = "pipo.view.closeWebview")
    fun closeWebView(@BridgeContextAnnotation bridgeContext: BridgeContext) {
        try {
            var success = 0
            // finish is only requested when an activity is attached; the reply is still sent
            // afterwards through the same callback.
            if (null != bridgeContext.activity) {
                bridgeContext.activity?.finish()
                success = 1
            }
            val retParams = JSONObject()
            retParams.put("code", if (success == 0) 0 else 1)
            retParams.put("data", "")
            bridgeContext.callback(BridgeResult.createSuccessResult(retParams))
        } catch (e: Exception) {
            reportError(bridgeContext, e.message)
        }
    }

    /**
     * 打开页面
     * @param bridgeContext 上下文
     * @param url 网址
     * @param params 其他参数
     */
    @BridgeMethod(name = "pipo.view.openWebview")
    fun openWebView(
        @BridgeContextAnnotation bridgeContext: BridgeContext,
        @BridgeParam(name = "url", required = false, defaultValue = "") url: String?,
        @BridgeParam(name = "params", required = false, defaultValue = "") params: String?
    ) {
        try {
            // jsExtra stays null when params is empty or is not valid JSON; bad JSON only shows a
            // toast, and the URL is still opened without extras.
            var jsExtra: JSONObject? = null
            if (!params.isNullOrEmpty()) {
                try {
                    jsExtra = JSONObject(params)
                } catch (e: JSONException) {
                    Toast.makeText(
                        bridgeContext.activity,
                        "params is not JSONObject",
                        Toast.LENGTH_LONG
                    )
                        .show()
                }
            }
            // A missing or empty url gives code 0 without touching the activity or the resolver.
            val success = if (url.isNullOrEmpty()) {
                false
            } else {
                // The url is URL-decoded as UTF-8 before resolving, so %2F becomes a slash and +
                // becomes a space; a malformed escape throws and a missing activity makes the !!
                // throw, and both end in reportError.
                SchemeUrlResolver.openUrl(
                    bridgeContext.activity!!,
                    URLDecoder.decode(url, "UTF-8"),
                    jsExtra
                )
            }
            val retParams = JSONObject()
            retParams.put("code", if (success) 1 else 0)
            retParams.put("data", "")
            bridgeContext.callback(BridgeResult.createSuccessResult(retParams))
        } catch (e: Exception) {
            reportError(bridgeContext, e.message)
        }
    }

    /**
     * 打开浏览器
     * @param bridgeContext 上下文
     * @param url 浏览器网址
     */
    @BridgeMethod(name = "pipo.app.openBrowser")
    fun openBrowser(
        @BridgeContextAnnotation bridgeContext: BridgeContext,
        @BridgeParam(name = "url", required = false, defaultValue = "") url: String
    ) {
        try {
            // Builds an implicit VIEW intent for the given url; the default "" parses to an empty
            // Uri.
            val intent = Intent()
            intent.action = "android.intent.action.VIEW"
            intent.data = Uri.parse(url)
            var success = 0
            // resolveActivity returns null when no installed app handles the intent, which gives
            // code 0 with nothing launched; a null activity makes the !! throw, which is reported
            // as an error.
            if (intent.resolveActivity(bridgeContext.activity!!.packageManager) != null) {
                // A chooser makes the user pick the handling app on each call, with the given text
                // as its title.
                val chooserIntent = Intent.createChooser(intent, "请选择浏览器")
                bridgeContext.activity!!.startActivity(chooserIntent)
                success = 1
            }
            val retParams = JSONObject()
            retParams.put("code", if (success == 0) 0 else 1)
            retParams.put("data", "")
            bridgeContext.callback(BridgeResult.createSuccessResult(retParams))
        } catch (e: Exception) {
            reportError(bridgeContext, e.message)
        }
    }

    /**
     * app 通知提现结果
     * @param bridgeContext 上下文
     * @param orderId 订单id
     * @param result 提现结果
     */
    @BridgeMethod(name = "app.notifyWithdrawResult")
    fun notifyWithdrawResult(
        @BridgeContextAnnotation bridgeContext: BridgeContext,
        @BridgeParam(name = "order_id", required = false, defaultValue = "") orderId: String,
        @BridgeParam(name = "result", required = false, defaultValue = "") result: String
    ) {
        try {
            // Config and info are held as non-null here and read without safe calls; any exception
            // while fetching them is caught and reported through reportError.
            val appSettingsProvider: AppSettingsProvider = PaymentServiceManager.get().getAppSettingsProvider()
            val configuration = appSettingsProvider.getAppConfig()
            val appInfo: AppInfo = appSettingsProvider.getAppInfo()
            val retParams = JSONObject()
            retParams.put("aid", appInfo.aid().toString())
            retParams.put("device_id", configuration.deviceId)
            retParams.put("app_name", appInfo.appName())
            retParams.put("app_version", appInfo.appVersion())
            bridgeContext.callback(BridgeResult.createSuccessResult(retParams))
        } catch (e: Exception) {
            reportError(bridgeContext, e.message)
        }
    }

    /**
     * 报告Bridge执行异常
     * @param bridgeContext 上下文
     */
    private fun reportError(bridgeContext: BridgeContext?, errorMsg: String?) {
        // With a null context no reply is sent; an exception without a message is reported with
        // the fixed fallback text.
        bridgeContext?.callback(
            BridgeResult.createErrorResult(
                errorMsg ?: "js call occurs exception"
            )
        )
    }

    /**
     * 获取信息
     * @param bridgeContext 上下文
     * @param iconType 图标类型
     */
    @BridgeMethod(name = "pipo.app.fetch")
    fun fetch(
        @BridgeContextAnnotation bridgeContext: BridgeContext,
        @BridgeParam(name = "icon_type", required = false, defaultValue = "test") iconType: String
    ) {
        try {
            // Builds the same four keys as notifyWithdrawResult, from the same provider calls.
            val appSettingsProvider: AppSettingsProvider = PaymentServiceManager.get().getAppSettingsProvider()
            val configuration = appSettingsProvider.getAppConfig()
            val appInfo: AppInfo = appSettingsProvider.getAppInfo()
            val retParams = JSONObject()
            retParams.put("aid", appInfo.aid().toString())
            retParams.put("device_id", configuration.deviceId)
            retParams.put("app_name", appInfo.appName())
            retParams.put("app_version", appInfo.appVersion())
            bridgeContext.callback(BridgeResult.createSuccessResult(retParams))
        } catch (e: Exception) {
            reportError(bridgeContext, e.message)
        }
    }
}
