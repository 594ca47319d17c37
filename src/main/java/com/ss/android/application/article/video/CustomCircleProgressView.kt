/*
 * Keeps a clamped progress value and redraws on each change: a light grey full ring as the track,
 * with a white arc over it whose sweep is the progress share of 360 degrees.
 */
package com.ss.android.application.article.video

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * A video download's progress (0 to 100) as a ring that fills clockwise from the top.
 */
class CustomCircleProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    private var progress = 0
    /**
     * 3dp converted to pixels for the screen's density.
     */
    private val stroke = 3 * resources.displayMetrics.density
    private val bounds = RectF()
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = stroke
        color = Color.LTGRAY
    }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = stroke
        color = Color.WHITE
    }

    fun setProgress(progress: Int) {
        // Values out of range are clamped: 150 draws as 100, and -5 as 0.
        this.progress = progress.coerceIn(0, 100)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Inset by half the stroke so the ring's full width stays inside the view.
        bounds.set(stroke / 2, stroke / 2, width - stroke / 2, height - stroke / 2)
        canvas.drawOval(bounds, trackPaint)
        // -90 degrees is the top. Progress 25 sweeps 25 * 360 / 100 = 90 degrees, a quarter ring.
        // useCenter false draws an arc, not a wedge.
        canvas.drawArc(bounds, -90f, progress * 360f / 100, false, progressPaint)
    }
}
