/*
 * Draws a rectangle that fills a share of the view's width, from the left edge, in one solid
 * color. setPercent clamps the share and redraws, and updateColor picks the active, inactive or
 * transparent fill.
 */
package com.ss.android.buzz.section.mediacover.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import id.co.quavinia.R

class TextPollItemPercentView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var percent: Int = 0
    private val activeColor = ContextCompat.getColor(context, R.color.y)
    private val inactiveColor = ContextCompat.getColor(context, R.color.g_)
    private val fillDrawable = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        orientation = GradientDrawable.Orientation.LEFT_RIGHT
    }

    fun setPercent(percent: Int) {
        // Clamps to 0..100, so 150 becomes 100 and -5 becomes 0.
        this.percent = when {
            percent < 0 -> 0
            percent > 100 -> 100
            else -> percent
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        canvas?.run {
            // Integer math truncates: a 400 px wide view at 37 percent fills 400 * 37 / 100 = 148
            // px.
            fillDrawable.setBounds(0, 0, width * percent / 100, height)
            fillDrawable.draw(this)
        }
    }

    fun updateColor(isActive: Boolean, enabled: Boolean) {
        // When not enabled the fill is transparent, so nothing shows whatever the percent.
        when (enabled) {
            true -> fillDrawable.setColor(if (isActive) activeColor else inactiveColor)
            else -> fillDrawable.setColor(Color.TRANSPARENT)
        }
        invalidate()
    }
}
