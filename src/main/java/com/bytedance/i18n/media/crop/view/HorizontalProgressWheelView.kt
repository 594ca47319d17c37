/*
 * A sideways drag control that turns finger movement into an angle held within plus or minus
 * MAX_ANGLE, and draws a tick scale that scrolls with it. onTouchEvent keeps the last touch x and
 * turns each move into degrees, one degree per tickSpacing pixels. It then stores the clamped
 * angle, redraws, and reports start, each change and end to the ScrollingListener. onDraw places
 * every tick by its distance from the current angle, while the marker line and the rounded angle
 * label stay fixed at the centre.
 */
package com.bytedance.i18n.media.crop.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * A wheel of ticks turned by dragging sideways: each tick is one degree, from -45 to 45. The
 * middle tick is marked, and the ticks scroll under it as the angle changes.
 */
class HorizontalProgressWheelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val density = resources.displayMetrics.density
    /**
     * The same 8 dp is one degree of drag and the gap between drawn ticks; at density 2, a 32 px
     * drag turns the wheel 2 degrees.
     */
    private val tickSpacing = 8 * density
    private val tickPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        strokeWidth = 1 * density
    }
    private val middlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#FFFE2C55")
        strokeWidth = 2 * density
        textAlign = Paint.Align.CENTER
        textSize = 12 * density
    }
    private var listener: ScrollingListener? = null
    private var lastX = 0f
    private var scrolling = false

    /**
     * The wheel's angle in degrees, within [-MAX_ANGLE, MAX_ANGLE].
     */
    var angle = 0f
        private set

    fun setScrollingListener(listener: ScrollingListener?) {
        this.listener = listener
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                scrolling = true
                // Once a drag starts, the parent may no longer take the gesture over, so sideways
                // movement keeps reaching this view.
                parent?.requestDisallowInterceptTouchEvent(true)
                listener?.onScrollStart()
            }
            MotionEvent.ACTION_MOVE -> {
                // Dragging right turns the wheel back, as the ticks follow the finger.
                val distance = lastX - event.x
                if (distance != 0f) {
                    lastX = event.x
                    // With angle 44, a 24 px drag and a 16 px tick spacing, 44 + 1.5 = 45.5 is
                    // clamped to 45, so the reported delta is 1 rather than 1.5.
                    val newAngle = (angle + distance / tickSpacing).coerceIn(-MAX_ANGLE, MAX_ANGLE)
                    val delta = newAngle - angle
                    // At either limit, further dragging gives a delta of 0, so nothing is redrawn
                    // or reported.
                    if (delta != 0f) {
                        angle = newAngle
                        invalidate()
                        listener?.onScroll(angle, delta)
                    }
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // The flag makes onScrollEnd fire once per gesture, and only after a down started
                // one.
                if (scrolling) {
                    scrolling = false
                    listener?.onScrollEnd()
                }
            }
        }
        // Returning true for every event keeps the rest of the gesture coming to this view after
        // ACTION_DOWN.
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val centerX = width / 2f
        val tickTop = height * 0.55f
        val tickBottom = height.toFloat() - paddingBottom
        val first = (-MAX_ANGLE).toInt()
        val last = MAX_ANGLE.toInt()
        for (degree in first..last) {
            // The tick whose degree equals angle sits at the centre; with angle 10 and 16 px
            // spacing, degree 12 is drawn 32 px to the right.
            val x = centerX + (degree - angle) * tickSpacing
            if (x < 0 || x > width) continue
            // Every fifth tick is longer; ticks fade towards the edges.
            val top = if (degree % 5 == 0) tickTop else (tickTop + tickBottom) / 2
            // Alpha is 255 at the centre and falls off linearly toward the edges, never below 40;
            // the +1 keeps the divisor nonzero when the width is 0.
            tickPaint.alpha = (255 * (1 - abs(x - centerX) / (centerX + 1))).roundToInt().coerceIn(40, 255)
            canvas.drawLine(x, top, x, tickBottom, tickPaint)
        }
        canvas.drawLine(centerX, tickTop - 2 * density, centerX, tickBottom, middlePaint)
        canvas.drawText("${angle.roundToInt()}°", centerX, tickTop - 6 * density, middlePaint)
    }

    companion object {
        const val MAX_ANGLE = 45f
    }
}
