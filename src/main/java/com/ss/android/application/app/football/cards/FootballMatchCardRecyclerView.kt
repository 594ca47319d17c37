/*
 * Keeps the parent from taking over horizontal swipes on this list, except where the list cannot
 * scroll further or the drag is mostly vertical. Each gesture's start point is recorded on
 * ACTION_DOWN, and each ACTION_MOVE compares the current point against it before the event passes
 * on to normal RecyclerView handling.
 */
package com.ss.android.application.app.football.cards

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class FootballMatchCardRecyclerView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) :
        RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Start point of the current gesture in view coordinates, truncated to whole pixels; the move
     * distances are measured from it.
     */
    private var downX = 0
    private var downY = 0

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x.toInt()
                downY = ev.y.toInt()
            }
            MotionEvent.ACTION_MOVE -> {
                val moveX: Int = (ev.x - downX).toInt()
                val moveY: Int = (ev.y - downY).toInt()
                // A mostly vertical drag, for example dx 5 and dy 20, lets the parent intercept so
                // it can scroll vertically.
                if (abs(moveX) < abs(moveY)) {
                    parent.requestDisallowInterceptTouchEvent(false)
                    return super.dispatchTouchEvent(ev)
                }
                if (layoutManager != null && adapter != null && layoutManager is LinearLayoutManager) {
                    val firstCompletelyVisiblePosition = (layoutManager as LinearLayoutManager).
                        findFirstCompletelyVisibleItemPosition()
                    val lastCompletelyVisiblePosition = (layoutManager as LinearLayoutManager).
                        findLastCompletelyVisibleItemPosition()
                    // At the start of the list, a rightward drag (down at x=100, now at x=130, so
                    // moveX=30) cannot scroll further, so the parent may take it. A leftward drag
                    // stays with the list.
                    if (firstCompletelyVisiblePosition == 0) {
                        if (moveX > 0) {
                            parent.requestDisallowInterceptTouchEvent(false)
                        } else {
                            parent.requestDisallowInterceptTouchEvent(true)
                        }
                    } else if (lastCompletelyVisiblePosition == adapter!!.itemCount - 1) {
                        parent.requestDisallowInterceptTouchEvent(true)
                    }
                } else {
                    parent.requestDisallowInterceptTouchEvent(false)
                }

            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
