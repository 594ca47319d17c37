/*
 * Renders text filled with a two-color linear gradient as a Lynx UI element backed by an
 * SSTextView. The @m-annotated setters take string property values. text, colors and
 * from-direction are only stored in fields, while font-size, align and font-name change the view
 * at once. a() wraps the stored text in a GradientTextSpan built from the stored colors and
 * direction and assigns it to the view, so stored fields take effect only when a() runs after
 * them.
 */
package com.bytedance.i18n.lynx.view.gradienttext

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.Gravity
import com.lynx.tasm.behavior.j
import com.lynx.tasm.behavior.m
import com.lynx.tasm.behavior.ui.LynxUI
import com.ss.android.uilib.base.SSTextView
import com.ss.android.utils.safeGet

class GradientText(private val context: j) : LynxUI<SSTextView>(context) {
    /**
     * Both colors start at 0, a fully transparent ARGB value, until colors is set.
     */
    private var startColor: Int = 0
    private var endColor: Int = 0
    private var text: String = ""
    private var direction: String = "left"

    @m(a = "text")
    fun setText(value: String?) {
        text = value ?: ""
    }

    @m(a = "font-size")
    fun setFontSize(value: String?) {
        // Null or non-numeric input, e.g. "12px", falls back to 10f.
        val fontSize = value?.toFloatOrNull() ?: 10f
        mView.textSize = fontSize
    }

    @m(a = "colors")
    fun setColors(value: String?) {
        // Entries are not trimmed, so "#FF0000,#0000FF" gives red to blue, while a space after the
        // comma reaches Color.parseColor unchanged.
        value?.split(',')?.let {
            startColor = Color.parseColor(it.safeGet(0))
            endColor = Color.parseColor(it.safeGet(1))
        }
    }

    @m(a = "from-direction")
    fun setDirection(value: String?) {
        direction = value ?: "left"
    }

    @m(a = "align")
    fun setAlign(value: String?) {
        when (value ?: "left") {
            "center" -> mView.gravity = Gravity.CENTER
            "right" -> mView.gravity = Gravity.RIGHT
            else -> mView.gravity = Gravity.LEFT
        }
    }

    @m(a = "font-name")
    fun setFontName(value: String?) {
        when (value ?: "normal") {
            "bold" -> mView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            "italic" -> mView.typeface = Typeface.defaultFromStyle(Typeface.ITALIC)
            "bold|italic" -> mView.typeface = Typeface.defaultFromStyle(Typeface.BOLD_ITALIC)
            "normal" -> mView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            else -> {
                // Any other name is treated as a font file in the assets
                try {
                    // Reaching here means value is non-null; "Roboto" loads Roboto.ttf, while
                    // "Roboto.ttf" is used as given.
                    if (value?.contains(".ttf") == true) {
                        mView.typeface = Typeface.createFromAsset(context.assets, value)
                    } else {
                        mView.typeface = Typeface.createFromAsset(context.assets, value + ".ttf")
                    }
                } catch (e: Exception) {
                    // A missing or unreadable asset falls back to the normal default typeface
                    // instead of failing.
                    mView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                }
            }
        }
    }

    override fun b(context: Context): SSTextView {
        return SSTextView(context)
    }

    override fun a() {
        super.a()
        val spannable = SpannableStringBuilder(text)
        // The span covers every character from 0 to text.length; for empty text it is zero-length.
        spannable.setSpan(GradientTextSpan(startColor, endColor, direction), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        mView.text = spannable
    }

    companion object
}
