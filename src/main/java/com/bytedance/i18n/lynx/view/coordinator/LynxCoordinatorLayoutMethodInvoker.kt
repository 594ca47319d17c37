/*
 * Runs a command sent by name on a LynxCoordinatorLayout. Each of the four known names calls the
 * matching method, and any other name answers the callback with 3. Only boundingClientRect is
 * handed the callback. An exception inside a call is printed and rethrown as a RuntimeException
 * that names the method.
 */
package com.bytedance.i18n.lynx.view.coordinator

import com.lynx.react.bridge.Callback
import com.lynx.react.bridge.ReadableMap
import com.lynx.tasm.behavior.ui.LynxBaseUI
import com.lynx.tasm.behavior.utils.a_2

class `LynxCoordinatorLayout$$MethodInvoker` : a_2 {
    override fun invoke(ui: LynxBaseUI, method: String, params: ReadableMap?, callback: Callback) {
        // The cast sits outside the try, so a node of another type throws ClassCastException
        // unwrapped.
        invokeMethod(ui as LynxCoordinatorLayout, method, params, callback)
    }

    fun invokeMethod(ui: LynxCoordinatorLayout, method: String, params: ReadableMap?, callback: Callback) {
        try {
            when (method) {
                "expendHeader"-> ui.expendHeader()
                "immersionStatusBar"-> ui.immersionStatusBar()
                "boundingClientRect" -> ui.boundingClientRect(params, callback)
                "scrollIntoView" -> ui.scrollIntoView(params)
                // unknown method name
                else -> callback.invoke(3)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            throw RuntimeException("invokeMethod error: $method\n$e")
        }
    }
}
