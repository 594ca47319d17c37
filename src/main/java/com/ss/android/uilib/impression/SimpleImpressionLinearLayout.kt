/*
 * Reports to a listener each time this layout comes onto the screen or leaves it. It does this
 * through an ImpressionTracker that follows scroll and layout changes only between attach and
 * detach, and all three setters hand it the same listener.
 */
package com.ss.android.uilib.impression

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * A layout that tells its listener whenever it comes into view on screen or leaves it.
 */
open class SimpleImpressionLinearLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val tracker = ImpressionTracker(this)

    fun onVisibilityChanged(listener: (Boolean) -> Unit) {
        tracker.listener = listener
    }

    fun registerImpressionCallback(listener: (Boolean) -> Unit) = onVisibilityChanged(listener)

    fun observeVisibility(listener: (Boolean) -> Unit) = onVisibilityChanged(listener)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        tracker.attach()
    }

    override fun onDetachedFromWindow() {
        // Detaching the tracker before super lets it report a last false while the layout still
        // belongs to its window.
        tracker.detach()
        super.onDetachedFromWindow()
    }
}
