/*
 * Sizes and draws page dots 8 dp across, spaced one dot apart. onMeasure derives the width from
 * pages, and onDraw colours each dot by whether it is selected. setPagesAndSelected requests a
 * layout because the width depends on the page count, while setSelectedIndex only redraws.
 */
package com.ss.android.buzz.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * A pager's dots: one per page, the selected one dark, the others light.
 */
class BannerIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val dotSize = 8 * resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var pages = 0
    private var selected = 0

    fun setPagesAndSelected(pages: Int, selected: Int) {
        this.pages = pages
        this.selected = selected
        requestLayout()
        invalidate()
    }

    fun setSelectedIndex(index: Int) {
        selected = index
        invalidate()
    }

    fun getSelectedIndex(): Int = selected

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // For 3 pages the width is 8 dp × 5 = 40 dp, which fits three dots with one dot's gap
        // between each; zero pages measures 0 wide.
        val width = if (pages > 0) (dotSize * (2 * pages - 1)).toInt() else 0
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(dotSize.toInt(), heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        for (i in 0 until pages) {
            paint.color = if (i == selected) Color.parseColor("#ff111214") else Color.parseColor("#ffc4c7cc")
            // Dot i spans 2i to 2i+1 dot widths, so its centre is half a dot in from its left
            // edge; the y centre is the middle of the view.
            canvas.drawCircle(dotSize * (2 * i + 0.5f), height / 2f, dotSize / 2, paint)
        }
    }
}
