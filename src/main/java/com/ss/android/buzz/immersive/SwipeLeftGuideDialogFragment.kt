/*
 * Shows the swipe-left-to-profile guide, a hand icon that swings sideways on a loop once the
 * layer's fade-in finishes. The caller must set guideText and the enabled flag before showing.
 * shouldShow returns only that flag, and bindView and onResume act only when the text is set.
 * onFadeInFinished builds one cycle of animators plus a listener that restarts the cycle after
 * each end. onDestroy detaches that listener so the loop can stop.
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
import com.ss.android.uilib.base.SSTextView
import com.ss.android.utils.dpToPx
import id.co.quavinia.R

/**
 * 向左滑动引导
 */
class SwipeLeftGuideDialogFragment : BaseGuideDialogFragment() {

    override var rule: CallOfLayerConfig = SwipeLeftGuideConfig()

    override fun getPaths(): List<String> = pageNames

    override fun getLayoutId() = R.layout.s8

    override fun getName(): String {
        return "SwipeToProfileGuide"
    }

    override fun getPriority() = 70

    private val pageNames = listOf("BuzzImmersiveVerticalFragment")

    /**
     * Stays null until setGuideText is called. While it is null, the label keeps its layout text
     * and resumes are not counted.
     */
    private var guideText: String? = null

    /**
     * Holds only the latest cycle started by onFadeInFinished, and onDestroy uses it to drop the
     * restart listener.
     */
    private var currentAnimator: Animator? = null

    override fun onDestroy() {
        super.onDestroy()
        // Once the listeners are removed, the next end of the cycle no longer triggers a restart.
        currentAnimator?.removeAllListeners()
    }

    override fun onResume() {
        super.onResume()
        if (guideText != null) {
            BuzzGuideModel.Instance.swipeLeftToProfile.value += 1
        }
    }

    override fun onFadeInFinished() {
        val handAnimator = AnimatorSet()
        val context = this.context ?: return
        // Moves the pivot to (40 dp, 55 dp) inside the hand view, so the rotation below turns the
        // hand around that point instead of the view centre.
        requireView().requireViewById<ImageView>(R.id.iv_guide_hand).apply {
            pivotX = dpToPx(40, context)
            pivotY = dpToPx(55, context)
        }
        // The hand travels from +80 dp to -80 dp, which is 160 dp from right to left in each
        // cycle.
        val distance = dpToPx(80, context)

        val fadeInAlphaAnimator =
            ObjectAnimator.ofFloat(
                requireView().findViewById<ImageView>(R.id.iv_guide_hand),
                "alpha",
                0f,
                1f
            ).apply {
                duration = 120
            }
        val runHandAnimator =
            ObjectAnimator.ofFloat(
                requireView().findViewById<ImageView>(R.id.iv_guide_hand),
                "translationX",
                distance,
                -distance,
            )
        val runTransAnimator = ObjectAnimator.ofFloat(
            requireView().findViewById<ImageView>(R.id.iv_guide_hand),
            "rotation",
            30f,
            -30f
        )
        handAnimator.playTogether(fadeInAlphaAnimator, runHandAnimator, runTransAnimator)
        // AnimatorSet.setDuration applies to every child, so the 120 ms fade-in also becomes 760
        // ms here.
        handAnimator.duration = 760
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
        // One cycle is 760 ms of movement followed by a 120 ms fade-out. With the listener's 200
        // ms delay, later cycles start about 1080 ms apart.
        totalAnimator.playSequentially(handAnimator, fadeOutAlphaAnimator)
        totalAnimator.addListener(
            SwipeLeftGuideAnimatorListener(
                totalAnimator,
                handAnimator,
                fadeOutAlphaAnimator,
                this
            )
        )
        totalAnimator.start()
        currentAnimator = totalAnimator
    }

    override fun shouldShow(): Boolean {
        // Defaults to true, so a fragment created without setEnabled reports that it should show.
        return enabled
    }

    fun setGuideText(guide: String) {
        guideText = guide
    }

    override fun bindView(view: View) {
        super.bindView(view)
        val display = guideText
        if (display != null) {
            // Looks up the label through the fragment's view, so the text is not applied when that
            // view is null.
            this.view?.findViewById<SSTextView>(R.id.tv_swipe_guide)?.apply {
                text = display
            }
        }
    }

    private var enabled: Boolean = true
    fun setEnabled(enable: Boolean) {
        enabled = enable
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Restarts the whole sequence each time it ends, so the guide loops until this listener is
     * removed.
     */
    class SwipeLeftGuideAnimatorListener(
        private val sequence: AnimatorSet,
        private val fadeInSet: AnimatorSet,
        private val fadeOutAnimator: ObjectAnimator,
        private val fragment: SwipeLeftGuideDialogFragment
    ) : Animator.AnimatorListener {
        override fun onAnimationEnd(animator: Animator) {
            // The 200 ms pause is set only after the first run, so the first cycle starts at once.
            sequence.startDelay = 200
            sequence.start()
        }

        override fun onAnimationStart(animator: Animator) {
            // Each cycle begins with the hand made visible but fully transparent, so the fade-in
            // starts from zero.
            fragment.view?.findViewById<ImageView>(R.id.iv_guide_hand)?.alpha = 0f
            fragment.view?.findViewById<ImageView>(R.id.iv_guide_hand)?.visibility =
                View.VISIBLE
        }

        override fun onAnimationCancel(animator: Animator) {}

        override fun onAnimationRepeat(animator: Animator) {}
    }
}
