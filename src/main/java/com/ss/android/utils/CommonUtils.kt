package com.ss.android.utils

import android.content.Context
import kotlin.math.roundToInt

object CommonUtils {
    /**
     * A length in dp as whole pixels of the context's screen.
     */
    fun dpToPx(dp: Number, context: Context): Int = DimensionUtils.dpToPx(dp, context).roundToInt()
}
