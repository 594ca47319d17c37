/*
 * Exposes one script-callable method, call. It turns a bridge name and a data map into a JS
 * protocol request and dispatches it through JsBridgeDispatcher with the lifecycle given at
 * construction, if there is one. The delegate fetched for the context stores the script's callback
 * and an incremented callback id before dispatch. The id embedded in the protocol is therefore the
 * value after the increment.
 */
package com.bytedance.i18n.lynx.bridge

import androidx.lifecycle.Lifecycle
import com.bytedance.sdk.bridge.js.core.JsBridgeDispatcher
import com.bytedance.sdk.bridge.lynx.LynxBridge
import com.lynx.jsbridge.LynxContextModule
import com.lynx.jsbridge.d
import com.lynx.react.bridge.Callback
import com.lynx.react.bridge.ReadableMap
import com.lynx.tasm.behavior.j
import org.json.JSONObject

class LynxBridgeModule : LynxContextModule {

    companion object {
        const val NAME = "bridge"
    }

    private val context: j
    private var lifecycle: Lifecycle? = null

    @Suppress("UNUSED")
    constructor(context: j) : super(context) {
        this.context = context
    }

    @Suppress("UNUSED")
    constructor(context: j, param: Any) : super(context, param) {
        this.context = context
        // A param that is not a Lifecycle leaves lifecycle null, and dispatch then receives null.
        this.lifecycle = param as? Lifecycle
    }

    @d
    fun call(bridgeName: String, data: ReadableMap? = null, callback: Callback? = null) {
        val delegate = LynxBridge.getWebviewDelegate(context)
        // These delegate updates run before the null check below, so a call without data still
        // replaces the callback and advances the id.
        delegate.callback = callback
        delegate.callbackId++

        val params = JSONObject().apply {
            // Only the nested "data" map is copied into params; other top-level keys in data are
            // ignored.
            data?.getMap("data")?.toHashMap()?.forEach { (key, value) ->
                put(key, value)
            }
        }

        // The call is only dispatched when a params map was given
        if (data == null) return

        // If the counter was 4 before this call, the protocol carries the callback id "5".
        val jsProtocol = LynxBridge.jointJsProtocol(
            bridgeName, params, delegate.callbackId.toString()
        )

        val requestContext = LynxBridge.getJsRequestContext(
            delegate,
            jsProtocol.getFunctionName(),
            jsProtocol.getCallbackId()
        )

        JsBridgeDispatcher.dispatch(jsProtocol, requestContext, lifecycle)
    }
}
