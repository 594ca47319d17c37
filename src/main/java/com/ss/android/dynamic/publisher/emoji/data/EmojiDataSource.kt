/*
 * Builds the panel's emoji from a fixed set of characters, using each string as both name and
 * code. load must run first, because getEmojis and getDrawable read the list it fills. getDrawable
 * makes each picture once and caches it by name; the picture draws the characters with a text
 * paint, centered in the drawable's bounds.
 */
package com.ss.android.dynamic.publisher.emoji.data

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.content.res.Resources
import com.ss.android.dynamic.publisher.emoji.model.EmojiModel

/**
 * The emoji the panel offers. An emoji is its own characters, so its picture is those characters
 * drawn, 28dp high.
 */
object EmojiDataSource {
    private val codes = listOf(
        "😀", "😂", "😍", "😘", "😎", "😢", "😡", "😮", "🤔", "😴", "🙏",
        "👍", "👎", "👏", "💪", "🔥", "🎉", "❤", "💔", "⭐", "⚽"
    )
    private var emojis: List<EmojiModel> = emptyList()
    private val drawables = HashMap<String, Drawable>()

    fun load() {
        // Later calls keep the list that was already built.
        if (emojis.isNotEmpty()) return
        emojis = codes.map { EmojiModel(name = it, code = it) }
    }

    fun getEmojis(): List<EmojiModel> = emojis

    fun getDrawable(name: String): Drawable? {
        // A name not in the list gets null, and so does every name asked for before load.
        val model = emojis.firstOrNull { it.name == name } ?: return null
        return drawables.getOrPut(name) {
            // 28dp in pixels from the system display metrics, e.g. 84 px at density 3. The cached
            // drawable keeps that size.
            TextDrawable(model.code, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28f, Resources.getSystem().displayMetrics))
        }
    }

    private class TextDrawable(private val text: String, size: Float) : Drawable() {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = size
            textAlign = Paint.Align.CENTER
        }

        override fun draw(canvas: Canvas) {
            val metrics = paint.fontMetrics
            // Ascent is negative, so subtracting half of ascent plus descent moves the baseline
            // down. This puts the glyphs' vertical middle on the center of the bounds.
            canvas.drawText(text, bounds.exactCenterX(), bounds.exactCenterY() - (metrics.ascent + metrics.descent) / 2, paint)
        }

        /**
         * The drawable is square: its intrinsic width and height both equal the text size.
         */
        override fun getIntrinsicWidth(): Int = paint.textSize.toInt()

        override fun getIntrinsicHeight(): Int = paint.textSize.toInt()

        override fun setAlpha(alpha: Int) {
            paint.alpha = alpha
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            paint.colorFilter = colorFilter
        }

        @Deprecated("Deprecated in Java")
        override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
    }
}
