/*
 * Draws a rounded-rectangle frame over other content: a border stroke along a rounded path, then a
 * mask color over everything outside that path, leaving the inside see-through. The outline is
 * kept in clipPath and rebuilt from the four corner radii whenever the view is measured or the
 * radii change, and onDraw only reads it. Colors, border width and radii come from styled
 * attributes at construction. The setters can change them later, and each one redraws.
 */
package com.ss.android.buzz.section.mediacover.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.ss.android.uilib.util.DimenUtils
import id.co.quavinia.R

class RoundRectMaskView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint()
    private val clearXfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    /**
     * Radii in pixels, in the order top-left, top-right, bottom-right, bottom-left, as read by
     * updatePath.
     */
    private val cornerRadii = floatArrayOf(0f, 0f, 0f, 0f)
    private val clipPath = Path()
    private var maskColor: Int
    private var borderColor: Int
    private var borderWidth: Float

    fun setBorderColor(color: Int) {
        borderColor = color
        invalidate()
    }

    fun setBorderWidth(width: Float) {
        borderWidth = width
        invalidate()
    }

    fun setMaskColor(color: Int) {
        this.maskColor = color
        invalidate()
    }

    /**
     * Integer pixel values go through the float overload.
     */
    fun setBorderWidth(width: Int) {
        setBorderWidth(width.toFloat())
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (canvas != null) {
            paint.reset()
            paint.isAntiAlias = true
            // draw stroke around the path bounds
            paint.style = Paint.Style.STROKE
            // The mask painted afterwards covers the outer half, so about borderWidth of the
            // stroke stays visible inside the edge.
            paint.strokeWidth = borderWidth * 2 // half of the stroke lies outside the path
            paint.strokeJoin = Paint.Join.ROUND
            paint.color = borderColor
            canvas.drawPath(clipPath, paint)

            // fill the mask layer
            paint.style = Paint.Style.FILL
            paint.color = maskColor
            val width = canvas.width.toFloat()
            val height = canvas.height.toFloat()
            // Drawing in a separate layer limits the CLEAR pass below to the mask, so cutting the
            // hole does not erase the stroke or the pixels already on the canvas.
            val saveCount = canvas.saveLayer(0f, 0f, width, height, paint, Canvas.ALL_SAVE_FLAG)
            canvas.drawRect(0f, 0f, width, height, paint)

            // clear the area inside the path from the mask
            paint.xfermode = clearXfermode
            canvas.drawPath(clipPath, paint)
            paint.xfermode = null
            canvas.restoreToCount(saveCount)
        }
    }

    /**
     * The path is rebuilt here and whenever the radii are set.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Uses the spec sizes rather than the measured size, so the path matches the size the
        // parent offered.
        updatePath(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec))
    }

    private fun updatePath(width: Int, height: Int) {
        clipPath.reset()
        val rectF = RectF()

        val w = width.toFloat()
        val h = height.toFloat()

        val topLeft = cornerRadii[0]
        val topRight = cornerRadii[1]
        val bottomRight = cornerRadii[2]
        val bottomLeft = cornerRadii[3]

        clipPath.apply {
            // The outline runs clockwise from the left edge. Each corner arc sits in a square
            // whose side is twice its radius; for width 100 and radius 6, the top-right arc uses
            // the box 88..100 by 0..12 and turns from 270 to 360 degrees. A zero radius skips the
            // arc, and the lines meet in a sharp corner.
            moveTo(0f, topLeft)
            if (topLeft > 0) {
                rectF.set(0f, 0f, topLeft * 2f, topLeft * 2f)
                arcTo(rectF, 180f, 90f, false)
            }

            lineTo(w - topRight, 0f)
            if (topRight > 0) {
                rectF.set(w - topRight * 2f, 0f, w, topRight * 2f)
                arcTo(rectF, 270f, 90f, false)
            }

            lineTo(w, h - bottomRight)
            if (bottomRight > 0) {
                rectF.set(w - bottomRight * 2f, h - bottomRight * 2f, w, h)
                arcTo(rectF, 0f, 90f, false)
            }

            lineTo(bottomLeft, h)
            if (bottomLeft > 0) {
                rectF.set(0f, h - bottomLeft * 2f, bottomLeft * 2f, h)
                arcTo(rectF, 90f, 90f, false)
            }

            lineTo(0f, topLeft)
        }
        clipPath.close()
    }

    fun setCornerRadius(radius: Float) {
        cornerRadii.fill(radius)
        // Before the first layout, width and height are 0 and the path is degenerate; onMeasure
        // rebuilds it with the real size.
        updatePath(width, height)
        invalidate()
    }

    fun setCornerRadii(topLeft: Float = 0f, topRight: Float = 0f, bottomRight: Float = 0f, bottomLeft: Float = 0f) {
        cornerRadii.also {
            it[0] = topLeft
            it[1] = topRight
            it[2] = bottomRight
            it[3] = bottomLeft
        }
        updatePath(width, height)
        invalidate()
    }

    init {
        val a = context.obtainStyledAttributes(
            attrs, intArrayOf(
                R.attr.df, R.attr.dg, R.attr.v1, R.attr.v2,
                R.attr.wm, R.attr.a0m, R.attr.a11, R.attr.a12
            )
        )
        // Values are read by their index in the array above: 4 is the mask color, 5 a single
        // radius for all corners, and 3, 7, 6 and 2 the per-corner radii; 0 is the border color
        // and 1 the border width.
        maskColor = a.getColor(4, Color.WHITE)

        val cornerRadius = a.getDimension(5, 0f)
        if (cornerRadius != 0f) {
            cornerRadii.fill(cornerRadius)
        } else {
            cornerRadii.also {
                it[0] = a.getDimension(3, 0f)
                it[1] = a.getDimension(7, 0f)
                it[2] = a.getDimension(6, 0f)
                it[3] = a.getDimension(2, 0f)
            }
        }
        // Since all-zero radii fall back to the default, attributes cannot give square corners;
        // only the radius setters can set zeros.
        if (cornerRadii.all { it == 0f }) {
            cornerRadii.fill(defaultCornerRadius)
        }
        borderColor = a.getColor(0, defaultBorderColor)
        // The fallback of 2 is in pixels.
        borderWidth = a.getDimension(1, 2f)
        a.recycle()
    }

    companion object {
        private val defaultCornerRadius = DimenUtils.dpToPx(6)
        private val defaultBorderColor = Color.parseColor("#33A2A7B0")
    }
}
