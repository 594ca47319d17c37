/*
 * Draws a row of filled circles, one per page, using one paint for the circle at selectedIndex and
 * another for the rest. Colours, gap and radius are read once in init from four styled attributes.
 * onDraw then places the dots horizontally around the middle of the screen width, with each dot's
 * top at the view's top. Callers set pageCount and selectedIndex separately, or use
 * setPagesAndSelected to set both and redraw.
 */
package com.ss.android.buzz.view

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.ss.android.uilib.util.DimenUtils
import id.co.quavinia.R

class BannerIndicatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : View(context, attrs, defStyle) {
    /**
     * Changing this alone does not trigger a redraw, unlike selectedIndex; setPagesAndSelected
     * sets both and redraws.
     */
    var pageCount: Int = 0
    var selectedIndex: Int = 0
        set(value) {
            if (field != value) {
                field = value
                invalidate()
            }
        }

    /**
     * These four keep -1 unless attrs is non-null, because init reads them only from the styled
     * attributes.
     */
    private var selectedColor: Int = -1
    private var defaultColor: Int = -1
    private var spacing: Float = -1f
    private var dotRadius: Float = -1f
    private lateinit var selectedPaint: Paint
    private lateinit var defaultPaint: Paint

    init {
        if (attrs != null) {
            // The indices passed to getColor and getDimension below are positions in this array: 0
            // and 3 are the colours, 1 the gap and 2 the radius.
            val a: TypedArray = context.obtainStyledAttributes(attrs, intArrayOf(R.attr.d8, R.attr.d9, R.attr.d_, R.attr.da), defStyle, 0)
            selectedColor = a.getColor(0, ContextCompat.getColor(context, R.color.fq))
            defaultColor = a.getColor(3, ContextCompat.getColor(context, R.color.ga))
            selectedPaint = Paint().apply {
                isAntiAlias = true
                color = selectedColor
                style = Paint.Style.FILL
            }
            defaultPaint = Paint().apply {
                isAntiAlias = true
                color = defaultColor
                style = Paint.Style.FILL
            }

            spacing = a.getDimension(1, DimenUtils.dpToPx(16).toFloat())
            dotRadius = a.getDimension(2, DimenUtils.dpToPx(3).toFloat())

            a.recycle()
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (pageCount <= 0) return
        if (canvas == null) return
        // With 3 pages, radius 3 and spacing 16, this gives 9 + 32 = 41, so the first centre sits
        // 20.5 left of screen centre and each later one is dx = 22 further right.
        val totalWidth = pageCount * dotRadius + (pageCount - 1) * spacing
        val startLeftX = (DimenUtils.getScreenWidth(context) / 2) - (totalWidth / 2)
        val cy = dotRadius
        val dx = dotRadius * 2 + spacing
        for (i in 0 until pageCount) {
            val cx = startLeftX + i * dx
            canvas.drawCircle(
                cx,
                cy,
                dotRadius,
                if (i == selectedIndex) selectedPaint else defaultPaint
            )
        }
    }

    fun setPagesAndSelected(pages: Int, selected: Int) {
        this.pageCount = pages
        this.selectedIndex = selected
        invalidate()
    }
}
