package com.ss.android.utils

import android.content.Context
import android.util.TypedValue

object UIUtils {
    /**
     * dp to pixels at the context's display density.
     */
    @JvmStatic
    fun dp2px(dp: Number, context: Context?): Float {
        val metrics = (context ?: com.ss.android.framework.AppInit.sApplication).resources.displayMetrics
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), metrics)
    }
}

/**
 * This many dp in pixels at the context's display density.
 */
fun Number.dp(context: Context?): Float = UIUtils.dp2px(this, context)

/**
 * This many dp in pixels at the context's display density, as [dp].
 */
fun Number.dp2px(context: Context?): Float = UIUtils.dp2px(this, context)

/**
 * This many dp in pixels at the context's display density, as [dp].
 */
fun Number.toPx(context: Context?): Float = UIUtils.dp2px(this, context)
