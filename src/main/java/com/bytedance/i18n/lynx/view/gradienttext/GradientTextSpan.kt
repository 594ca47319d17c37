/*
 * Paints text with a LinearGradient shader from startColor to endColor, sized to one line of the
 * paint's font metrics.
 */
package com.bytedance.i18n.lynx.view.gradienttext

import android.graphics.LinearGradient
import android.graphics.Shader
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance

class GradientTextSpan(private val startColor: Int, private val endColor: Int, private val direction: String) : CharacterStyle(), UpdateAppearance {
    override fun updateDrawState(tp: TextPaint) {
        // The gradient runs over one line height along the chosen direction
        val textSize = tp.descent() - tp.ascent()
        // For ascent -30 and descent 10 the length is 40: left runs x 0 to 40, right x 40 to 0,
        // upLeft y 40 to 0, and any other value y 0 to 40.
        val (x0, y0, x1, y1) = when (direction) {
            "upLeft" -> floatArrayOf(0f, textSize, 0f, 0f)
            "left" -> floatArrayOf(0f, 0f, textSize, 0f)
            "right" -> floatArrayOf(textSize, 0f, 0f, 0f)
            else -> floatArrayOf(0f, 0f, 0f, textSize)
        }
        // CLAMP repeats the edge colors beyond that 40-unit run, so text past it stays a solid
        // color.
        val shader = LinearGradient(x0, y0, x1, y1, startColor, endColor, Shader.TileMode.CLAMP)
        tp.shader = shader
    }

    companion object
}
