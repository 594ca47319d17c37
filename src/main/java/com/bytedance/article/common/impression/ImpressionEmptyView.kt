/*
 * A blank View that takes part in impression tracking. Each ImpressionCallback call and each View
 * lifecycle callback it overrides is forwarded to one ImpressionTracker2 built around this view.
 * The View overrides call super first and then pass the same event on, so the framework handles
 * the event before the tracker is told.
 */
package com.bytedance.article.common.impression

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * Empty view with Impression tracking ability.
 */
class ImpressionEmptyView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int = 0) :
        View(context, attrs, defStyleAttr), ImpressionCallback {

    /**
     * There is one tracker per view, bound to this view for its whole life, and every override
     * below delegates to it.
     */
    private val impressionTracker = ImpressionTracker2(this)

    override fun onVisible() {
        impressionTracker.onVisible()
    }

    override fun onInvisible() {
        impressionTracker.onInvisible()
    }

    override fun reset() {
        impressionTracker.reset()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        impressionTracker.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        impressionTracker.onDetachedFromWindow()
    }

    override fun onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach()
        impressionTracker.onFinishTemporaryDetach()
    }

    override fun onStartTemporaryDetach() {
        super.onStartTemporaryDetach()
        impressionTracker.onStartTemporaryDetach()
    }

    /**
     * The monitor goes straight to the tracker, and the view keeps no reference of its own.
     */
    override fun bindMonitor(monitor: ImpressionTracker) {
        impressionTracker.bindMonitor(monitor)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Only the new visibility is passed on. The changedView may be this view or an ancestor,
        // and the tracker does not learn which one.
        impressionTracker.onVisibilityChanged(visibility)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        impressionTracker.onSizeChanged(w, h, oldw, oldh)
    }
}
