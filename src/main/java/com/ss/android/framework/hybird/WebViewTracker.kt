package com.ss.android.framework.hybird

import android.webkit.WebView
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.framework.statistic.asyncevent.NamedAsyncEvent
import java.util.WeakHashMap

/**
 * Times a page's web view loads: from resetTracking to onPageFinished, with the progress reached
 * and how many requests the offline packages answered. The tracker last started reports them
 * ("webview_load") and hands them to its callback (url, duration in ms, progress, offline hits).
 */
class WebViewTracker(
    private val pageName: String,
    private val contentType: String,
    private val pageType: String,
    private val callback: (String?, Long, Int, Int) -> Unit
) {
    private var userId = 0L

    /**
     * The older pages' tracker: with the monitor on, each load also goes to it as a status
     * ("webview_load", the progress reached) with its duration and url.
     */
    constructor(
        pageName: String,
        contentType: String,
        monitorEnabled: Boolean,
        monitor: (String, Int, org.json.JSONObject, org.json.JSONObject) -> Unit
    ) : this(pageName, contentType, "", { url, duration, progress, hits ->
        if (monitorEnabled) {
            monitor("webview_load", progress, org.json.JSONObject().put("duration", duration),
                org.json.JSONObject().put("url", url ?: "").put("offline_hits", hits))
        }
    })

    /** The older pages start it with the session's token; loads are reported under the signed-in user. */
    fun start(token: String?) {
        start(com.ss.android.buzz.account.AccountServiceHolder.getUserId())
    }

    fun start(userId: Long) {
        this.userId = userId
        current = this
    }

    private fun report(url: String?, load: Load) {
        val duration = System.currentTimeMillis() - load.startTime
        val event = NamedAsyncEvent("webview_load")
        event.addParams(mapOf(
            "page_name" to pageName, "content_type" to contentType, "page_type" to pageType,
            "url" to (url ?: ""), "duration" to duration, "progress" to load.progress,
            "offline_hits" to load.offlineHits, "user_id" to userId
        ))
        EventDispatcher.sendEvent(event)
        callback(url, duration, load.progress, load.offlineHits)
    }

    private class Load {
        val startTime = System.currentTimeMillis()
        var progress = 0
        var offlineHits = 0
    }

    companion object {
        private var current: WebViewTracker? = null
        private val loads = WeakHashMap<WebView, Load>()

        /** A new load of the view starts now. */
        @JvmStatic
        fun resetTracking(view: WebView?) {
            view?.let { synchronized(loads) { loads[it] = Load() } }
        }

        /** The page is told to load a url: a new load starts. */
        @JvmStatic
        fun onLoadUrl(view: WebView?) = resetTracking(view)

        /** A load the page started itself (a link) is tracked from here. */
        @JvmStatic
        fun onPageStarted(view: WebView?) {
            view?.let { synchronized(loads) { loads.getOrPut(it) { Load() } } }
        }

        @JvmStatic
        fun onInterceptRequest(view: WebView?, url: String?, offline: Boolean) {
            if (offline && view != null) {
                synchronized(loads) { loads[view]?.let { it.offlineHits++ } }
            }
        }

        @JvmStatic
        fun onProgressChanged(view: WebView?, progress: Int) {
            view?.let { synchronized(loads) { loads[it]?.let { load -> load.progress = maxOf(load.progress, progress) } } }
        }

        /** The view's load ends: reported once. */
        @JvmStatic
        fun onPageFinished(view: WebView?) {
            val load = view?.let { synchronized(loads) { loads.remove(it) } } ?: return
            current?.report(view.url, load)
        }
    }
}
