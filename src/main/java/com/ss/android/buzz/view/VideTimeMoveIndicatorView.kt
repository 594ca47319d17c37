/*
 * Stacks a white text line over a 0–100 horizontal progress bar; each show call replaces the
 * direction arrow, the text and the bar position.
 */
package com.ss.android.buzz.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * Shown while a drag seeks through a video: the direction, the time reached of the total, and a bar.
 */
class VideTimeMoveIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val timeText = TextView(context)
    private val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        // Opaque white; the Long literal is converted with toInt because it exceeds the Int range.
        timeText.setTextColor(0xFFFFFFFF.toInt())
        progressBar.max = 100
        addView(timeText)
        addView(progressBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun show(forward: Boolean, progress: Int, text: String) {
        // A right-pointing double angle quote marks a forward seek, a left-pointing one a backward
        // seek.
        timeText.text = (if (forward) "\u00BB " else "\u00AB ") + text
        // Clamped to the bar's max of 100, so 130 shows as 100 and -5 as 0.
        progressBar.progress = progress.coerceIn(0, 100)
    }
}
