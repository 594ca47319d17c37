/*
 * Stores the last position it reported and calls the listener only when a new lookup differs,
 * looking on every scroll step or only when scrolling stops, as the behavior says.
 */
package com.ss.android.utils.ui.rv.snap

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

/**
 * Tells the listener when the snapped row changes: while scrolling (NOTIFY_ON_SCROLL) or once the
 * list rests (NOTIFY_ON_SCROLL_STATE_IDLE).
 */
class SnapOnScrollListener(
    private val snapHelper: SnapHelper,
    private val behavior: Behavior,
    private val listener: OnSnapPositionChangeListener
) : RecyclerView.OnScrollListener() {
    enum class Behavior { NOTIFY_ON_SCROLL, NOTIFY_ON_SCROLL_STATE_IDLE }

    /**
     * Starts at NO_POSITION, so the first row found snapped is reported; losing the snap view
     * later reports -1.
     */
    private var snapPosition = RecyclerView.NO_POSITION

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (behavior == Behavior.NOTIFY_ON_SCROLL) {
            notifyIfChanged(recyclerView)
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (behavior == Behavior.NOTIFY_ON_SCROLL_STATE_IDLE && newState == RecyclerView.SCROLL_STATE_IDLE) {
            notifyIfChanged(recyclerView)
        }
    }

    private fun notifyIfChanged(recyclerView: RecyclerView) {
        val position = snapHelper.getSnapPosition(recyclerView)
        // Scrolling within row 3 thus reports 3 once, not on each step.
        if (position != snapPosition) {
            snapPosition = position
            listener.onSnapPositionChange(position)
        }
    }
}
