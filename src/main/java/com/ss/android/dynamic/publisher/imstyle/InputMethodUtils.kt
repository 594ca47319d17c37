/*
 * Closes the soft keyboard for a window's decor view, swallowing any exception so that callers
 * never have to handle a failure.
 */
package com.ss.android.dynamic.publisher.imstyle

import android.content.Context
import android.view.Window
import android.view.inputmethod.InputMethodManager

object InputMethodUtils {
    fun hideSoftInput(context: Context, window: Window) {
        try {
            val inputManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // A flags value of 0 asks for the keyboard to be hidden unconditionally.
            inputManager.hideSoftInputFromWindow(window.decorView.windowToken, 0)
        }catch (e:Exception){
            // Failing to hide the keyboard is not critical
        }
    }
}
