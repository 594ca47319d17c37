package com.ss.android.application.app.image

import android.content.Context

object DimensionUtils {
    /**
     * dp to whole pixels at the context's density, rounded to nearest.
     */
    @JvmStatic
    fun dp2px(context: Context, dp: Float): Int {
        return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
    }
}
