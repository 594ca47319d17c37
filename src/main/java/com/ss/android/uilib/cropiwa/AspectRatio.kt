package com.ss.android.uilib.cropiwa

/**
 * The crop frame's proportion, width to height: 45:17 is a frame 45 wide for every 17 high.
 */
class AspectRatio(val width: Int, val height: Int) {
    val ratio: Float get() = width.toFloat() / height
}
