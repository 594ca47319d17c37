/*
 * Shows the swipe-up-to-next-video guide, a hand icon that moves upward and tilts upright on a
 * loop once the layer's fade-in finishes. shouldShow follows BuzzGuideModel, and each resume bumps
 * the model's counter. onFadeInFinished builds one animation cycle plus a listener that restarts
 * it after every end. It stores the cycle in guideAnimator so a later call or onDestroyView can
 * stop the loop.
 */
package com.ss.android.buzz.immersive

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.widget.ImageView
import com.bytedance.i18n.calloflayer.core.api.CallOfLayerConfig
import com.ss.android.buzz.BuzzGuideModel
import com.ss.android.uilib.animator.AnimationInterpolator
import com.ss.android.utils.dpToPx
import id.co.quavinia.R

/**
 * 向上滑动引导
 */
class SwipeUpGuideDialogFragment : BaseGuideDialogFragment() {

    override var rule: CallOfLayerConfig = SwipeUpGuideConfig()

    override fun getPaths(): List<String> = pageNames

    override fun getLayoutId() = R.layout.s9

    override fun getName(): String {
        return "SwipeToNextVideoGuide"
    }

    override fun getPriority() = 71

    private val pageNames = listOf("BuzzImmersiveVerticalFragment")

    /**
     * Holds the running looped animation. It is null before the first fade-in and after
     * onDestroyView.
     */
    private var guideAnimator: AnimatorSet? = null

    override fun shouldShow(): Boolean {
        if (!BuzzGuideModel.Instance.shouldShowSwipeToNextVideoGuide()) {
            return false
        }
        return true
    }

    override fun onFadeInFinished() {
        val handAnimator = AnimatorSet()
        val context = this.context ?: return
        requireView().requireViewById<ImageView>(R.id.iv_guide_hand).apply {
            pivotX = dpToPx(53, context)
            pivotY = dpToPx(53, context)
        }
        // The hand moves on translationY from +40 dp to -40 dp, which is 80 dp upward per cycle.
        // At the same time it rotates from -30° to 0°.
        val distance = dpToPx(40, context)

        val fadeInAlphaAnimator =
            ObjectAnimator.ofFloat(
                requireView().findViewById<ImageView>(R.id.iv_guide_hand),
                "alpha",
                0f,
                1f
            ).apply {
                duration = 120
            }
        val runVerticalAnimator =
            ObjectAnimator.ofFloat(
                requireView().findViewById<ImageView>(R.id.iv_guide_hand),
                "translationY",
                distance,
                -distance,
            )
        val runTransAnimator = ObjectAnimator.ofFloat(
            requireView().findViewById<ImageView>(R.id.iv_guide_hand),
            "rotation",
            -30f,
            0f
        )
        handAnimator.playTogether(fadeInAlphaAnimator, runVerticalAnimator, runTransAnimator)
        // AnimatorSet.setDuration applies to all children, so the fade-in also runs for 1000 ms
        // here.
        handAnimator.duration = 1000
        handAnimator.interpolator = AnimationInterpolator(5)
        val fadeOutAlphaAnimator =
            ObjectAnimator.ofFloat(
                requireView().findViewById<ImageView>(R.id.iv_guide_hand),
                "alpha",
                1f,
                0f
            ).apply {
                duration = 120
            }
        val totalAnimator = AnimatorSet()
        // One cycle is 1000 ms of movement followed by a 120 ms fade-out. With the 200 ms delay,
        // later cycles start about 1320 ms apart.
        totalAnimator.playSequentially(handAnimator, fadeOutAlphaAnimator)
        totalAnimator.addListener(
            SwipeUpGuideAnimatorListener(
                totalAnimator,
                handAnimator,
                fadeOutAlphaAnimator,
                this
            )
        )
        // Listeners are removed before cancel because cancelling fires onAnimationEnd. Otherwise
        // that callback would restart the old loop beside the new one.
        guideAnimator?.removeAllListeners()
        guideAnimator?.cancel()
        totalAnimator.start()
        guideAnimator = totalAnimator
    }

    override fun onResume() {
        super.onResume()
        BuzzGuideModel.Instance.swipeUpToNextVideo.value += 1
    }

    override fun onDestroyView() {
        // Uses the same order as above: if the listener stayed, cancel would restart the sequence
        // after the view is gone.
        guideAnimator?.removeAllListeners()
        guideAnimator?.cancel()
        guideAnimator = null
        super.onDestroyView()
    }

    class SwipeUpGuideAnimatorListener(
        private val sequence: AnimatorSet,
        private val fadeInSet: AnimatorSet,
        private val fadeOutAnimator: ObjectAnimator,
        private val fragment: SwipeUpGuideDialogFragment
    ) : Animator.AnimatorListener {
        /**
         * Because the delay is set here, only restarts wait 200 ms, and the first cycle starts
         * immediately.
         */
        override fun onAnimationEnd(animator: Animator) {
            sequence.startDelay = 200
            sequence.start()
        }

        /**
         * Each cycle starts from a hand that is visible but transparent, so the fade-in plays from
         * zero.
         */
        override fun onAnimationStart(animator: Animator) {
            fragment.view?.findViewById<ImageView>(R.id.iv_guide_hand)?.alpha = 0f
            fragment.view?.findViewById<ImageView>(R.id.iv_guide_hand)?.visibility =
                View.VISIBLE
        }

        override fun onAnimationCancel(animator: Animator) {}

        override fun onAnimationRepeat(animator: Animator) {}
    }
}
