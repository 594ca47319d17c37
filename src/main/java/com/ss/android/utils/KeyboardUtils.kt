package com.ss.android.utils

import android.content.Context

/**
 * Sizes for views that sit above the keyboard: dp in pixels of the context's screen.
 */
object KeyboardUtils {
    @JvmStatic
    fun dpToPx(dp: Int, context: Context): Float = DimensionUtils.dpToPx(dp, context)
}
