/*
 * Turns a LinearLayout into a tracked item view. It passes the ImpressionCallback calls, and its
 * own attach, detach, visibility and size events, to one ImpressionTracker2. From those events the
 * helper tells the bound ImpressionTracker when a showing begins and ends.
 */
package com.bytedance.article.common.impression

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/**
 * LinearLayout with Impression tracking ability, like ImpressionRelativeLayout: the tracker
 * learns when the layout shows and hides.
 */
open class ImpressionLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), ImpressionCallback {

    /**
     * Holds this view, so showing means attached, not temporarily detached, isShown, and both
     * sides above 0.
     */
    private val impressionTracker = ImpressionTracker2(this)

    override fun onVisible() {
        impressionTracker.onVisible()
    }

    override fun onInvisible() {
        impressionTracker.onInvisible()
    }

    override fun reset() {
        // Ends the current showing and unbinds the tracker; later events do nothing until
        // bindMonitor is called again.
        impressionTracker.reset()
    }

    override fun bindMonitor(monitor: ImpressionTracker) {
        impressionTracker.bindMonitor(monitor)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        impressionTracker.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // After detach the view is no longer showing, so the bound tracker's showing ends here.
        impressionTracker.onDetachedFromWindow()
    }

    override fun onStartTemporaryDetach() {
        super.onStartTemporaryDetach()
        impressionTracker.onStartTemporaryDetach()
    }

    override fun onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach()
        impressionTracker.onFinishTemporaryDetach()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        impressionTracker.onVisibilityChanged(visibility)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // A resize to 0×0 ends a showing; growing back from 0 can start one.
        impressionTracker.onSizeChanged(w, h, oldw, oldh)
    }
}
