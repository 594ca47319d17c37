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
        fun buildSpan(): SpannableStringBuilder = buildContentSpan()

        fun buildSpanAt(i: Int): Int = adjustIndex(i)

        fun buildSpan(content: String): SpannableStringBuilder

        /**
         * The other rows' names for [buildSpan] and [buildSpanAt]: a listener gives one of each pair.
         */
        fun buildContentSpan(): SpannableStringBuilder = buildSpan()

        fun adjustIndex(i: Int): Int = buildSpanAt(i)
    }

    private var formatListener: FormatSpanStringBuilderListener? = null

    fun setFormatSpanStringBuilderListener(listener: FormatSpanStringBuilderListener?) {
        formatListener = listener
    }

    /**
     * Drops the spans of the shown text (a reused row's mentions and links), keeping its characters.
     */
    fun clearCachedSpanText() {
        text = text?.toString()
    }

    /**
     * Shows the content as the listener formats it, else as it is.
     */
    fun setContent(content: String?) {
        val value = content ?: ""
        text = formatListener?.buildSpan(value) ?: value
    }
}
