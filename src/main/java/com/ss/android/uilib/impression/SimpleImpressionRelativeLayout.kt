/*
 * Gives a RelativeLayout the same on-screen reports and holds the ImpressionTracker both layouts
 * share. A layout attaches its tracker when it joins a window and detaches it when it leaves. In
 * between, every scroll or global layout pass re-checks visibility, and the listener hears only
 * changes, with a final false on detach if the view was showing.
 */
package com.ss.android.uilib.impression

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.ViewTreeObserver
import android.widget.RelativeLayout

/**
 * A layout that tells its listener whenever it comes into view on screen or leaves it.
 */
open class SimpleImpressionRelativeLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val tracker = ImpressionTracker(this)

    fun onVisibilityChanged(listener: (Boolean) -> Unit) {
        tracker.listener = listener
    }

    fun setVisibilityListener(listener: (Boolean) -> Unit) = onVisibilityChanged(listener)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        tracker.attach()
    }

    override fun onDetachedFromWindow() {
        tracker.detach()
        super.onDetachedFromWindow()
    }
}

/**
 * Follows a view's visibility on screen (shown and with a visible area) through its window's
 * layout and scroll changes, and reports each change.
 */
class ImpressionTracker(private val view: android.view.View) : ViewTreeObserver.OnScrollChangedListener,
    ViewTreeObserver.OnGlobalLayoutListener {

    var listener: ((Boolean) -> Unit)? = null
        set(value) {
            field = value
            // Forgetting the old state makes update report true to a new listener when the view is
            // already showing; a hidden view reports nothing.
            visible = false
            update()
        }
    private var visible = false

    fun attach() {
        view.viewTreeObserver.addOnScrollChangedListener(this)
        view.viewTreeObserver.addOnGlobalLayoutListener(this)
        update()
    }

    fun detach() {
        view.viewTreeObserver.removeOnScrollChangedListener(this)
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        if (visible) {
            visible = false
            listener?.invoke(false)
        }
    }

    override fun onScrollChanged() = update()

    override fun onGlobalLayout() = update()

    private fun update() {
        // Visible means the view and its ancestors are all VISIBLE and attached, and some part of
        // it lies inside the window, since getGlobalVisibleRect returns false otherwise.
        val now = view.isShown && view.getGlobalVisibleRect(Rect())
        if (now != visible) {
            visible = now
            listener?.invoke(now)
        }
    }
}
