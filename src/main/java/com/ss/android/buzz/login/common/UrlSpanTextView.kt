/*
 * Makes URLSpans in the text report their URL to a registered listener instead of opening the
 * link. Every setText call runs the text through wrapUrlSpans, which rewrites only SpannedString
 * input. Rewriting also turns on link movement, a transparent highlight and web URL auto-linking.
 */
package com.ss.android.buzz.login.common

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.text.util.Linkify
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import id.co.quavinia.R

/**
 * Text view that forwards clicks on its URL spans to an [OnUrlClickListener].
 */
class UrlSpanTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                defStyleAttr: Int = 0) :
    AppCompatTextView(context, attrs, defStyleAttr) {

    private var linkTextColor: ColorStateList? = null
    private var listener: OnUrlClickListener? = null

    init {
        // Index 0 is the first attribute of the UrlSpanTextView styleable; if it is unset, the
        // default link color is kept.
        val a = context.obtainStyledAttributes(attrs, R.styleable.UrlSpanTextView)
        linkTextColor = a.getColorStateList(0)
        a.recycle()

        val color = linkTextColor
        if (color != null) {
            super.setLinkTextColor(color)
        }
    }

    override fun setText(text: CharSequence, type: TextView.BufferType) {
        super.setText(wrapUrlSpans(text), type)
    }

    private fun wrapUrlSpans(text: CharSequence): CharSequence {
        if (text is SpannedString) {
            val ssb = SpannableString.valueOf(text)
            for (span in text.getSpans(0, ssb.length - 1, URLSpan::class.java)) {
                val start = text.getSpanStart(span)
                val end = text.getSpanEnd(span)
                val url = span.url
                // Start and end come from the original text before the span is swapped, so a link
                // covering characters 5 to 12 stays at 5 to 12 in the copy.
                ssb.removeSpan(span)
                ssb.setSpan(UrlClickableSpan(url), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            super.setMovementMethod(LinkMovementMethod.getInstance())
            super.setHighlightColor(Color.TRANSPARENT)
            super.setAutoLinkMask(Linkify.WEB_URLS)
            return ssb
        }
        return text
    }


    private inner class UrlClickableSpan(private val url: String) : ClickableSpan() {
        override fun onClick(widget: View) {
            // With no listener set, a click does nothing and the URL is not opened.
            listener?.onUrlClick(url)
        }
    }

    /**
     * Takes an OnUrlClickListener rather than a View.OnClickListener, so it receives only clicks
     * on wrapped URL spans.
     */
    fun setOnClickListener(listener: OnUrlClickListener) {
        this.listener = listener
    }

    interface OnUrlClickListener {
        fun onUrlClick(url: String)
    }
}
