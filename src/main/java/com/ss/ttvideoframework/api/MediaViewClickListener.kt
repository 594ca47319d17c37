/*
 * onTouch follows each gesture from down to up. Movement past the touch slop makes it a drag that
 * reports offsets, and an up without a drag goes to onTap. onTap counts taps and posts a reset on
 * the main thread after the double-tap timeout. Each new tap cancels the pending reset, so taps
 * closer together than the timeout keep counting.
 */
package com.ss.ttvideoframework.api

import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

/**
 * Tells a media view's taps apart: one tap is told once no second one follows within the
 * double-tap time, two taps are a double click, and more are a "crazy" click with their count.
 * A drag tells its offset from where it started instead.
 */
class MediaViewClickListener(private val clickType: ClickType, private val callback: Callback) : View.OnTouchListener {

    enum class ClickType {
        MULTI_CLICK
    }

    interface Callback {
        fun onDoubleClick(event: MotionEvent)
        fun onUp(event: MotionEvent)
        fun onOneClick(event: MotionEvent)
        fun onMove(x: Float, y: Float)
        fun onCrazyClick(event: MotionEvent, count: Int)
    }

    var mediaView: View? = null

    private val handler = Handler(Looper.getMainLooper())
    private var downX = 0f
    private var downY = 0f
    private var moved = false
    private var tapCount = 0
    private var pendingClick: Runnable? = null

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // The slop comes from the media view's context when one is set, else from the touched
        // view's.
        val slop = ViewConfiguration.get((mediaView ?: v).context).scaledTouchSlop
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                moved = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.x - downX
                val dy = event.y - downY
                // Once moved is set, every later move reports, even back inside the slop, until
                // the next down.
                if (moved || Math.abs(dx) > slop || Math.abs(dy) > slop) {
                    moved = true
                    callback.onMove(dx, dy)
                }
            }
            MotionEvent.ACTION_UP -> {
                callback.onUp(event)
                if (!moved) {
                    // A copy is taken because the system recycles the up event after dispatch, and
                    // the delayed runnable still reads it.
                    onTap(MotionEvent.obtain(event))
                }
            }
        }
        // Returning true consumes every event, so the view's own touch and click handling does not
        // run.
        return true
    }

    private fun onTap(event: MotionEvent) {
        pendingClick?.let { handler.removeCallbacks(it) }
        tapCount++
        when {
            // Example with a 300 ms timeout and taps 200 ms apart: the second tap gives
            // onDoubleClick, the third gives onCrazyClick with 3, and the reset runs 300 ms after
            // the third. onOneClick fires only when the runnable captured a count of 1.
            tapCount == 2 -> callback.onDoubleClick(event)
            tapCount > 2 -> callback.onCrazyClick(event, tapCount)
        }
        val count = tapCount
        pendingClick = Runnable {
            if (count == 1 && clickType == ClickType.MULTI_CLICK) {
                callback.onOneClick(event)
            }
            tapCount = 0
            pendingClick = null
        }.also { handler.postDelayed(it, ViewConfiguration.getDoubleTapTimeout().toLong()) }
    }
}
