/*
 * Fade-in transition that also slides each appearing view up from half its height to its resting
 * place over 150 ms, with start delays staggered by each view's distance from the bottom edge.
 */
package com.bytedance.i18n.business.trends.list.ui.anim

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.transition.Fade
import androidx.transition.SidePropagation
import androidx.transition.TransitionValues

class TranslateYTransition : Fade(Fade.IN) {

    init {
        duration = 150L
        interpolator = TrendAnimInterpolators.getDecelerateInterpolator()
        propagation = SidePropagation().apply {
            setSide(Gravity.BOTTOM)
            setPropagationSpeed(1f)
        }
    }

    override fun createAnimator(sceneRoot: ViewGroup, startValues: TransitionValues?, endValues: TransitionValues?): Animator? {
        val view: View? = startValues?.view ?: endValues?.view
        return view?.let {
            // Fade returns null when it needs no animator, and then no slide is built either; for
            // a 200 px tall view the slide runs from 100 to 0.
            super.createAnimator(sceneRoot, startValues, endValues)?.let {
                AnimatorSet().apply {
                    playTogether(
                        it,
                        ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, view.height * 0.5f, 0f)
                    )
                }
            }
        }
    }
}
