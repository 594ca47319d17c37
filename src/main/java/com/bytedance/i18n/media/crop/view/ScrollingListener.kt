package com.bytedance.i18n.media.crop.view

/**
 * Told as the user turns a HorizontalProgressWheelView: angle is the wheel's angle after the move,
 * delta what the move added to it.
 */
interface ScrollingListener {
    fun onScrollStart()

    fun onScroll(angle: Float, delta: Float)

    fun onScrollEnd()
}
