/*
 * Sizes and draws a drawable span so that its height is centred on the text's vertical middle:
 * getSize widens the line's metrics to fit the padded height, and draw places the drawable,
 * without padding, at that same middle.
 */
package com.ss.android.text.span

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/**
 * An image in a line of text with room kept above and below it, centred on the text.
 */
class SSImageSpan(drawable: Drawable) : ImageSpan(drawable) {
    private var topPadding = 0
    private var bottomPadding = 0

    fun setTopPadding(padding: Int) {
        topPadding = padding
    }

    fun setBottomPadding(padding: Int) {
        bottomPadding = padding
    }

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        val bounds = drawable.bounds
        if (fm != null) {
            val height = bounds.height() + topPadding + bottomPadding
            val textMetrics = paint.fontMetricsInt
            val centre = (textMetrics.descent + textMetrics.ascent) / 2
            // Example: ascent -20 and descent 6 give a centre of -7. A 30 px image with 5 px
            // padding on each side (height 40) yields ascent -27 and descent 13, so the line
            // grows.
            fm.ascent = minOf(textMetrics.ascent, centre - height / 2)
            fm.descent = maxOf(textMetrics.descent, centre + height / 2)
            fm.top = fm.ascent
            fm.bottom = fm.descent
        }
        // The advance is the bounds' right edge, so a nonzero left bound adds to the width.
        return bounds.right
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val d = drawable
        val textMetrics = paint.fontMetricsInt
        val transY = y + (textMetrics.descent + textMetrics.ascent) / 2 - d.bounds.height() / 2
        canvas.save()
        canvas.translate(x, transY.toFloat())
        d.draw(canvas)
        canvas.restore()
    }
}
