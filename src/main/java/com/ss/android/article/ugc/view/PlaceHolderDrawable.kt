/*
 * Draws a placeholder grid of grey squares, four to a row, with a 16dp margin around and between
 * them. It adds rows until the next one would pass the bottom of the bounds, and subclasses reuse
 * its paint and density.
 */
package com.ss.android.article.ugc.view

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/**
 * What the music store's grid shows while its first page loads: rows of grey song list cells,
 * four to a row, down its bounds.
 */
open class PlaceHolderDrawable : Drawable() {
    protected val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#EEEEEE") }
    protected val density = Resources.getSystem().displayMetrics.density

    override fun draw(canvas: Canvas) {
        val b = bounds
        val margin = 16 * density
        // Four cells and five margins fill the width: at 360px wide and density 1, each cell is
        // (360 - 80) / 4 = 70px.
        val cell = (b.width() - 5 * margin) / 4
        var top = b.top + margin
        while (top + cell <= b.bottom) {
            for (i in 0 until 4) {
                val left = b.left + margin + i * (cell + margin)
                canvas.drawRect(left, top, left + cell, top + cell, paint)
            }
            top += cell + margin
        }
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
