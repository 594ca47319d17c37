package com.ss.android.application.app.schema

import android.content.Context
import android.net.Uri
import android.webkit.WebView
import java.lang.ref.WeakReference

/**
 * A page's schema bridge: a "bytedance://NAME?k=v" call is handed, with its query parameters, to
 * the page's SchemaCallback under NAME. The extra params are added to every call's parameters.
 */
class ArticleJsBridge(
    context: Context,
    webView: WebView?,
    private val params: Map<String, String>?
) : IArticleJSBridge {
    private val contextRef = WeakReference(context)
    private val webViewRef = WeakReference(webView)
    private var callback: SchemaCallback? = null

    override fun setSchemaCallback(callback: SchemaCallback?) {
        this.callback = callback
    }

    override fun handleUri(uri: Uri?): Boolean {
        if (uri == null || uri.scheme != SCHEME || contextRef.get() == null || webViewRef.get() == null) {
            return false
        }
        val name = uri.host ?: return false
        val query = LinkedHashMap<String, String>()
        params?.let { query.putAll(it) }
        eventParamHelper?.toMap(true)?.forEach { (k, v) -> if (v != null) query[k] = v.toString() }
        uri.queryParameterNames.forEach { key -> uri.getQueryParameter(key)?.let { query[key] = it } }
        callback?.onResult(true, query, name)
        return true
    }

    override fun sendEvent(name: String, data: org.json.JSONObject) {
        val script = "window.appBridge && window.appBridge.onEvent(" + org.json.JSONObject.quote(name) + ", " + data + ")"
        webViewRef.get()?.evaluateJavascript(script, null)
    }

    /** An event with its data as a map, as the page reads it (a JSON object). */
    fun sendEvent(name: String, data: Map<String, Any?>) = sendEvent(name, org.json.JSONObject(data))

    /** The page's text size ("s", "m", "l", "xl"). */
    fun updateFontSize(size: String) = sendEvent("FontSizeDidChange", org.json.JSONObject().put("font_size", size))

    /** The page shows its tab of that name. */
    fun switchTab(tab: String) = sendEvent("SwitchTab", org.json.JSONObject().put("tab", tab))

    /** Params added to every call's parameters, from the page's report params (read at each call). */
    private var eventParamHelper: com.ss.android.framework.statistic.EventParamHelper? = null

    fun setEventParamHelper(helper: com.ss.android.framework.statistic.EventParamHelper?) {
        eventParamHelper = helper
    }

    companion object {
        const val SCHEME = "bytedance"
    }
}
