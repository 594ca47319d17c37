/*
 * Animates toolbar icons and a target view together when toolbar visibility changes. A fade-out
 * tints the left and right icon drawables from startColor to endColor while the target view's
 * alpha falls from 1 to 0. A fade-in runs the same colours in reverse while alpha rises. Unlike
 * AlphaFadeAnimator, both directions react regardless of fromOutside, and the target view's
 * visibility is not changed here, only its alpha.
 */
package com.ss.android.buzz.immersive.view

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator

class ArgbTintAnimator : ImmersiveBaseView() {

    /**
     * These are opaque ARGB colours packed into Int; fadeIn swaps them so the tint returns to
     * startColor.
     */
    private val startColor = 0xFFFFFFFF.toInt()
    private val endColor = 0xFF858585.toInt()
    private val evaluator = ArgbEvaluator()


    override fun onToolBarVisibilityChanged(show: Boolean, fromOutside: Boolean, play: Boolean) {
        if (show) {
            fadeOut()
        } else {
            fadeIn()
        }
    }

    private fun fadeOut() {
        val start = startColor
        val end = endColor
        // Gated by the inherited flags, it starts only when idle and when visible is false.
        if (!animating && !visible) {
            val animator = ValueAnimator.ofArgb(start, end)
            animator.addUpdateListener { animation ->
                val color = animation.animatedValue as Int
                // Alpha comes from the same fraction that drives the colour, so at fraction 0.25
                // alpha is 0.75 while the tint is a quarter of the way to endColor.
                targetView.alpha = 1 - animation.animatedFraction
                // A null drawable is skipped, and the other icon and the alpha still change.
                leftIcon.drawable?.setTint(color)
                rightIcon.drawable?.setTint(color)
            }
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animator: Animator) {}

                override fun onAnimationEnd(animator: Animator) {
                    animating = false
                }

                // Cancellation also clears animating here, so a cancelled fade-out does not block
                // later calls.
                override fun onAnimationCancel(animator: Animator) {
                    animating = false
                }

                override fun onAnimationStart(animator: Animator) {
                    animating = true
                }
            })
            animator.interpolator = interpolator
            animator.duration = duration
            animator.start()
            fadeOutAnimator = animator
        }
    }

    private fun fadeIn() {
        // The colours are swapped relative to fadeOut, so this animates endColor back to
        // startColor.
        val end = startColor
        val start = endColor
        if (!animating && visible) {
            val animator = ValueAnimator.ofArgb(start, end)
            animator.addUpdateListener { animation ->
                val color = animation.animatedValue as Int
                // Alpha rises with the fraction, from 0 to 1, mirroring the fade-out.
                targetView.alpha = animation.animatedFraction
                leftIcon.drawable?.setTint(color)
                rightIcon.drawable?.setTint(color)
            }
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animator: Animator) {}

                override fun onAnimationEnd(animator: Animator) {}

                override fun onAnimationCancel(animator: Animator) {}

                override fun onAnimationStart(animator: Animator) {
                    animating = false
                }
            })
            animator.interpolator = interpolator
            animator.duration = duration
            animator.start()
            fadeInAnimator = animator
        }
    }
}
