/*
 * A TextView that draws its own single line of text centred in its bounds, without calling the
 * base drawing. When selected it draws at 18sp with a horizontal two-colour gradient, and
 * otherwise at 14sp in a plain colour. onLayout records the width used both for horizontal
 * centring and for the gradient's span.
 */
package com.bytedance.i18n.ugc.entrance.impl.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Shader
import android.util.AttributeSet
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.ss.android.uilib.util.DimenUtils
import id.co.quavinia.R
import kotlin.math.abs

class TabGradientTextView @JvmOverloads constructor(context: Context,
                                                    attrs: AttributeSet? = null,
                                                    defStyleAttr: Int = 0) : TextView(context, attrs, defStyleAttr) {
    private val startColor = ResourcesCompat.getColor(resources, R.color.a8, null)
    private val endColor = ResourcesCompat.getColor(resources, R.color.a_, null)
    private val normalColor = ResourcesCompat.getColor(resources, R.color.g4, null)
    /**
     * The gradient is built once, at the first selected draw, from viewWidth at that moment. Later
     * width changes do not rebuild it, and a selected draw before the first layout would build a
     * gradient of zero width.
     */
    private val gradientLazy = lazy {
        LinearGradient(
            0f, 0f,
            viewWidth, 0f,
            intArrayOf(startColor, endColor),
            floatArrayOf(0f, 1f),
            Shader.TileMode.CLAMP
        )
    }
    private val textBounds = Rect()
    private var viewWidth = 0f

    private fun computeTextPosition(fm: Paint.FontMetrics): Pair<Float, Float> {
        paint.getTextBounds(text.toString(), 0, text.length, textBounds)
        // For example, a view width of 200 and text bounds 80 wide give an x of 60.
        val positionX = (viewWidth - textBounds.width()) / 2
        // ascent is negative and descent positive, so for ascent -40 and descent 10 the offset is
        // |-30 / 2| = 15. A height of 100 then puts the baseline at 65, which centres the glyphs
        // vertically.
        val positionY = height / 2 + abs((fm.ascent + fm.descent) / 2)
        return Pair(positionX, positionY)
    }

    private val gradient by gradientLazy

    override fun onDraw(canvas: Canvas) {
        // The two branches set the paint to fixed sizes; the original size is restored afterwards
        // so that measuring and later draws still see the view's own text size.
        val backup = textSize
        if (isSelected) {
            paint.textSize = DimenUtils.spToPx(context, 18.0F)
            paint.shader = gradient
            val fm = paint.fontMetrics
            val targetPosition = computeTextPosition(fm)
            canvas?.drawText(text.toString(), targetPosition.first, targetPosition.second, paint)
        } else {
            paint.textSize = DimenUtils.spToPx(context, 14.0F)
            paint.shader = null
            // With the shader cleared, the paint colour alone decides the text colour, so it has
            // to be set again after a selected draw.
            paint.color = normalColor
            val fm = paint.fontMetrics
            val targetPosition = computeTextPosition(fm)
            canvas?.drawText(text.toString(), targetPosition.first, targetPosition.second, paint)
        }
        paint.textSize = backup
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        viewWidth = measuredWidth.toFloat()
    }
}
