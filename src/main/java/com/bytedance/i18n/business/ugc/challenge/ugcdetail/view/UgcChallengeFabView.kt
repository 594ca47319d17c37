/*
 * Shows the floating "shoot the same" button on a challenge detail screen, with an optional tip
 * bubble and a pulsing outer ring. bindData sets the icon, the tip text and the click handlers. It
 * also shows the tip a limited number of times, counted in shared preferences, and starts the
 * pulse. showFab and hideFab slide the button vertically and track progress in flags on an
 * activity-scoped ChallengeDetailViewModel, so a slide in either direction blocks the other until
 * it ends. The pulse animator is kept in a field so that attaching and detaching can restart or
 * cancel it.
 */
package com.bytedance.i18n.business.ugc.challenge.ugcdetail.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorListener
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.bytedance.i18n.business.ugc.challenge.ugcdetail.model.ChallengeDetailViewModel
import com.ss.android.buzz.BuzzChallenge
import com.ss.android.buzz.BuzzSPModel
import com.ss.android.buzz.util.setOnDebounceClickListener
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.uilib.base.ContextHelper
import com.ss.android.uilib.util.DimenUtils
import id.co.quavinia.R
import kotlinx.android.synthetic.main.ugc_challenge_fab_view.view.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class UgcChallengeFabView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    private val viewModel: ChallengeDetailViewModel

    private var pulseAnimatorSet: AnimatorSet? = null

    init {
        View.inflate(context, R.layout.ugc_challenge_fab_view, this)
        // The cast requires a FragmentActivity context. Because the view model is activity-scoped,
        // its animating flags outlive this view instance.
        viewModel = ViewModelProviders.of(context as FragmentActivity).get(ChallengeDetailViewModel::class.java)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // This resumes the pulse after reattachment; the field stays null until bindData has
        // started a pulse once.
        pulseAnimatorSet?.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        ugc_shot_fab_out_ring.clearAnimation()
        // The infinite pulse must be cancelled here or it keeps running while the view is off
        // screen.
        pulseAnimatorSet?.cancel()
    }

    private fun startPulseAnimation() {
        // When the button is not visible, nothing changes and any earlier animator set is left as
        // it was.
        if (ugc_shot_same_fab.visibility == View.VISIBLE) {
            ugc_shot_fab_out_ring.clearAnimation()
            // Cancelling the previous set first keeps repeated bindData calls from stacking
            // several infinite animators on the same ring.
            pulseAnimatorSet?.cancel()
            val animatorSet = AnimatorSet()
            animatorSet.duration = 1500L
            val scaleXAnimator = ObjectAnimator.ofFloat(ugc_shot_fab_out_ring, "scaleX", 1.0f, 1.06f, 1.0f)
            // Repeats forever. Each 1500 ms cycle grows the ring to 106% and
            // back.
            scaleXAnimator.repeatCount = ValueAnimator.INFINITE
            val scaleYAnimator = ObjectAnimator.ofFloat(ugc_shot_fab_out_ring, "scaleY", 1.0f, 1.06f, 1.0f)
            scaleYAnimator.repeatCount = ValueAnimator.INFINITE
            animatorSet.playTogether(scaleXAnimator, scaleYAnimator)
            pulseAnimatorSet = animatorSet
            animatorSet.start()
        }
    }

    fun showFab() {
        // The call is dropped entirely while either slide runs, so a show requested in the middle
        // of a hide is lost rather than queued.
        if (!viewModel.isFabShowAnimating && !viewModel.isFabHideAnimating) {
            val animate = ViewCompat.animate(ugc_shot_same_fab)
            animate.cancel()
            animate.setDuration(300L)
            // A translation of 0 is the button's resting position from the layout.
            animate.translationY(0.0f)
            animate.setListener(object : ViewPropertyAnimatorListener {
                override fun onAnimationStart(view: View) {
                    viewModel.isFabShowAnimating = true
                }

                override fun onAnimationEnd(view: View) {
                    viewModel.isFabShowAnimating = false
                }

                override fun onAnimationCancel(view: View) {
                    viewModel.isFabShowAnimating = false
                }
            })
            animate.start()
        }
    }

    fun hideFab() {
        // The tip hides at once, even when the slide below is skipped because another slide is
        // running.
        tv_shot_fab_tips.visibility = View.GONE
        if (!viewModel.isFabHideAnimating && !viewModel.isFabShowAnimating) {
            val animate = ViewCompat.animate(ugc_shot_same_fab)
            animate.cancel()
            animate.setDuration(300L)
            // This pushes the button 86 dp down from its resting place over 300 ms.
            animate.translationY(DimenUtils.dpToPx(context, 86.0f))
            animate.setListener(object : ViewPropertyAnimatorListener {
                override fun onAnimationStart(view: View) {
                    viewModel.isFabHideAnimating = true
                }

                override fun onAnimationEnd(view: View) {
                    viewModel.isFabHideAnimating = false
                }

                override fun onAnimationCancel(view: View) {
                    viewModel.isFabHideAnimating = false
                }
            })
            animate.start()
        }
    }

    fun bindData(challenge: BuzzChallenge, click: () -> Unit) {
        visibility = View.VISIBLE
        // Only the media type "image" gets the image icon; every other value, including null, uses
        // the default icon.
        fab_shot_icon.setImageResource(
            if (challenge.mediaType == "image") R.drawable.ugc_fab_shot_image else R.drawable.ugc_fab_shot_default
        )
        ugc_shot_same_fab.setOnDebounceClickListener { click() }
        tv_shot_fab_tips.setOnDebounceClickListener { click() }
        tv_shot_fab_tips.text = when (challenge.type) {
            "song" -> context.getString(R.string.ugc_fab_tips_song)
            "effect" -> context.getString(R.string.ugc_fab_tips_effect)
            else -> context.getString(R.string.ugc_fab_tips_default)
        }
        // The tip shows only while clickUgcChallengeFab is false and the stored count is positive.
        // Each showing subtracts one, so a count of 3 allows at most three showings across all
        // binds.
        if (!BuzzSPModel.clickUgcChallengeFab.value && BuzzSPModel.hasShowChallengeFabTipsCount.value > 0) {
            BuzzSPModel.hasShowChallengeFabTipsCount.value = BuzzSPModel.hasShowChallengeFabTipsCount.value - 1
            tv_shot_fab_tips.visibility = View.VISIBLE
            // Hide the tips again after a few seconds
            CoroutineScope(ContextHelper.from(context) + ThreadPools.mainDispatcher()).launch {
                // The coroutine runs on the main dispatcher, so the view change after 5000 ms
                // happens on the UI thread.
                delay(5000L)
                tv_shot_fab_tips.visibility = View.GONE
            }
        } else {
            tv_shot_fab_tips.visibility = View.GONE
        }
        // The pulse starts last and only runs if ugc_shot_same_fab is visible at this moment.
        startPulseAnimation()
    }
}
