/*
 * A ClickableSpan that runs the given lambda on click and draws its linked text without an
 * underline.
 */
package com.bytedance.i18n.search.main.result.topic.adapter

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * 运行给定的Runnable的ClickableSpan。
 */
class RunnableClickableSpan(val runnable: () -> Unit) : ClickableSpan() {
    override fun onClick(widget: View) {
        runnable()
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
    }
}
