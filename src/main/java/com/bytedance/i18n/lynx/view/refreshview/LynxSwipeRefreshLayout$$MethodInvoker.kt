/*
 * Routes named calls onto a LynxSwipeRefreshLayout: invoke casts the target for invokeMethod,
 * which matches three supported names and passes 3 to the callback for any other. Exceptions
 * raised during dispatch are printed and rethrown as a RuntimeException naming the method.
 */
package com.bytedance.i18n.lynx.view.refreshview

import com.lynx.react.bridge.Callback
import com.lynx.react.bridge.ReadableMap
import com.lynx.tasm.behavior.ui.LynxBaseUI
import com.lynx.tasm.behavior.utils.a_2

class `LynxSwipeRefreshLayout$$MethodInvoker` : a_2 {
    override fun invoke(ui: LynxBaseUI?, method: String?, args: ReadableMap?, callback: Callback?) {
        // The cast is outside the try, so a null or foreign ui fails unwrapped.
        invokeMethod(ui as LynxSwipeRefreshLayout, method, args, callback)
    }

    fun invokeMethod(ui: LynxSwipeRefreshLayout, method: String?, arg: ReadableMap?, callback: Callback?) {
        try {
            when(method!!) {
                "finishRefresh" -> {
                    ui.finishRefresh(arg!!)
                }
                "boundingClientRect" -> {
                    ui.boundingClientRect(arg, callback)
                }
                "scrollIntoView" -> {
                    ui.scrollIntoView(arg)
                }
                else -> {
                    callback!!.invoke(3)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            throw RuntimeException("invokeMethod error: $method\n" + e.toString())
        }

    }
}
