/*
 * Wraps the podcast controls and watches how a finger moves from where it went down. While the
 * move is more sideways than up or down, it asks its ancestors not to intercept, so children such
 * as the seek bar keep the drag. Other moves and lifts return false and never reach the children.
 */
package com.ss.android.buzz.podcast.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewParent
import android.widget.FrameLayout
import android.widget.SeekBar
import id.co.quavinia.R

class PodCastControlView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var downX = -1
    private var downY = -1
    private val maxParentDepth = 10

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {

        val x = event?.x?.toInt() ?: 0
        val y = event?.y?.toInt() ?: 0

        when (event?.action) {

            MotionEvent.ACTION_DOWN -> {
                /* 保存按下的坐标 */
                downX = x
                downY = y
            }

            MotionEvent.ACTION_MOVE -> {
                if (!isHorizontalSwipe(x, y)) {
                    return false
                }
                /* 阻止父容器拦截滑动事件 */
                requestDisallowInterceptTouchEvent(true)
                /* 向父容器逐级传递，最多 maxParentDepth 层 */
                var parentViewGroup = parent as ViewParent
                // Stops at the first ancestor that has no parent, so the topmost one is never
                // called directly and at most 10 are called.
                for (i in 0 until maxParentDepth) {
                    if (parentViewGroup.parent != null) {
                        parentViewGroup.requestDisallowInterceptTouchEvent(true)
                        parentViewGroup = parentViewGroup.parent
                    } else {
                        break
                    }
                }
            }

            MotionEvent.ACTION_UP -> {
                // A lift that does not end a sideways move resets the seek bar thumb and is not
                // passed to the children.
                if (!isHorizontalSwipe(x, y)) {
                    findViewById<SeekBar>(R.id.podcast_seekbar)?.thumb =
                        resources.getDrawable(R.drawable.aib)
                    return false
                }
                /* 阻止父容器拦截滑动事件 */
                requestDisallowInterceptTouchEvent(true)
            }

            else -> {
            }
        }
        return super.dispatchTouchEvent(event)
    }

    private fun isHorizontalSwipe(x: Int, y: Int): Boolean {
        // A move with no change on either axis counts as not horizontal.
        if (y == downY || x == downX) return false
        // The division is on Ints: dy=10, dx=30 gives 0 and counts as horizontal, while dy=30,
        // dx=10 gives 3 and does not.
        if ((y - downY).div(x - downX).toDouble() in -0.5..0.5) {
            return true
        }
        return false
    }
}
