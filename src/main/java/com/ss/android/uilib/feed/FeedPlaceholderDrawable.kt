package com.ss.android.uilib.feed

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/**
 * What an empty feed list shows while its first page loads: grey bars in the shape of text cards,
 * repeated down its bounds.
 */
class FeedPlaceholderDrawable : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#EEEEEE") }

    override fun draw(canvas: Canvas) {
        val b = bounds
        val density = android.content.res.Resources.getSystem().displayMetrics.density
        val margin = 16 * density
        val line = 14 * density
        val cardHeight = 96 * density
        var top = b.top + margin
        while (top + cardHeight <= b.bottom) {
            // Two full-width title lines, then a shorter one.
            canvas.drawRect(b.left + margin, top, b.right - margin, top + line, paint)
            canvas.drawRect(b.left + margin, top + 2 * line, b.right - margin, top + 3 * line, paint)
            canvas.drawRect(b.left + margin, top + 4 * line, b.left + (b.width() / 2f), top + 5 * line, paint)
            top += cardHeight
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
