package com.bytedance.i18n.business.topic.uicommon.view

import android.content.Context
import android.util.AttributeSet
import com.ss.android.uilib.base.SSTextView

/**
 * A text cut to a number of lines, ending with a "more" label when it is longer; expand() shows
 * it whole.
 */
class BuzzViewMoreTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    SSTextView(context, attrs, defStyleAttr) {

    private var fullText: CharSequence = ""

    fun setTextWithMore(text: CharSequence, lines: Int, more: String) {
        fullText = text
        maxLines = lines
        setText(text)
        post {
            val layout = layout ?: return@post
            if (maxLines == lines && layout.lineCount > lines) {
                val end = layout.getLineEnd(lines - 1)
                val cut = (end - more.length - 2).coerceIn(0, fullText.length)
                setText(fullText.subSequence(0, cut).toString().trimEnd() + "\u2026 " + more)
            }
        }
    }

    fun expand() {
        maxLines = Int.MAX_VALUE
        setText(fullText)
    }
}
