package com.ss.android.buzz.magic.plugin

import android.content.Context
import android.webkit.WebView
import com.ss.android.application.app.schema.JsBridge
import com.ss.android.buzz.magic.IJsCallback
import com.ss.android.framework.statistic.params.EventParamHelper
import org.json.JSONObject

/**
 * A native handler that a web page calls by its [JsPluginInfo] name. [handleWebView] takes the
 * page's call; by default it hands the call's params (none: an empty object) to [handle] with the
 * page's context.
 */
interface JsPlugin {
    fun handleWebView(
        webView: WebView,
        params: JSONObject?,
        eventParamHelper: EventParamHelper,
        jsBridge: JsBridge,
        callback: IJsCallback
    ) {
        handle(webView.context, params ?: JSONObject(), eventParamHelper, callback)
    }

    fun handle(context: Context, params: JSONObject, eventParamHelper: EventParamHelper, callback: IJsCallback)
}
