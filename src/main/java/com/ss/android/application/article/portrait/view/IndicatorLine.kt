/*
 * Draws a horizontal progress bar. The part from the left edge up to progress × width is filled
 * with the progress color, and the rest with the track color. A single Paint and Rect are reused
 * for both passes.
 */
package com.ss.android.application.article.portrait.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

import androidx.annotation.AttrRes

import id.co.quavinia.R.styleable

import id.co.quavinia.R

class IndicatorLine @JvmOverloads constructor(context: Context, set: AttributeSet?, @AttrRes defStyleAttr: Int = 0)
    : View(context, set, defStyleAttr) {
    /**
     * The setter redraws at once. Progress is a fraction of the width; for example, width 200 and
     * progress 0.25 split the bar at 50px.
     */
    var progress: Float = 0f
        set(value) {
            field = value
            invalidate()
        }

    private val progressColor: Int
    private val trackColor: Int

    private val paint: Paint
    private val rect: Rect

    init {
        if (set != null) {
            val ta = context.obtainStyledAttributes(set, styleable.IndicatorLine)
            // Index 0 of the IndicatorLine styleable gives the starting progress and defaults to
            // 0.
            progress = ta.getFloat(0, 0f)
            ta.recycle()
        }

        trackColor = resources.getColor(R.color.C4_test)
        progressColor = resources.getColor(R.color.C7_test)
        paint = Paint()
        rect = Rect()
    }

    override fun onDraw(canvas: Canvas) {
        paint.style = Paint.Style.FILL
        paint.isAntiAlias = true

        // draw track line
        paint.color = trackColor
        // The track is drawn first, from the split point to the right edge. The progress pass then
        // reuses the same top and bottom.
        rect.left = (width * progress).toInt()
        rect.top = 0
        rect.right = width
        rect.bottom = height
        canvas?.drawRect(rect, paint)

        // draw progress line
        rect.left = 0
        // The same split value is computed again, so the two rectangles meet with no gap or
        // overlap.
        rect.right = (width * progress).toInt()
        paint.color = progressColor
        canvas?.drawRect(rect, paint)
    }
}
