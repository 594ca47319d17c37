/*
 * Decides for itself whether to start dragging, so that drags the list should not handle pass on
 * to its children. Down events record the tracked pointer and its rounded position. Each move is
 * compared against touchSlop before RecyclerView's own intercept logic is consulted. touchSlop is
 * set from ViewConfiguration in init and reset whenever setScrollingTouchSlop chooses a different
 * slop kind.
 */
package com.ss.android.uilib.pager2recycler

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration

import androidx.recyclerview.widget.RecyclerView

import kotlin.math.abs

/**
 * <pre>
 *     desc: 支持像快速滑动 Pager2 一样滑动切换 TAB（多次）;
 *     但只是父 ViewPager 切换 TAB 不会再自动左右交互分页滑动切换（单次）
 * </pre>
 */
class RecyclerPagerView: RecyclerView {

    // 构造函数
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int)
            : super(context, attrs, defStyle)

    //=======================基础===========================

    private var touchSlop: Int = 0

    init {
        val configuration = ViewConfiguration.get(context)
        // Matches the default slop, as the base class uses unless told otherwise.
        touchSlop = configuration.scaledTouchSlop
    }

    private var activePointerId: Int = 0

    private var lastDownX: Int = 0
    private var lastDownY: Int = 0

    override fun setScrollingTouchSlop(slopConstant: Int) {
        super.setScrollingTouchSlop(slopConstant)
        val configuration = ViewConfiguration.get(context)
        // Any value other than these two constants leaves touchSlop unchanged.
        when (slopConstant) {
            TOUCH_SLOP_DEFAULT -> {
                touchSlop = configuration.scaledTouchSlop
            }
            TOUCH_SLOP_PAGING -> {
                touchSlop = configuration.scaledPagingTouchSlop
            }
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val action = ev.actionMasked
        val actionIndex = ev.actionIndex

        return when (action) {
            MotionEvent.ACTION_DOWN -> {
                activePointerId = ev.getPointerId(0)
                // Adding 0.5 before toInt rounds non-negative coordinates to the nearest pixel.
                lastDownX = (ev.x + 0.5f).toInt()
                lastDownY = (ev.y + 0.5f).toInt()
                super.onInterceptTouchEvent(ev)
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                // A new finger becomes the tracked pointer, and distances are measured from where
                // it landed.
                activePointerId = ev.getPointerId(actionIndex)
                lastDownX = (ev.getX(actionIndex) + 0.5f).toInt()
                lastDownY = (ev.getY(actionIndex) + 0.5f).toInt()
                super.onInterceptTouchEvent(ev)
            }
            MotionEvent.ACTION_MOVE -> {
                val pointerIndex = ev.findPointerIndex(activePointerId)
                // Returns false when the tracked pointer is absent from this event, without
                // calling the base class.
                if (pointerIndex < 0) {
                    return false
                }
                val x = (ev.getX(pointerIndex) + 0.5f).toInt()
                val y = (ev.getY(pointerIndex) + 0.5f).toInt()
                val sldX = abs(x - lastDownX)
                val sldY = abs(y - lastDownY)
                // 1 is RecyclerView.SCROLL_STATE_DRAGGING. Once a drag is under way, the base
                // class alone decides.
                if (scrollState != 1) {
                    var canScrollHorizontally = layoutManager!!.canScrollHorizontally()
                    var canScrollVertically = layoutManager!!.canScrollVertically()
                    // The vertical check below reads this already-filtered value. For example,
                    // with a horizontal-only layout, sldX=30, sldY=40 and touchSlop=8, both
                    // results are false and the move is not intercepted.
                    canScrollHorizontally =
                        canScrollHorizontally && sldX > touchSlop && (sldX >= sldY || canScrollVertically)
                    canScrollVertically =
                        canScrollVertically && sldY > touchSlop && (sldY >= sldX || canScrollHorizontally)

                    val intercept = canScrollHorizontally || canScrollVertically

                    // The base class is asked only when an axis qualifies, so a rejected move
                    // never reaches its own drag detection.
                    return intercept && super.onInterceptTouchEvent(ev)
                } else {
                    super.onInterceptTouchEvent(ev)
                }
            }
            else -> {
                super.onInterceptTouchEvent(ev)
            }
        }
    }

}
