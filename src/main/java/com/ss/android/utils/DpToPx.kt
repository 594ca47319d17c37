package com.ss.android.utils

import android.content.Context

/**
 * These dp in pixels of the context's screen.
 */
fun Number.dpToPx(context: Context): Float = DimensionUtils.dpToPx(this, context)
