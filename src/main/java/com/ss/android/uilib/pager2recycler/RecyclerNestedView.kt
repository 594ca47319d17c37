/*
 * Settles touch conflicts between this RecyclerView and its scrolling parent. On each gesture it
 * decides whether the parent may intercept. A press always claims the gesture. Each move then
 * keeps or releases the claim, depending on whether the list can still scroll in the finger's
 * direction along its own axis. Lifting or cancelling always releases the claim. lastX and lastY
 * carry the press position between events.
 */
package com.ss.android.uilib.pager2recycler

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

import kotlin.math.abs

/**
 * <pre>
 *     desc: 不支持像快速滑动 Pager2 一样滑动切换 TAB（多次）
 * </pre>
 */
class RecyclerNestedView: RecyclerView {

    constructor(context: Context, attrs: AttributeSet?)
            : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int)
            : super(context, attrs, defStyle)

    //=======================基础===========================

    private var lastX: Int = 0
    /**
     * Updated only on down and on up/cancel, so every move delta is measured from the press point,
     * not from the previous move.
     */
    private var lastY: Int = 0
    private val logTag = "RecyclerNestedView-"
    /**
     * Debug logging in dispatchTouchEvent happens only when this is true.
     */
    private var logEnabled = false

    private fun requestParentDisallowIntercept(disallow: Boolean) {
        parent?.requestDisallowInterceptTouchEvent(disallow)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {

        ev?.run {
            when (action) {
                // Blocks the parent at once, so it cannot take the gesture before any move has
                // been judged.
                MotionEvent.ACTION_DOWN -> {
                    lastX = this.x.toInt()
                    lastY = this.y.toInt()
                    requestParentDisallowIntercept(true)
                }
                MotionEvent.ACTION_MOVE -> {
                    val newX = x.toInt()
                    val newY = y.toInt()
                    val differentX = newX - lastX
                    val differentY = newY - lastY
                    val absDifferentX = abs(differentX)
                    val absDifferentY = abs(differentY)
                    // 刷新本 View 和父滑动冲突
                    updateDisallowIntercept(
                        differentX, differentY,
                        absDifferentX, absDifferentY
                    )
                }
                // Hands interception back to the parent, so the next gesture starts undecided.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    requestParentDisallowIntercept(false)
                    lastX = this.x.toInt()
                    lastY = this.y.toInt()
                    if (logEnabled) {
                        Log.d("${logTag}ACTION_${if (action == MotionEvent.ACTION_UP) "UP" else "CANCEL"}", "lastXUp:$lastX")
                    }
                    if (logEnabled) {
                        Log.d("${logTag}ACTION_${if (action == MotionEvent.ACTION_UP) "UP" else "CANCEL"}", "lastYUp:$lastY")
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    private fun updateDisallowIntercept(
        differentX: Int, differentY: Int,
        absDifferentX: Int, absDifferentY: Int
    ) {
        // For example, with a horizontal layout, moving from x=100 to x=80 gives differentX=-20.
        // The list keeps the gesture if it can still scroll right; otherwise the parent is allowed
        // to take it. A differentX of 0 takes the else branch.
        if (layoutManager?.canScrollHorizontally() == true) {
            val canScrollLeft = canScrollHorizontally(-1)
            val canScrollRight = canScrollHorizontally(1)
            if (differentX < 0) {
                if (canScrollRight) {
                    // left-fling
                    requestParentDisallowIntercept(true)
                } else {
                    requestParentDisallowIntercept(false)
                }
            } else {
                if (canScrollLeft) {
                    // right-fling
                    requestParentDisallowIntercept(true)
                } else {
                    requestParentDisallowIntercept(false)
                }
            }
            // A mostly vertical drag on a horizontal list always goes to the parent, whatever the
            // edge checks above decided. For example, |dx|=20 and |dy|=30 releases.
            if (absDifferentX < absDifferentY) {
                requestParentDisallowIntercept(false)
            }
        } else {
            // Any layout manager that does not scroll horizontally, including a null one, is
            // handled as vertical.
            val canScrollUp = canScrollVertically(-1)
            val canScrollDown = canScrollVertically(1)
            if (differentY < 0) {
                if (canScrollDown) {
                    // up-fling
                    requestParentDisallowIntercept(true)
                } else {
                    requestParentDisallowIntercept(false)
                }
            } else {
                if (canScrollUp) {
                    // down-fling
                    requestParentDisallowIntercept(true)
                } else {
                    requestParentDisallowIntercept(false)
                }
            }
            // This mirrors the horizontal case: a mostly sideways drag on a vertical list always
            // releases.
            if (absDifferentY < absDifferentX) {
                requestParentDisallowIntercept(false)
            }
        }
    }
}
