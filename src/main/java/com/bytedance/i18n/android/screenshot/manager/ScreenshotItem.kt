package com.bytedance.i18n.android.screenshot.manager

/**
 * The newest image of the media store: its file path, when it was taken (epoch millis) and its
 * width and height.
 */
data class ScreenshotItem(
    val path: String,
    val dateTaken: Long,
    val width: Int,
    val height: Int
)
