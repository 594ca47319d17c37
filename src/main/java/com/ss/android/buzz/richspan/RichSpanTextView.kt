package com.ss.android.buzz.richspan

import android.content.Context
import android.util.AttributeSet
import com.ss.android.uilib.base.SSTextView

/**
 * The text view of a feed content: its rich spans take taps (RichSpanLinkMovementMethod), and a
 * tap that hit a span is not also a click on the whole view.
 */
open class RichSpanTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : SSTextView(context, attrs, defStyleAttr) {

    /** Set by the movement method when a touch lands on a span. */
    var linkHit = false

    override fun performClick(): Boolean {
        if (linkHit) {
            linkHit = false
            return true
        }
        return super.performClick()
    }

    companion object {
        /** The lines a content is bound with to fold at the feed's max lines (IFeedSettings). */
        const val feedMode = 0

        @JvmStatic
        fun defaultConfig(): Int = feedMode
    }
}
