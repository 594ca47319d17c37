package com.ss.android.buzz.richspan

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import com.ss.android.buzz.RichSpan

/**
 * A text with its rich spans (mentions, topics, links) made tappable: a tap hands the span's link,
 * type and start to the clickable. Folding is off unless configured: at foldLines the text is
 * cut to maxLines.
 */
class CustomRichSpanView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : RichSpanTextView(context, attrs, defStyleAttr) {

    fun configure(maxLines: Int, foldLines: Int, enableFold: Boolean) {
        this.maxLines = if (enableFold) foldLines else maxLines
    }

    fun bindContent(content: String, richContent: RichSpan?, clickable: Boolean, listener: RichSpanClickable, config: Int) {
        val text = SpannableStringBuilder(content)
        if (clickable) {
            richContent?.items.orEmpty().forEach { item ->
                val end = item.start + item.length
                if (item.start < 0 || end > content.length || item.length <= 0) return@forEach
                text.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        listener.onClick(item.link ?: "", item.type, item.start)
                    }
                }, item.start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            movementMethod = RichSpanLinkMovementMethod()
        }
        setText(text)
    }

    companion object {
        @JvmStatic
        fun defaultConfig(): Int = RichSpanTextView.defaultConfig()
    }
}
