package com.ss.android.application.app.schema

import android.webkit.WebView
import androidx.lifecycle.Lifecycle
import com.bytedance.sdk.bridge.js.spec.JsEventHelper
import com.ss.android.utils.context.lifecycleOwner
import java.lang.ref.WeakReference
import org.json.JSONObject

/**
 * A web page's bridge for native events: each goes to the page's ToutiaoJSBridge under its name.
 * It is destroyed once its web view is gone or the page that holds it is destroyed.
 */
class JsBridge(webView: WebView) {
    private val webViewRef = WeakReference(webView)

    fun isDestroyed(): Boolean {
        val webView = webViewRef.get() ?: return true
        return webView.context.lifecycleOwner()?.lifecycle?.currentState == Lifecycle.State.DESTROYED
    }

    fun sendEvent(name: String, data: JSONObject) {
        JsEventHelper.sendEvent(name, data, webViewRef.get())
    }
}
