/*
 * Turns a downward drag on the last child into an exit and a release above it into an intercept
 * callback. onInterceptTouchEvent records where a gesture starts and takes over once the finger
 * moves down past the touch slop. onTouchEvent then moves the panel and decides what happens on
 * release, with both methods sharing downY and dragging.
 */
package com.ss.android.article.ugc.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout

/**
 * The root of a bottom panel: a tap outside the panel goes to the intercept listener, and
 * dragging the panel down by a quarter of its height calls the exit action.
 */
class DragRootView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    interface OnInterceptClickListener {
        fun onInterceptClick(view: View): Boolean
    }

    private var exitInvoke: (() -> Unit)? = null
    private var interceptClickListener: OnInterceptClickListener? = null
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downY = 0f
    private var dragging = false

    fun setExitInvoke(action: (() -> Unit)?) {
        exitInvoke = action
    }

    fun setOnInterceptClickListener(listener: OnInterceptClickListener?) {
        interceptClickListener = listener
    }

    /**
     * The last child, drawn on top, is the panel; null when there are no children.
     */
    private fun panel(): View? = if (childCount > 0) getChildAt(childCount - 1) else null

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downY = ev.y
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> if (ev.y - downY > touchSlop) dragging = true
        }
        // The gesture is taken from the children only after a downward move past the slop.
        return dragging
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val panel = panel()
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downY = event.y
                return true
            }
            MotionEvent.ACTION_MOVE -> if (dragging && panel != null) {
                panel.translationY = (event.y - downY).coerceAtLeast(0f)
            }
            MotionEvent.ACTION_UP -> {
                if (dragging && panel != null) {
                    dragging = false
                    // The panel exits once it is dragged past a quarter of its height: an 800px
                    // panel exits past 200px and otherwise springs back to 0.
                    if (panel.translationY > panel.height / 4f) {
                        exitInvoke?.invoke()
                    } else {
                        panel.translationY = 0f
                    }
                } else if (panel == null || event.y < panel.top + panel.translationY) {
                    // Without a drag, a release above the panel's drawn top, or with no panel at
                    // all, counts as an outside tap.
                    interceptClickListener?.onInterceptClick(this)
                }
            }
        }
        return true
    }
}
