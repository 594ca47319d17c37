/*
 * Fades a target view's alpha when toolbar visibility changes, using the duration and interpolator
 * inherited from ImmersiveBaseView. When the toolbar is shown, fadeOut runs alpha from 1 to 0 and
 * then sets the view GONE. When it is hidden and the change did not come from outside, fadeIn
 * makes the view VISIBLE and runs alpha from 0 to 1. Both paths are gated by the shared animating
 * and visible flags, and each stores its animator in fadeOutAnimator or fadeInAnimator.
 */
package com.ss.android.buzz.immersive.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View

class AlphaFadeAnimator : ImmersiveBaseView() {

    /**
     * The play argument is not read here, and a hide with fromOutside true leaves the view as it
     * is.
     */
    override fun onToolBarVisibilityChanged(show: Boolean, fromOutside: Boolean, play: Boolean) {
        if (show) {
            fadeOut()
        } else if (!fromOutside){
            fadeIn()
        }
    }

    private fun fadeOut() {
        // Runs only when no animation is in progress and visible is false; otherwise the call does
        // nothing.
        if (!animating && !visible) {
            val animator = ValueAnimator.ofFloat(1f, 0f)
            animator.addUpdateListener { animation ->
                val targetView = targetView
                targetView.alpha = animation.animatedValue as Float
            }
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animator: Animator) {}

                override fun onAnimationEnd(animator: Animator) {
                    animating = false
                }

                override fun onAnimationCancel(animator: Animator) {}

                override fun onAnimationStart(animator: Animator) {
                    animating = true
                }
            })
            // A second listener hides the view once alpha has reached 0, so the fully transparent
            // view also stops taking layout space.
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animator: Animator) {}

                override fun onAnimationCancel(animator: Animator) {}

                override fun onAnimationEnd(animator: Animator) {
                    targetView.visibility = View.GONE
                }

                override fun onAnimationStart(animator: Animator) {}
            })
            animator.duration = duration
            animator.interpolator = interpolator
            animator.start()
            fadeOutAnimator = animator
        }
    }

    private fun fadeIn() {
        // This is the mirror of fadeOut's guard: it runs only when visible is true and nothing is
        // animating.
        if (!animating && visible) {
            val animator = ValueAnimator.ofFloat(0f, 1f)
            animator.addUpdateListener { animation ->
                val targetView = targetView
                targetView.alpha = animation.animatedValue as Float
            }
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animator: Animator) {}

                override fun onAnimationEnd(animator: Animator) {}

                override fun onAnimationCancel(animator: Animator) {}

                override fun onAnimationStart(animator: Animator) {
                    animating = false
                    // The view is made VISIBLE as the animation starts, so the alpha ramp from 0
                    // is actually drawn.
                    targetView.visibility = View.VISIBLE
                }
            })
            animator.duration = duration
            animator.interpolator = interpolator
            animator.start()
            fadeInAnimator = animator
        }
    }
}
