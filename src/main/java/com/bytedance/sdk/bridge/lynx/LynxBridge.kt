package com.bytedance.sdk.bridge.lynx

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import com.bytedance.sdk.bridge.model.BridgeContext
import com.bytedance.sdk.bridge.model.BridgeResult
import com.lynx.react.bridge.Callback
import com.lynx.tasm.behavior.j
import org.json.JSONObject
import java.util.WeakHashMap

/**
 * The bridge of Lynx pages: a page's calls come through its "bridge" module with a JS callback;
 * the bridge method's result goes back to that callback as the result's JSON.
 */
object LynxBridge {
    private val delegates = WeakHashMap<j, WebviewDelegate>()

    /**
     * One Lynx view's state: the callback of its latest call and the id of its calls so far.
     */
    class WebviewDelegate(val context: j) {
        var callback: Callback? = null
        var callbackId: Int = 0
    }

    /**
     * A call: the bridge method's name, its params and its callback id.
     */
    class JsProtocol(private val functionName: String, val params: JSONObject, private val callbackId: String) {
        fun getFunctionName(): String = functionName

        fun getCallbackId(): String = callbackId
    }

    @Synchronized
    fun getWebviewDelegate(context: j): WebviewDelegate = delegates.getOrPut(context) { WebviewDelegate(context) }

    fun jointJsProtocol(name: String, params: JSONObject, callbackId: String) = JsProtocol(name, params, callbackId)

    /**
     * The call's context: the Lynx view's activity, and its answer to the callback the call came
     * with.
     */
    fun getJsRequestContext(delegate: WebviewDelegate, functionName: String, callbackId: String): BridgeContext {
        val callback = delegate.callback
        return object : BridgeContext {
            override val activity: Activity? = findActivity(delegate.context)

            override fun callback(result: BridgeResult) {
                callback?.invoke(result.toJSON().put("__callback_id", callbackId).put("func", functionName))
            }
        }
    }

    private fun findActivity(context: Context?): Activity? = when (context) {
        is Activity -> context
        is ContextWrapper -> findActivity(context.baseContext)
        else -> null
    }
}
