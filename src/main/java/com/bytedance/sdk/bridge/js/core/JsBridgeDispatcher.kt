package com.bytedance.sdk.bridge.js.core

import android.util.Log
import androidx.lifecycle.Lifecycle
import com.bytedance.sdk.bridge.BridgeConfig
import com.bytedance.sdk.bridge.js.JsBridgeRegistry
import com.bytedance.sdk.bridge.lynx.LynxBridge
import com.bytedance.sdk.bridge.model.BridgeContext
import com.bytedance.sdk.bridge.model.BridgeResult
import java.lang.reflect.InvocationTargetException

/**
 * Hands a call that came by a JS protocol (a Lynx page's) to the bridge method of its name: the
 * page's modules (registered for its lifecycle) first, then the common modules. The caller hears
 * the method's result, or an error when no module has such a method.
 */
object JsBridgeDispatcher {
    private const val TAG = "JsBridgeDispatcher"

    fun dispatch(protocol: LynxBridge.JsProtocol, context: BridgeContext, lifecycle: Lifecycle?): Boolean {
        val name = protocol.getFunctionName()
        val modules = (lifecycle?.let { JsBridgeRegistry.modulesOf(it) } ?: emptyList()) + BridgeConfig.commonModules()
        for (module in modules) {
            val method = JsBridgeRegistry.methodsOf(module.javaClass)[name] ?: continue
            try {
                val ret = method.invoke(module, *JsBridgeRegistry.arguments(method, protocol.params, context))
                if (ret is BridgeResult) {
                    context.callback(ret)
                }
            } catch (e: InvocationTargetException) {
                Log.w(TAG, "bridge method $name failed", e.targetException)
                context.callback(BridgeResult.createErrorResult(e.targetException?.message ?: "failed"))
            } catch (e: Exception) {
                Log.w(TAG, "bridge method $name could not be called", e)
                context.callback(BridgeResult.createErrorResult(e.message ?: "failed"))
            }
            return true
        }
        context.callback(BridgeResult.createErrorResult("no bridge method: $name"))
        return false
    }
}
