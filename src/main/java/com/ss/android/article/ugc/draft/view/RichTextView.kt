/*
 * Colours the spans of a draft's text. bindTitle and setRichText pass a UgcTitleBean's content and
 * span list to bindText, which builds a SpannableString, colours each span, adds the optional
 * indent and line limit, then sets the text.
 */
package com.ss.android.article.ugc.draft.view

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.LeadingMarginSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.bytedance.i18n.ugc.bean.UgcTitleBean
import com.ss.android.article.ugc.bean.TitleRichContent
import id.co.quavinia.R

/**
 * A draft's text with its mentions, topics and links coloured. [ellipsize] keeps it to two lines;
 * a first line [indent] (px) leaves room for a label laid over the text's start.
 */
class RichTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    fun bindText(text: String?, spans: List<TitleRichContent>?, ellipsize: Boolean = false, indent: Int = 0) {
        val content = text.orEmpty()
        val spannable = SpannableString(content)
        val color = ContextCompat.getColor(context, R.color.draft_rich_text)
        spans.orEmpty().forEach {
            // Spans are clamped to the text, so bad offsets never throw: with a text of length 10,
            // a span at start 8 of length 5 colours 8 to 10, and one at start 12 is dropped
            // because start and end both become 10.
            val start = it.start.coerceIn(0, content.length)
            val end = (it.start + it.length).coerceIn(start, content.length)
            if (end > start) {
                spannable.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        if (indent > 0) {
            // Indents the first line of each paragraph by indent px; later lines start at 0.
            spannable.setSpan(LeadingMarginSpan.Standard(indent, 0), 0, content.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        }
        if (ellipsize) {
            maxLines = 2
            this.ellipsize = TextUtils.TruncateAt.END
        }
        setText(spannable)
    }

    fun bindTitle(title: UgcTitleBean?, ellipsize: Boolean = false, indent: Int = 0) =
        bindText(title?.content, title?.richSpanList, ellipsize, indent)

    fun setRichText(title: UgcTitleBean?) = bindTitle(title)
}
