/*
 * Shows the topic detail status layout and lets its owner set the action to run when the retry
 * text is tapped.
 */
package com.ss.android.buzz.topicdetail.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import id.co.quavinia.R

class BuzzTopicDetailStatusView : ConstraintLayout {
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        inflate(context, R.layout.buzz_topic_detail_status_view, this)
    }


    /**
     * If the layout has no retry_text, the safe call skips wiring. Each call replaces the earlier
     * retry listener.
     */
    fun setRetryMethod(retry: () -> Unit) {
        findViewById<TextView>(R.id.retry_text)?.setOnClickListener {
            retry.invoke()
        }
    }
}
