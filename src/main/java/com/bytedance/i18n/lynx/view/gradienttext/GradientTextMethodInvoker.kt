/*
 * Dispatches named UI method calls to a GradientText, supporting boundingClientRect and
 * scrollIntoView.
 */
package com.bytedance.i18n.lynx.view.gradienttext

import com.lynx.react.bridge.Callback
import com.lynx.react.bridge.ReadableMap
import com.lynx.tasm.behavior.ui.LynxBaseUI
import com.lynx.tasm.behavior.utils.a_2

class `GradientText$$MethodInvoker` : a_2 {
    override fun invoke(ui: LynxBaseUI, method: String, params: ReadableMap, callback: Callback) {
        // The cast sits outside the try, so a non-GradientText ui throws ClassCastException
        // unwrapped.
        dispatchMethod(ui as GradientText, method, params, callback)
    }

    fun dispatchMethod(gtText: GradientText, method: String, params: ReadableMap, callback: Callback) {
        try {
            // Any other method name is answered through callback.invoke(3) rather than an
            // exception.
            when (method) {
                "boundingClientRect" -> gtText.boundingClientRect(params, callback)
                "scrollIntoView" -> gtText.scrollIntoView(params)
                else -> callback.invoke(3)
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
            throw RuntimeException("invokeMethod error: $method\n$exception")
        }
    }
}
