package com.ss.android.buzz.comment.list.view.binder

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import com.ss.android.buzz.RichSpan
import id.co.quavinia.R

/**
 * A comment's text with its rich ranges (mentions, topics, links) marked.
 */
object CommentTextFormatter {
    fun buildSpan(context: Context, content: String, richSpans: List<RichSpan.RichSpanItem>?): SpannableStringBuilder {
        val builder = SpannableStringBuilder(content)
        val color = ContextCompat.getColor(context, R.color.comment_rich_text)
        richSpans?.forEach { span ->
            val end = span.start + span.length
            // a range that does not lie in the text (an edited comment) is left out
            if (span.start >= 0 && span.length > 0 && end <= content.length) {
                builder.setSpan(ForegroundColorSpan(color), span.start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return builder
    }

    /**
     * Where a cut of the content at [i] ends: not past its end, nor between a surrogate pair.
     */
    fun buildSpanAt(context: Context, content: String, i: Int): Int {
        val end = i.coerceIn(0, content.length)
        return if (end in 1 until content.length && Character.isHighSurrogate(content[end - 1])) end - 1 else end
    }
}
