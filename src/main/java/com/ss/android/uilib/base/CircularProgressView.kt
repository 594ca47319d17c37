package com.ss.android.uilib.base

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RotateDrawable
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * The round spinning loading indicator shown in buttons and lists while work runs.
 */
class CircularProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.progressBarStyle
) : ProgressBar(context, attrs, defStyleAttr) {
    init {
        isIndeterminate = true
    }

    /**
     * The spinner's colour.
     */
    var color: Int = Color.GRAY
        set(value) {
            field = value
            indeterminateTintList = ColorStateList.valueOf(value)
        }

    /**
     * The width of the spinning ring in px: the spinner becomes a ring of that width, fading round
     * from clear to the spinner's colour, turning as the progress bar animates its level.
     */
    var thickness: Int = 0
        set(value) {
            field = value
            val ring = GradientDrawable().apply {
                shape = GradientDrawable.RING
                thickness = value
                useLevel = false
                gradientType = GradientDrawable.SWEEP_GRADIENT
                colors = intArrayOf(Color.TRANSPARENT, Color.WHITE)
            }
            indeterminateDrawable = RotateDrawable().apply {
                drawable = ring
                fromDegrees = 0f
                toDegrees = 360f
                isPivotXRelative = true
                pivotX = 0.5f
                isPivotYRelative = true
                pivotY = 0.5f
            }
            indeterminateTintList = ColorStateList.valueOf(color)
        }

    /**
     * Shows the spinner, turning.
     */
    fun startProgress() {
        isIndeterminate = true
        visibility = VISIBLE
    }

    /**
     * Stops the spinner turning and makes it invisible, keeping its space; the caller may hide it further.
     */
    fun stopProgress() {
        isIndeterminate = false
        visibility = INVISIBLE
    }
}
