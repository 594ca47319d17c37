/*
 * The owning view calls initAttrs once and onSizeChanged on each resize, which rebuilds the clip
 * path. It calls drawStroke while drawing. getRadii hands out the live array, so edits to it apply
 * at the next refreshRegion.
 */
package com.ss.android.buzz.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * Corner helper of the round layouts: keeps the corner radii (x/y pairs per corner: top-left,
 * top-right, bottom-left, bottom-right), the stroke, and the clip path built from the view's size.
 */
class ContextHolder {
    private val radii = FloatArray(8)
    private val layer = RectF()
    private val clipPath = Path()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var strokeColor = Color.WHITE
    private var strokeWidth = 0
    private var clipBackground = false
    private var roundAsCircle = false

    fun initAttrs(context: Context, attrs: AttributeSet?) {
        paint.style = Paint.Style.STROKE
        // Only clipBackground comes from the attributes, read with no namespace; null attrs give
        // false. The stroke colour and width keep their setter values.
        clipBackground = attrs?.getAttributeBooleanValue(null, "clipBackground", false) ?: false
    }

    fun getRadii(): FloatArray = radii

    fun getLayer(): RectF = layer

    fun getClipPath(): Path = clipPath

    fun getStrokeColor(): Int = strokeColor

    fun setStrokeColor(color: Int) {
        strokeColor = color
    }

    fun getStrokeWidth(): Int = strokeWidth

    fun setStrokeWidth(width: Int) {
        strokeWidth = width
    }

    fun isClipBackground(): Boolean = clipBackground

    fun setClipBackground(clip: Boolean) {
        clipBackground = clip
    }

    fun setRoundAsCircle(circle: Boolean) {
        roundAsCircle = circle
    }

    fun onSizeChanged(view: View, width: Int, height: Int) {
        // layer covers the whole view and ignores padding; the clip path is drawn inside the
        // padding.
        layer.set(0f, 0f, width.toFloat(), height.toFloat())
        refreshRegion(view)
    }

    /** Rebuilds the clip path inside the padding, as a circle or with the corner radii. */
    fun refreshRegion(view: View) {
        // Example: a 100x80 view with padding 10 on every side gives the area (10,10)-(90,70).
        val area = RectF(
            view.paddingLeft.toFloat(), view.paddingTop.toFloat(),
            (view.width - view.paddingRight).toFloat(), (view.height - view.paddingBottom).toFloat()
        )
        clipPath.reset()
        if (roundAsCircle) {
            // With that area the circle has radius min(80,60)/2 = 30, centred at (50,40).
            val r = Math.min(area.width(), area.height()) / 2
            clipPath.addCircle(area.centerX(), area.centerY(), r, Path.Direction.CW)
        } else {
            clipPath.addRoundRect(area, radii, Path.Direction.CW)
        }
    }

    fun drawStroke(canvas: Canvas) {
        // A width of zero or less draws no stroke.
        if (strokeWidth > 0) {
            paint.color = strokeColor
            // A stroke is centred on its path, so doubling the width puts strokeWidth on each side
            // of the edge, e.g. 3 gives a 6 px line.
            paint.strokeWidth = strokeWidth * 2f
            canvas.drawPath(clipPath, paint)
        }
    }
}
