/*
 * Draws the image, then paints any non-empty label in small white text at its bottom-right corner,
 * inside the padding.
 */
package com.ss.android.uilib.base.page

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import com.ss.android.uilib.base.SSImageView

/**
 * An image with an optional short label (a count, "NEW") drawn on its bottom-right corner.
 */
class SSLabelImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SSImageView(context, attrs, defStyleAttr) {

    private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.RIGHT
        // Ten sp, so it scales with the user's font size.
        textSize = 10 * resources.displayMetrics.scaledDensity
    }

    var label: String? = null
        set(value) {
            field = value
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        label?.takeIf { it.isNotEmpty() }?.let {
            // Right alignment puts the text's end at x; lifting the baseline by descent keeps
            // descenders above the bottom padding.
            canvas.drawText(it, width - paddingRight.toFloat(), height - paddingBottom - labelPaint.descent(), labelPaint)
        }
    }
}
