/*
 * Delivers a single result from native code back to a WebView page by running a JavaScript bridge
 * call. The constructor builds the shared `params` payload from the common params and the callback
 * id. It also registers the object as an observer of the WebView context's lifecycle owner, if
 * there is one. `onResult` launches a coroutine on the thread pool dispatcher that adds the
 * serialized result to the payload and loads it as a `javascript:` URL. `onDestroy` cancels the
 * scope's job, so coroutines launched by `onResult` are cancelled once the owner is destroyed.
 */
package com.ss.android.buzz.magic

import android.webkit.WebView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.ss.android.framework.hybird.webview.WebViewHelper
import com.ss.android.framework.statistic.ErrorLogger
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.context.lifecycleOwner
import com.ss.android.utils.json.putAll
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.json.JSONObject

open class BaseJsCallback(
    val webView: WebView,
    callbackId: String
) : DefaultLifecycleObserver, IJsCallback, CoroutineScope {
    /**
     * Payload sent to the page: common params, then `__callback_id`, then `__params` once a result
     * is sent.
     */
    val params = JSONObject()

    var resultSent = false

    /**
     * The job has no parent, so cancelling it in `onDestroy` cancels every coroutine this scope
     * launched.
     */
    private val jobContext = Job() + CoroutineName("JSCallback")
    override val coroutineContext: CoroutineContext
        get() = jobContext

    init {
        params.putAll(COMMON_PARAMS)
        params.put("__callback_id", callbackId)
        // Pending work is cancelled once the hosting lifecycle owner is destroyed
        webView.context.lifecycleOwner()?.lifecycle?.addObserver(this)
    }

    override fun onResult(result: JsResult) {
        // The `resultSent` check and update run inside the launched coroutine, not at the moment
        // `onResult` is called.
        launch(ThreadPools.dispatcher()) {
            // A callback delivers its result only once
            if (resultSent) {
                ErrorLogger.logThrowable(IllegalStateException("repeat call onResult"))
                return@launch
            }
            resultSent = true
            params.put("__params", result.toJson())
            // `$params` inserts the payload's JSON text as the call argument, for example
            // `_handleMessageFromToutiao({"__callback_id":"7","__params":{...}})`.
            val script =
                "javascript:window.ToutiaoJSBridge._handleMessageFromToutiao($params)"
            WebViewHelper.loadUrl(webView, script)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        jobContext.cancel()
    }

    companion object {
        val COMMON_PARAMS: JSONObject by lazy { createCommonParams() }
    }
}
