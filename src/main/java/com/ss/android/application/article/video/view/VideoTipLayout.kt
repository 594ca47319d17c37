package com.ss.android.application.article.video.view

import android.content.Context
import android.util.AttributeSet
import android.graphics.Color
import android.widget.LinearLayout
import android.widget.TextView
import id.co.quavinia.R

/**
 * The tip shown over a video that failed to load; a tap on it retries.
 */
class VideoTipLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    fun setRetryData(onRetry: () -> Unit) {
        setOnClickListener { onRetry() }
    }

    // A tip declared empty gets its default text, "Replay".
    fun initLayout() {
        if (childCount == 0) {
            addView(TextView(context).apply {
                setText(R.string.video_layer_replay)
                setTextColor(Color.WHITE)
            })
        }
    }
}
