package com.ss.android.application.article.video.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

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
}
