/*
 * Draws a round indicator: a thin outline circle on every draw, plus a small filled center when
 * status is selected. The initial status can come from XML.
 */
package com.ss.android.application.article.portrait.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import androidx.annotation.AttrRes

import id.co.quavinia.R.styleable

import id.co.quavinia.R

class IndicatorDot @JvmOverloads constructor(context: Context, set: AttributeSet?,  @AttrRes defStyleAttr: Int = 0) : View(context, set, defStyleAttr) {
    private val paint = Paint()

    /**
     * Only onDraw reads this. The setter does not invalidate, so a caller who changes it must
     * redraw the view.
     */
    var status : Int = STATUS_UNSELECTED

    init {
        if (set != null) {
            val ta = context.obtainStyledAttributes(set, styleable.IndicatorDot)
            // Reads index 0 of the IndicatorDot styleable and falls back to unselected when the
            // attribute is absent.
            status = ta.getInt(0, STATUS_UNSELECTED)
            ta.recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        val w = width * 0.5f
        val h = height * 0.5f

        // The radius is half the smaller side. For example, a 20×30 view has its center at (10,
        // 15) and r = 10.
        val r = if (w < h) w else h

        // draw stroke
        paint.reset()
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 1f.dpToPx()
        paint.color = resources.getColor(R.color.C4_test)
        paint.isAntiAlias = true
        // The radius is inset by half the stroke width so the outline stays inside the view
        // bounds.
        canvas?.drawCircle(w, h, r - paint.strokeWidth * 0.5f, paint)

        if (status == STATUS_SELECTED) {
            // fill
            val fillRadius = 3f.dpToPx()
            paint.reset()
            paint.style = Paint.Style.FILL
            paint.color = resources.getColor(R.color.C7_test)
            paint.isAntiAlias = true
            canvas?.drawCircle(w, h, fillRadius, paint)
        }
    }

    private fun Float.dpToPx(): Float {
        // The 0.5 is added but the result is not rounded, so at density 2, 1dp gives 2.5px.
        return this * resources.displayMetrics.density + 0.5f
    }

    companion object {
        const val STATUS_UNSELECTED = 1
        const val STATUS_SELECTED = 2
    }
}
