package com.ss.android.utils

import android.content.Context

/**
 * The dp in pixels of the context's screen, in the form that names the number first.
 */
fun dpToPx(dp: Number, context: Context): Float = DimensionUtils.dpToPx(dp, context)
