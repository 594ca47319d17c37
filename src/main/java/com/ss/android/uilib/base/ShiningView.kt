package com.ss.android.uilib.base

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation

/**
 * The glow around the avatar of a user who is live: while shown it pulses, and it stops when
 * hidden.
 */
class ShiningView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val pulse = AlphaAnimation(1f, 0.3f).apply {
        duration = 800
        repeatMode = Animation.REVERSE
        repeatCount = Animation.INFINITE
    }

    fun startShining() {
        visibility = VISIBLE
        startAnimation(pulse)
    }

    fun stopShining() {
        clearAnimation()
        visibility = GONE
    }
}
