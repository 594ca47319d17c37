/*
 * Links WebViews to a monitoring library and forwards its events for reporting. The companion
 * methods pass a WebView straight to the shared i.b() instance. initMonitor builds a configuration
 * that names this object as the event callback and passes the SSWebView class name, then applies
 * it. Each event then arrives in a, which adds bid, pid and a fixed tag to the extra JSON and
 * passes the result on, ignoring any exception.
 */
package com.ss.android.buzz.webmonitor

import android.webkit.WebView
import com.bytedance.android.monitor.webview.a_2
import com.bytedance.android.monitor.webview.c
import com.bytedance.android.monitor.webview.e
import com.bytedance.android.monitor.webview.i
import com.ss.android.framework.hybird.SSWebView
import org.json.JSONObject

class WebMonitorReporter(private val bid: String? = null , private var pid: String? = null) :
    a_2 {

    companion object {
        @JvmField
        val helper: i = i.b()

        fun registerWebView(webView: WebView) {
            i.b().a(webView)
        }

        fun unregisterWebView(webView: WebView) {
            i.b().c(webView)
        }

        /**
         * 设置当前WebView的type
         */
        fun setWebViewType(webView: WebView, type: Int) {
            i.b().a(webView, type)
        }
    }

    /**
     * The bid parameter shadows the constructor property. Only this argument reaches the builder,
     * while buildParams reports the property.
     */
    fun initMonitor(bid: String?) {
        val builder = i.b().a()
        builder.a(this)
            .a(e.a() as c)
            .a(arrayOf(SSWebView::class.java.name))
            .a(false)
            .b(false)
            .c(true)
            .d(true)
        if (bid != null) {
            builder.b(bid)
        }
        i.b().a(builder)
    }

    override fun a(eventName: String?, type: Int, data: JSONObject?, extraJson: JSONObject?) {
        // 这个方法中上报数据
        try {
            com.bytedance.framwork.core.monitor.a_2.a(
                eventName,
                type,
                data,
                buildParams(extraJson)
            )
        } catch (e: Exception) {
        }
    }

    /**
     * Writes into the caller's extraJson. For example, bid "x", no pid and an extra of {} give
     * {"extra":{"bid":"x","tag":"ttlive_sdk"}}. A null extraJson gives an empty object, because
     * putting a null value under "extra" stores nothing.
     */
    private fun buildParams(extraJson: JSONObject?): JSONObject {
        val postData = JSONObject()
        if (!bid.isNullOrEmpty()) {
            putSafely(extraJson, "bid", bid)
        }
        if (!pid.isNullOrEmpty()) {
            putSafely(extraJson, "pid", pid)
        }
        putSafely(extraJson, "tag" , "ttlive_sdk")
        putSafely(postData, "extra", extraJson)
        return postData
    }

    private fun putSafely(jsonObject: JSONObject?, field: String, value: Any?) {
        // A null target turns the put into a no-op, and any failure from put is ignored.
        if (jsonObject == null) return
        try {
            jsonObject.put(field, value)
        } catch (e: Exception) {
        }
    }
}
