package com.ss.android.application.app.image

import android.content.Context

/**
 * The dp in pixels of the context's screen, in the form that names the context first.
 */
fun dpToPx(context: Context, dp: Number): Float = com.ss.android.utils.DimensionUtils.dpToPx(dp, context)
