package com.bytedance.article.common.impression

import android.view.View

/**
 * A view's side of impression tracking: follows the view's attach, visibility and size, and tells
 * the ImpressionTracker bound to it when the view starts and stops showing.
 */
class ImpressionTracker2(private val view: View) {
    private var monitor: ImpressionTracker? = null
    private var attached = false
    private var temporarilyDetached = false

    fun bindMonitor(tracker: ImpressionTracker) {
        if (monitor === tracker) {
            return
        }
        // A recycled view ends the showing of its previous item first.
        monitor?.onInvisible()
        monitor = tracker
        if (isShowing()) {
            tracker.onVisible()
        }
    }

    fun onVisible() {
        monitor?.onVisible()
    }

    fun onInvisible() {
        monitor?.onInvisible()
    }

    fun reset() {
        monitor?.onInvisible()
        monitor = null
    }

    fun onAttachedToWindow() {
        attached = true
        update()
    }

    fun onDetachedFromWindow() {
        attached = false
        update()
    }

    fun onStartTemporaryDetach() {
        temporarilyDetached = true
        update()
    }

    fun onFinishTemporaryDetach() {
        temporarilyDetached = false
        update()
    }

    fun onVisibilityChanged(visibility: Int) {
        update()
    }

    fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        update()
    }

    private fun isShowing(): Boolean =
        attached && !temporarilyDetached && view.isShown && view.width > 0 && view.height > 0

    private fun update() {
        if (isShowing()) onVisible() else onInvisible()
    }
}
