package com.ss.android.uilib.edittext.at

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.text.style.ReplacementSpan
import androidx.core.content.ContextCompat

/**
 * An icon drawn in place of a range of text, centred on the line, optionally followed by a text
 * (a link's display text) and preceded by a prefix, with spacing between icon and text.
 */
class CenteredImageSpan(
    private val drawable: Drawable?,
    private val verticalAlignment: Int,
    private val underlined: Boolean,
    private val fillType: CustomImageSpanFillType = CustomImageSpanFillType.WRAP
) : ReplacementSpan() {

    constructor(context: Context, resId: Int, verticalAlignment: Int, fillType: CustomImageSpanFillType = CustomImageSpanFillType.WRAP) :
        this(ContextCompat.getDrawable(context, resId)?.also { it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight) }, verticalAlignment, false, fillType)

    /**
     * The icon drawn width x height pixels.
     */
    constructor(context: Context, resId: Int, width: Int, height: Int, verticalAlignment: Int) :
        this(ContextCompat.getDrawable(context, resId)?.also { it.setBounds(0, 0, width, height) }, verticalAlignment, false)

    /** What kind of range the icon stands for ("Link"...). */
    var spanType: String? = null

    /** Text drawn after the icon, in place of the range's own text. */
    var displayText: String? = null

    private var spacing = 0
    private var prefix = ""
    private var tintColor: Int? = null

    fun setSpacing(spacing: Int) {
        this.spacing = spacing
    }

    fun setPrefix(prefix: String) {
        this.prefix = prefix
    }

    /** Text drawn after the display text. */
    fun setSuffix(suffix: String) {
        this.suffix = suffix
    }

    private var suffix = ""

    /**
     * The text drawn after the icon; with bold, in the bold face.
     */
    fun setText(text: String, bold: Boolean) {
        displayText = text
        textBold = bold
    }

    private var textBold = false

    /**
     * The repost list's names: its text, prefix, tint and shown text; [url] is the address the
     * range links to.
     */
    fun updateText(text: String, bold: Boolean) = setText(text, bold)

    var prefixSpace: String
        get() = prefix
        set(value) = setPrefix(value)

    var centeredForegroundColor: Int?
        get() = tintColor
        set(value) {
            value?.let { setTintColor(it) }
        }

    var content: String?
        get() = displayText
        set(value) {
            displayText = value
        }

    var url: String? = null

    fun setText(text: String) = setText(text, false)

    fun setColor(color: Int) = setTintColor(color)

    fun setTintColor(color: Int) {
        tintColor = color
        drawable?.mutate()?.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
    }

    private fun iconWidth(paint: Paint): Int {
        val d = drawable ?: return 0
        return if (fillType == CustomImageSpanFillType.FILL) {
            val height = (paint.fontMetricsInt.descent - paint.fontMetricsInt.ascent)
            if (d.intrinsicHeight > 0) d.intrinsicWidth * height / d.intrinsicHeight else d.bounds.width()
        } else {
            d.bounds.width()
        }
    }

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        val textWidth = paint.measureText(prefix) + paint.measureText(displayText ?: "") + paint.measureText(suffix)
        return (iconWidth(paint) + spacing + textWidth).toInt()
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        var left = x
        if (prefix.isNotEmpty()) {
            canvas.drawText(prefix, left, y.toFloat(), paint)
            left += paint.measureText(prefix)
        }
        drawable?.let { d ->
            val width = iconWidth(paint)
            val height = if (fillType == CustomImageSpanFillType.FILL) bottom - top else d.bounds.height()
            // Centred between the line's top and bottom.
            val iconTop = top + (bottom - top - height) / 2
            canvas.save()
            canvas.translate(left, iconTop.toFloat())
            d.setBounds(0, 0, width, height)
            d.draw(canvas)
            canvas.restore()
            left += width + spacing
        }
        val shown = (displayText ?: "") + suffix
        if (shown.isNotEmpty()) {
            val oldColor = paint.color
            val oldBold = paint.isFakeBoldText
            tintColor?.let { paint.color = it }
            paint.isFakeBoldText = textBold
            paint.isUnderlineText = underlined
            canvas.drawText(shown, left, y.toFloat(), paint)
            paint.color = oldColor
            paint.isFakeBoldText = oldBold
            paint.isUnderlineText = false
        }
    }
}
