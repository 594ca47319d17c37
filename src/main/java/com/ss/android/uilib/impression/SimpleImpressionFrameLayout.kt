package com.ss.android.uilib.impression

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A layout that tells its listener whenever it comes into view on screen or leaves it.
 */
open class SimpleImpressionFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val tracker = ImpressionTracker(this)

    fun setVisibilityListener(listener: (Boolean) -> Unit) {
        tracker.listener = listener
    }

    /**
     * The layout was just made visible: its listener hears at once whether it is on screen.
     */
    fun onShow() = tracker.onGlobalLayout()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        tracker.attach()
    }

    override fun onDetachedFromWindow() {
        tracker.detach()
        super.onDetachedFromWindow()
    }
}
