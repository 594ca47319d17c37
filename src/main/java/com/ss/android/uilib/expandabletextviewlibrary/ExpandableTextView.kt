package com.ss.android.uilib.expandabletextviewlibrary

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text view whose content is formatted by its owner (mentions, topics, links) before it is shown.
 */
class ExpandableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Builds the shown text: the whole content, a given content, and the offset at which a cut
     * of the content may end.
     */
    interface FormatSpanStringBuilderListener {
        fun buildSpan(): SpannableStringBuilder

        fun buildSpanAt(i: Int): Int

        fun buildSpan(content: String): SpannableStringBuilder
    }

    private var formatListener: FormatSpanStringBuilderListener? = null

    fun setFormatSpanStringBuilderListener(listener: FormatSpanStringBuilderListener?) {
        formatListener = listener
    }

    /**
     * Shows the content as the listener formats it, else as it is.
     */
    fun setContent(content: String?) {
        val value = content ?: ""
        text = formatListener?.buildSpan(value) ?: value
    }
}
