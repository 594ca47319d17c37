package com.ss.android.article.ugc.view

import android.graphics.Canvas

/**
 * What a song list shows while its first page loads: grey song rows, a cover square and two
 * lines each, down its bounds.
 */
class SecondaryPlaceHolderDrawable : PlaceHolderDrawable() {
    override fun draw(canvas: Canvas) {
        val b = bounds
        val margin = 16 * density
        val cover = 48 * density
        val line = 12 * density
        var top = b.top + margin
        while (top + cover <= b.bottom) {
            canvas.drawRect(b.left + margin, top, b.left + margin + cover, top + cover, paint)
            val textLeft = b.left + 2 * margin + cover
            canvas.drawRect(textLeft, top + line / 2, b.right - margin, top + 1.5f * line, paint)
            canvas.drawRect(textLeft, top + 2.5f * line, textLeft + (b.right - margin - textLeft) / 2, top + 3.5f * line, paint)
            top += cover + margin
        }
    }
}
