/*
 * Renders a title string with styled ranges. setRichContent rebuilds spanStrBd from the raw text
 * and, for each rich-content item, adds a tinted link icon, a colored and optionally underlined
 * range, or, for forum items, a bold image-plus-name span that falls back to plain color. Color
 * and underline are read once from styled attributes at construction, and the same color tints the
 * icon.
 */
package com.bytedance.i18n.ugc.publish.title.ui

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

import com.ss.android.article.ugc.bean.TitleRichContent
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.uilib.edittext.at.CenteredImageSpan
import com.ss.android.uilib.edittext.at.CustomImageSpanFillType
import com.ss.android.uilib.edittext.at.HeloForegroundColorSpan

import id.co.quavinia.R

class TextViewForUGC @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    i: Int = 0
) : AppCompatTextView(context, attributeSet, i) {
    /**
     * Assigned only by setRichContent; the private span helpers write into it, so they only work
     * during that call.
     */
    lateinit var spanStrBd: SpannableStringBuilder
    val color: Int
    val underlineEnabled: Boolean
    val icon: Drawable?

    init {
        // Values are read by position in this list: index 0 is the first attribute and index 2 the
        // third.
        val obtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, intArrayOf(R.attr.od, R.attr.aaa, R.attr.aab))
        color = obtainStyledAttributes.getColor(0, -16776961)
        underlineEnabled = obtainStyledAttributes.getBoolean(2, false)
        val vectorDrawable = VectorDrawableCompat.create(resources, R.drawable.a5w, null)
        icon = if (vectorDrawable != null) DrawableCompat.wrap(vectorDrawable) else null
        val drawable = icon
        if (drawable != null) {
            DrawableCompat.setTint(drawable, color)
        }
        // Runs after tinting, so the icon has both its tint and its bounds before any link span
        // uses it.
        resizeIcon()
        obtainStyledAttributes.recycle()
    }

    /**
     * Keeps the icon's aspect ratio at three quarters of the text height: with a 40px text size
     * and a 24x24 icon, the height is 30 and the width is 24*30/24 = 30.
     */
    fun resizeIcon() {
        val drawable = icon
        if (drawable != null) {
            val iconHeight = (getTextSize() * 0.75).toInt()
            drawable.setBounds(0, 0, drawable.intrinsicWidth * iconHeight / drawable.intrinsicHeight, iconHeight)
        }
    }

    /**
     * A start or end of -1 skips the range; any other out-of-range value makes setSpan throw, and
     * the exception is swallowed so the remaining items still render.
     */
    private fun applyColorSpan(start: Int, end: Int) {
        val heloForegroundColorSpan = HeloForegroundColorSpan(color)
        if (start != -1 && end != -1) {
            try {
                // Exclusive at both ends, so text typed at either edge does not
                // take the color.
                spanStrBd.setSpan(heloForegroundColorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                if (underlineEnabled) {
                    spanStrBd.setSpan(UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            } catch (e: Exception) {
            }
        }
    }

    private fun applyImageSpan(start: Int, name: String): Boolean {
        return try {
            val centeredImageSpan = CenteredImageSpan(context, R.drawable.a8d, 2, CustomImageSpanFillType.WRAP)
            centeredImageSpan.setSpacing(3)
            centeredImageSpan.setText("", true)
            // No leading space when the span starts the text
            if (start != 2) {
                centeredImageSpan.setPrefix("  ")
            }
            // The image replaces the three characters from start-2 through start, and the name
            // starts at start+1. A start below 2 makes setSpan throw, and false is returned.
            spanStrBd.setSpan(centeredImageSpan, start - 2, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spanStrBd.setSpan(HeloForegroundColorSpan(color), start + 1, start + 1 + name.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The bold style covers both the image and the name.
            spanStrBd.setSpan(StyleSpan(Typeface.BOLD), start - 2, start + 1 + name.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Covers the trimmed link text with the icon span, inclusive at both ends, so text typed at
     * either edge joins it; start 4 with " abc " gives end 7.
     */
    private fun applyLinkSpan(start: Int, linkText: String) {
        val centeredImageSpan = CenteredImageSpan(icon, 1, false)
        centeredImageSpan.setTintColor(color)
        val end = linkText.trim().length + start
        centeredImageSpan.spanType = "Link"
        centeredImageSpan.displayText = linkText.trim() + " "
        if (start != -1 && end != -1) {
            try {
                spanStrBd.setSpan(centeredImageSpan, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Each call starts from a fresh builder, so spans from an earlier call are dropped. Items are
     * checked link first, then mention or hashtag, then forum; an item with none of these flags
     * adds nothing.
     */
    fun setRichContent(str: String?, list: List<TitleRichContent>?) {
        spanStrBd = SpannableStringBuilder(str)
        if (list != null) {
            for (titleRichContent in list) {
                if (titleRichContent.isLink) {
                    applyLinkSpan(titleRichContent.start, titleRichContent.linkText ?: "")
                } else if (titleRichContent.isMention || titleRichContent.isHashtag) {
                    applyColorSpan(titleRichContent.start, titleRichContent.start + titleRichContent.length)
                } else if (titleRichContent.isForum) {
                    val start = titleRichContent.start
                    val end = titleRichContent.start + titleRichContent.length
                    val str2 = str ?: ""
                    applyRichSpan(start, end, str2, titleRichContent.isPlainText(str ?: ""))
                }
            }
        }
        setText(spanStrBd)
    }

    /**
     * The image form is tried only for plain-text forum items while the new repost style is on.
     * The name is cut from start+1 to end, so start 2 and end 7 in "ab#news" give "news". If
     * applyImageSpan returns false, the range gets a color span instead.
     */
    private fun applyRichSpan(start: Int, end: Int, text: String, isPlainText: Boolean) {
        if (isPlainText && UgcDependencies.AppDependencyHost.instance().settings().isNewRepostStyleEnabled()) {
            if (!applyImageSpan(start, text.substring(start + 1, end))) {
                applyColorSpan(start, end)
            }
        } else {
            applyColorSpan(start, end)
        }
    }
}
