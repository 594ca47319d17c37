/*
 * Shows a floating ball that rests folded at the screen edge and moves through a small state
 * machine. show puts it in COLLAPSE, the first tap on the image expands it, and the next tap opens
 * the landing URL and folds it back a second later. The close button either fades the ball out or,
 * when the home guide is enabled, flies it toward the right and posts an EntranceBanner to the
 * shared EntranceViewModel. Both exit paths set DESTROYED and remove the model observers, so a
 * later dismissal no longer reaches the ball and image taps are only reported as errors.
 */
package com.ss.android.buzz.home.banner.floatingball

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.animation.PathInterpolatorCompat
import com.bytedance.i18n.router.openUrl
import com.ss.android.application.app.core.BaseApplication
import com.ss.android.buzz.NearbySpModel
import com.ss.android.buzz.event.send
import com.ss.android.buzz.home.banner.FloatingBallEvent
import com.ss.android.buzz.ug.entrance.EntranceBanner
import com.ss.android.buzz.ug.entrance.EntranceViewModel
import com.ss.android.framework.statistic.ErrorReporter
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.StatisticBundleHelper
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.ContextHelper
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.util.DimenUtils
import com.ss.android.utils.DimensionUtils
import id.co.quavinia.R
import java.lang.ref.WeakReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class FloatingBallView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), CoroutineScope {

    private var state = State.HIDE

    /**
     * This scope defaults to a background pool, so each launch that touches views passes
     * Dispatchers.Main explicitly.
     */
    override val coroutineContext: CoroutineContext =
        ContextHelper.getCoroutineContext(this.context).plus(ThreadPools.backgroundV2())

    /**
     * Assigned in show. closeToPersonHome runs only from EXPAND, and unregisterObservers reads it
     * only once activityRef is set, so neither can reach it before show.
     */
    lateinit var floatingBallModel: EntranceViewModel
    private var activityRef: WeakReference<AppCompatActivity>? = null

    /**
     * Its params are added to the landing URL open in ExpandClickListener.
     */
    private val eventTracker = EventParamHelper(null, "DiwaliFeedEntranceView")
    private var entranceSource = ""
    private var isCollapsed = true

    /**
     * The lookup only works after init has inflated the layout, because the !! throws if the id is
     * not found.
     */
    val image: SSImageView by lazy {
        this.findViewById<SSImageView>(R.id.image)!!
    }

    val close: SSImageView by lazy {
        this.findViewById<SSImageView>(R.id.close)!!
    }

    init {
        inflate(context, R.layout.floating_ball_view, this)
        setupClickListeners()
    }

    private fun setupClickListeners() {
        image.setOnClickListener(ExpandClickListener(
            DebouncedClickListener.DEFAULT_INTERVAL,
            interval = DebouncedClickListener.DEFAULT_INTERVAL,
            ballView = this
        ))
        // Loads the cached file if the preloader has finished by the time the view is built, and
        // the remote URL otherwise.
        image.loadImage(FloatingBallPreloader.getCachedImagePath())
        close.setOnClickListener(CloseClickListener(
            DebouncedClickListener.DEFAULT_INTERVAL,
            interval = DebouncedClickListener.DEFAULT_INTERVAL,
            ballView = this
        ))
    }

    /**
     * Shows the ball folded at the page's edge, following the page's entrance model (its dismissed
     * hides the ball); the first tap unfolds it, the second opens the landing page.
     */
    fun show(activity: AppCompatActivity, model: EntranceViewModel) {
        floatingBallModel = model
        activityRef = WeakReference(activity)
        // The state check stops a dismissal that arrives after the ball is already gone from
        // running hide a second time.
        model.dismissed.observe(activity, androidx.lifecycle.Observer { if (it == true && state != State.DESTROYED) hide() })
        state = State.COLLAPSE
        // The ball starts folded, shifted left with the close button invisible, which matches the
        // COLLAPSE state set just above.
        translationX = DimensionUtils.dpToPx(-48, context)
        close.alpha = 0f
        visibility = View.VISIBLE
    }

    // Once the ball is gone it no longer follows the model.
    private fun unregisterObservers() {
        state = State.DESTROYED
        // LiveData.removeObservers(owner) drops every observer tied to this activity on visible,
        // clicked and dismissed, not only the one show added. Before show, only the state changes.
        activityRef?.get()?.let { activity ->
            floatingBallModel.visible.removeObservers(activity)
            floatingBallModel.clicked.removeObservers(activity)
            floatingBallModel.dismissed.removeObservers(activity)
        }
    }

    private fun hide() {
        val animSet = AnimatorSet()
        val interpolator = PathInterpolatorCompat.create(0f, 0f, (.58).toFloat(), 1f)
        val transY = ObjectAnimator.ofFloat(this, View.ALPHA, 1f, 0f).apply {
            setInterpolator(interpolator)
            duration = 200
        }
        animSet.playTogether(transY)
        animSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animator: Animator) {
            }

            override fun onAnimationEnd(animator: Animator) {
                visibility = View.GONE
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationStart(animator: Animator) {
            }

        })
        animSet.start()

        // This runs right after start rather than when the animation ends, so the ball is already
        // DESTROYED and unobserved while the 200 ms fade plays.
        unregisterObservers()
    }

    private fun closeToPersonHome() {
        if (state != State.EXPAND) return
        // Animators run on the main looper only.
        launch(Dispatchers.Main) {
            // Posts the same 400 ms that the animator set below is given.
            floatingBallModel.time.postValue(400)
            val animSet = AnimatorSet()
            val interpolator = PathInterpolatorCompat.create(0f, 0f, (.58).toFloat(), 1f)
            // With the pivot at the top-left, the ball shrinks toward its top-left corner while it
            // flies.
            pivotX = 0f
            pivotY = 0f
            val scrWidth = DimenUtils.getScreenWidth(context)
            val rightPadding = DimensionUtils.dpToPx(36, context)
            // For example, a screen 1080 px wide at 3 px per dp gives 1080 - 108 = 972 px of
            // travel to the right.
            val tx = scrWidth - rightPadding
            val transXAnimator = ObjectAnimator.ofFloat(
                this@FloatingBallView,
                View.TRANSLATION_X,
                0f,
                tx.toFloat()
            ).apply {
                setInterpolator(PathInterpolatorCompat.create(0.45f, 0.55f, (.15).toFloat(), 1f))
            }

            // Over 400 ms, Y moves from 16 dp above to 94 dp below the layout position, while
            // alpha and both scales go from 1 to 0.
            val topValue = DimensionUtils.dpToPx(-16, context)
            val bottomValue = DimensionUtils.dpToPx(94, context)
            val transYAnimator = ObjectAnimator.ofFloat(
                this@FloatingBallView,
                View.TRANSLATION_Y,
                topValue.toFloat(),
                bottomValue.toFloat()
            ).apply {
                setInterpolator(PathInterpolatorCompat.create(0.61f, 0.14f, (.15).toFloat(), 0.4f))
            }

            val alphaAnimator = ObjectAnimator.ofFloat(this@FloatingBallView, View.ALPHA, 1f, 0f).apply {
                setInterpolator(interpolator)
            }

            val xScale = ObjectAnimator.ofFloat(this@FloatingBallView, View.SCALE_X, 1f, 0f).apply {
                setInterpolator(interpolator)
            }

            val yScale = ObjectAnimator.ofFloat(this@FloatingBallView, View.SCALE_Y, 1f, 0f).apply {
                setInterpolator(interpolator)
            }
            animSet.setDuration(400)
            animSet.playTogether(transXAnimator, transYAnimator, alphaAnimator, xScale, yScale)
            animSet.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animator: Animator) {
                }

                override fun onAnimationEnd(animator: Animator) {
                    visibility = View.GONE
                }

                override fun onAnimationCancel(animator: Animator) {
                }

                override fun onAnimationStart(animator: Animator) {
                }

            })
            animSet.start()

            // Setting DESTROYED as the flight starts means the delayed collapse from
            // ExpandClickListener does nothing afterward.
            unregisterObservers()

            // Uses the guide URL from the feed entrance config and the text from the home guide
            // config.
            val entranceBanner = EntranceBanner(
                1000L,
                NearbySpModel.feedEntranceConfig.value.guideUrl, NearbySpModel.homeGuideConfig.value.guideText
            )
            floatingBallModel.entrance.postValue(entranceBanner)
        }
    }

    private fun expandBall() {
        // The state flips before the animation starts, so a tap that gets past the debounce during
        // the 300 ms slide already opens the landing URL.
        if (state != State.COLLAPSE) return
        state = State.EXPAND
        val animSet = AnimatorSet()
        val interpolator = PathInterpolatorCompat.create(0f, 0f, (.58).toFloat(), 1f)
        val animatorTranslate = ObjectAnimator.ofFloat(
            this,
            View.TRANSLATION_X,
            -48f,
            0f
        ).apply{
            // FloatingBallEvaluator computes the in-between translationX values from -48 to 0,
            // while the close button fades in over 100 ms.
            setEvaluator(FloatingBallEvaluator())
            duration = 300
            setInterpolator(interpolator)
        }
        val animatorAlpha = ObjectAnimator.ofFloat(close, View.ALPHA, 0f, 1f).apply {
            duration = 100
            setInterpolator(interpolator)
        }
        animSet.playTogether(animatorTranslate, animatorAlpha)
        animSet.start()
    }

    private fun collapse(animated: Boolean) {
        // This guard makes the delayed call from ExpandClickListener a no-op if the ball was
        // closed within that second.
        if (state != State.EXPAND) return
        state = State.COLLAPSE
        isCollapsed = true
        if (animated) {
            val animSet = AnimatorSet()
            val interpolator = PathInterpolatorCompat.create(0f, 0f, (.58).toFloat(), 1f)
            val animatorTranslate = ObjectAnimator.ofFloat(
                this@FloatingBallView,
                View.TRANSLATION_X,
                0f,
                -48f
            ).apply {
                setEvaluator(FloatingBallEvaluator())
                duration = 300
                setInterpolator(interpolator)
            }
            val animatorAlpha = ObjectAnimator.ofFloat(close, View.ALPHA, 1f, 0f).apply {
                duration = 100
                setInterpolator(interpolator)
            }
            animSet.playTogether(animatorTranslate, animatorAlpha)
            animSet.start()
        } else {
            // Without animation, the ball jumps to the same dp offset that show uses.
            translationX = DimensionUtils.dpToPx(-48,context).toFloat()
        }
    }

    /**
     * Handles image taps according to state: COLLAPSE expands the ball and logs "expand"; EXPAND
     * opens the landing URL, logs "open", and folds the ball 1000 ms later without animation.
     */
    class ExpandClickListener(
        private val clickIntervalMs: Long,
        interval: Long, private val ballView: FloatingBallView
    ) : DebouncedClickListener(interval) {
        override fun onDebouncedClick(v: View?) {
            v ?: return
            when (ballView.state) {
                State.COLLAPSE -> {
                    FloatingBallEvent.Click("expand").send(BaseApplication.getInst())
                    ballView.expandBall()
                }
                State.EXPAND -> {
                    openUrl(NearbySpModel.feedEntranceConfig.value.landingUrl, ballView.context) {
                        StatisticBundleHelper.appendEventParams(this, ballView.eventTracker)
                    }
                    // Fold the ball back shortly after the landing page opens.
                    ballView.launch(Dispatchers.Main) {
                        delay(1000)
                        ballView.collapse(false)
                    }
                    FloatingBallEvent.Click("open").send(BaseApplication.getInst())
                }
                else -> {
                    // HIDE, SHOW_START and DESTROYED end up here, so a tap on a ball that is not
                    // shown or already gone is reported instead of acted on.
                    ErrorReporter.reportException(Exception("illegale state ${ballView.state.name}"))
                }
            }

        }

    }

    /**
     * show moves the ball from HIDE to COLLAPSE, expandBall and collapse switch it between
     * COLLAPSE and EXPAND, and hide or closeToPersonHome end in DESTROYED.
     */
    enum class State {
        HIDE, COLLAPSE, SHOW_START, EXPAND, DESTROYED
    }

    /**
     * With the home guide enabled, a close tap flies the ball away, which does nothing unless it
     * is expanded. Otherwise the tap fades the ball out.
     */
    class CloseClickListener(
        private val clickIntervalMs: Long,
        interval: Long, private val ballView: FloatingBallView
    ) : DebouncedClickListener(interval) {

        override fun onDebouncedClick(v: View?) {
            v ?: return
            if (NearbySpModel.homeGuideConfig.value.guideEnabled) {
                ballView.closeToPersonHome()
            } else {
                ballView.hide()
            }
            // The close event and the entrance state refresh run in both branches, even when
            // closeToPersonHome returned early.
            FloatingBallEvent.Close().send(BaseApplication.getInst())
            NearbySpModel.floatingBallStateConfig.value.refreshEntranceState(false)
        }
    }

}
