/*
 * RecyclerView that shares horizontal swipes with its parent. On touch down it blocks parent
 * interception. On each move it releases the gesture when the move is mostly vertical, when there
 * is no LinearLayoutManager or adapter, or when the list already sits at the edge in the swipe
 * direction. Every event still goes through RecyclerView's normal dispatch.
 */
package com.ss.android.application.app.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class SlideRecyclerView : RecyclerView {
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private var downX = 0
    private var downY = 0
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                // The down position is the reference for every later move of the same gesture,
                // truncated to whole pixels.
                downX = ev.x.toInt()
                downY = ev.y.toInt()
                // 按下时让父控件不拦截事件
                parent.requestDisallowInterceptTouchEvent(true)
            }
            // 滑动时根据方向和列表位置决定父控件是否拦截事件
            MotionEvent.ACTION_MOVE -> {
                // Offsets are measured from the down point, not from the previous move; for
                // example, down at x=100 and now at x=160 gives moveX=60, a rightward swipe.
                val moveX = (ev.x - downX).toInt()
                val moveY = (ev.y - downY).toInt()
                // 上下滑动的话，就让父控件拦截事件
                if (abs(moveX) < abs(moveY)) {
                    parent.requestDisallowInterceptTouchEvent(false)
                } else {
                    // Without a linear layout manager and an adapter the edge positions cannot be
                    // read, so the parent is allowed to intercept.
                    if (layoutManager == null || adapter == null || layoutManager !is LinearLayoutManager) {
                        parent.requestDisallowInterceptTouchEvent(false)
                    } else {
                        // Completely visible positions are used, so a partly shown first or last
                        // item does not count as being at the edge.
                        val findFirstVisibleItemPosition = (layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                        // When neither edge item is completely visible, no branch below runs and
                        // the block set on down stays, so the list keeps the swipe.
                        val findLastVisibleItemPosition = (layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition()
                        // 第一项完全可见时，向右滑动交给父控件
                        if (findFirstVisibleItemPosition == 0) {
                            // If the whole list fits on screen, this branch wins, so a leftward
                            // swipe stays with the list even though the last item is visible too.
                            if (moveX > 0) {
                                parent.requestDisallowInterceptTouchEvent(false)
                            } else {
                                parent.requestDisallowInterceptTouchEvent(true)
                            }
                            // 最后一项完全可见时，向左滑动交给父控件
                        } else if (findLastVisibleItemPosition == adapter!!.itemCount - 1) {
                            if (moveX < 0) {
                                parent.requestDisallowInterceptTouchEvent(false)
                            } else {
                                parent.requestDisallowInterceptTouchEvent(true)
                            }
                        }
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
