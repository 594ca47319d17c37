/*
 * A ClickableSpan that runs the given lambda on tap; its draw override skips the default link
 * color and underline.
 */
package com.bytedance.i18n.search.main.result.feed.component.card.topic.view

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class RunnableClickableSpan(private val runnable: () -> Unit) : ClickableSpan() {
    override fun onClick(widget: View) { runnable.invoke() }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
    }
}
