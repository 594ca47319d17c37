package com.ss.android.buzz.magic.plugin

import android.webkit.WebView
import com.ss.android.application.app.schema.JsBridge
import com.ss.android.buzz.magic.BaseJsCallback
import com.ss.android.buzz.magic.impl.JsDownloadGamePlugin
import com.ss.android.framework.statistic.params.EventParamHelper
import org.json.JSONObject

/**
 * The JS plugins a web page can call, by their [JsPluginInfo] names. Each call gets a new plugin,
 * the page's bridge, and a callback that answers the page under the call's id.
 */
object JsPluginManager {
    private val plugins: Map<String, Class<out JsPlugin>> by lazy {
        listOf(JsDownloadGamePlugin::class.java).associateBy { it.getAnnotation(JsPluginInfo::class.java).name }
    }

    /**
     * Hands the page's call to the plugin of that name; false when there is none.
     */
    fun handle(webView: WebView, name: String, params: JSONObject?, callbackId: String): Boolean {
        val type = plugins[name] ?: return false
        type.newInstance().handleWebView(
            webView, params, EventParamHelper(null, name), JsBridge(webView), BaseJsCallback(webView, callbackId)
        )
        return true
    }
}
