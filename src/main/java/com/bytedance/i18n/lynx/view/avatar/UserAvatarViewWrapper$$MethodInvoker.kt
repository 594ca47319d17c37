/*
 * Dispatches a named UI method to a UserAvatarViewWrapper: boundingClientRect gets the params and
 * callback, scrollIntoView gets only the params, and any other name invokes the callback with 3.
 */
package com.bytedance.i18n.lynx.view.avatar

import com.lynx.react.bridge.Callback
import com.lynx.react.bridge.ReadableMap
import com.lynx.tasm.behavior.ui.LynxBaseUI
import com.lynx.tasm.behavior.utils.a_2

class `UserAvatarViewWrapper$$MethodInvoker` : a_2 {
  override fun invoke(ui: LynxBaseUI, method: String, map: ReadableMap, callback: Callback) {
    // The cast runs outside invokeMethod's try, so a ui of another type throws ClassCastException
    // unwrapped.
    invokeMethod(ui as UserAvatarViewWrapper, method, map, callback)
  }


  fun invokeMethod(view: UserAvatarViewWrapper, method: String, params: ReadableMap, callback: Callback) {
    try {
      when(method) {
        "boundingClientRect" -> view.boundingClientRect(params, callback)
        "scrollIntoView" -> view.scrollIntoView(params)
        else -> callback.invoke(3)
      }
    } catch (e: Exception) {
      e.printStackTrace()
      throw RuntimeException("invokeMethod error: " + method + "\n" + e.toString())
    }
  }

}
