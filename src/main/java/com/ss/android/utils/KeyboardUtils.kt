package com.ss.android.utils

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

/**
 * Sizes for views that sit above the keyboard: dp in pixels of the context's screen.
 */
object KeyboardUtils {
    @JvmStatic
    fun dpToPx(dp: Int, context: Context): Float = DimensionUtils.dpToPx(dp, context)

    /** Hides the keyboard from the page's focused view. */
    @JvmStatic
    fun hideKeyboard(activity: Activity) {
        val view = activity.currentFocus ?: return
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
    }
}
