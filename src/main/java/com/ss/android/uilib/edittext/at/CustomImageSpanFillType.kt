package com.ss.android.uilib.edittext.at

/**
 * How an image span's drawable is sized: WRAP keeps the drawable's own size, FILL scales it to the
 * line's text height.
 */
enum class CustomImageSpanFillType {
    WRAP,
    FILL
}
