package com.ss.android.buzz.immersive.animation

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.view.animation.Interpolator
import android.widget.TextView

/**
 * Colour animations of the immersive cards' texts.
 */
object ImmersiveAnimations {
    /**
     * Moves the text's colour from one colour to the other over the duration; the caller starts it.
     */
    fun createTextColorAnimator(view: TextView, interpolator: Interpolator, fromColor: Int, toColor: Int, duration: Long): ValueAnimator {
        return ValueAnimator.ofObject(ArgbEvaluator(), fromColor, toColor).apply {
            this.interpolator = interpolator
            this.duration = duration
            addUpdateListener { view.setTextColor(it.animatedValue as Int) }
        }
    }
}
