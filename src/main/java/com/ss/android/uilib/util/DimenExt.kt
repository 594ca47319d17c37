package com.ss.android.uilib.util

import android.content.Context

/**
 * Pixels for dp at this context's density.
 */
fun Context.dpToPx(dp: Number): Float = DimenUtils.dpToPx(this, dp.toFloat())
