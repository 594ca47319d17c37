/*
 * Handles the page's `downloadGamePlugin` call by manually installing the app-brand plugin and
 * reporting each stage to the page as a `DownloadGamePluginStatus` event. `handleWebView` keeps
 * the page's bridge in a field before delegating, and `callbackJs` later sends events through that
 * stored bridge. `handle` returns at once when the plugin is already installed, so no status event
 * is sent in that case. Otherwise the install listener maps states to statuses: PRESTART to
 * "start", SUCCESS to "success", FAIL to "fail" and CANCELED to "cancel". START only records an
 * analytics event. On success, a dialog can open the scheme the page passed in.
 */
package com.ss.android.buzz.magic.impl

import android.content.Context
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.appbrand_service.AppBrandPluginInstaller
import com.bytedance.i18n.appbrand_service.ManualDynamicInstaller.InstallState
import com.bytedance.i18n.service.ServiceLocator
import com.ss.android.application.app.schema.JsBridge
import com.ss.android.application.app.schema.SchemaHandler
import com.ss.android.buzz.event.EventSender
import com.ss.android.buzz.event.plugin.GamePluginInstallStartEvent
import com.ss.android.buzz.live.ui.DialogService
import com.ss.android.buzz.magic.IJsCallback
import com.ss.android.buzz.magic.plugin.JsPlugin
import com.ss.android.buzz.magic.plugin.JsPluginInfo
import com.ss.android.framework.statistic.ErrorLogger
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.page.slideback.ActivityStack
import com.ss.android.utils.kit.Logger
import id.co.quavinia.R
import org.json.JSONException
import org.json.JSONObject

@JsPluginInfo(name = "downloadGamePlugin")
class JsDownloadGamePlugin : JsPlugin {

    /**
     * Bridge from the most recent `handleWebView` call; while it is null, `callbackJs` sends
     * nothing.
     */
    private var jsBridge: JsBridge? = null

    override fun handleWebView(
        webView: WebView,
        params: JSONObject?,
        eventParamHelper: EventParamHelper,
        jsBridge: JsBridge,
        callback: IJsCallback
    ) {
        // Assigned before delegating to super, because the install listener reaches the page only
        // through this field.
        this.jsBridge = jsBridge
        super.handleWebView(webView, params, eventParamHelper, jsBridge, callback)
    }

    override fun handle(
        context: Context,
        params: JSONObject,
        eventParamHelper: EventParamHelper,
        callback: IJsCallback
    ) {
        // `optString` gives an empty string when "schema" is absent, and an empty value makes the
        // dialog's confirm button do nothing.
        val pendingScheme = params.optString("schema")
        // Already installed: no install runs and the page receives no status event.
        if (AppBrandPluginInstaller.isInstalled()) {
            return
        }
        AppBrandPluginInstaller.installManually({ installState ->
            when (installState) {
                InstallState.PRESTART -> {
                    // The page sees "start" at PRESTART; the following START state sends no event
                    // to the page.
                    callbackJs("start")
                }
                InstallState.START -> {
                    EventSender.send(GamePluginInstallStartEvent())
                }
                InstallState.SUCCESS -> {
                    callbackJs("success")
                    // The dialog needs a `FragmentActivity` on top of the stack; otherwise the
                    // page only receives "success".
                    val activity = ActivityStack.getTopActivity()
                    if (activity is FragmentActivity) {
                        ServiceLocator.getService(DialogService::class.java)
                            .createDialog(activity)
                            .title(activity.getString(R.string.buzz_game_plugin_downloaded))
                            .confirmText(activity.getString(R.string.buzz_start_game_now))
                            .singleButton()
                            .cancelable(true)
                            .onConfirm {
                                if (pendingScheme.isEmpty()) return@onConfirm
                                SchemaHandler.getInstance().handleSchema(activity, pendingScheme, null)
                            }
                            .show()
                    }
                }
                InstallState.FAIL -> {
                    Logger.d("JsDownloadGamePlugin", "installManually fail")
                    callbackJs("fail")
                    // The report carries the requested scheme, which may be empty.
                    ErrorLogger.reportThrowable(DownloadGamePluginException("Download fail scheme = $pendingScheme"))
                }
                InstallState.CANCELED -> {
                    callbackJs("cancel")
                }
            }
        })
    }

    /**
     * Sends `{"status": status}`, for example `{"status":"fail"}`, only when the bridge is set and
     * not destroyed. A `JSONException` is logged and swallowed, while other exceptions propagate
     * to the install listener.
     */
    private fun callbackJs(status: String) {
        try {
            jsBridge?.let {
                if (!it.isDestroyed()) {
                    val json = JSONObject().apply {
                        put("status", status)
                    }
                    it.sendEvent("DownloadGamePluginStatus", json)
                }
            }
        } catch (e: JSONException) {
            Logger.d("JsDownloadGamePlugin", "callbackJs fail", e)
        }
    }

    class DownloadGamePluginException(msg: String) : RuntimeException(msg)

    companion object
}
