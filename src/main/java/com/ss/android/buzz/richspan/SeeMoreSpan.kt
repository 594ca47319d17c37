package com.ss.android.buzz.richspan

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * A tappable range of a text (a mention, topic or link, or a folded text's "see more"): a tap
 * hands the link, the type and the extra number to the clickable. The text keeps the colour that
 * its other spans give it.
 */
class SeeMoreSpan(
    private val link: String?,
    private val clickable: RichSpanClickable,
    private val type: Int,
    private val extra: Int = 0,
    private val underline: Boolean = true
) : ClickableSpan() {

    override fun onClick(widget: View) {
        clickable.onClick(link ?: "", type, extra)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = underline
    }
}
