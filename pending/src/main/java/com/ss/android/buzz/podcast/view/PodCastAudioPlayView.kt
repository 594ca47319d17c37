/*
 * Shows a full-width podcast bar with a close button, a podcast_play_or_pause image, a seek bar
 * and a cover area, and passes the user's actions to one PodCastCallback. A seek-bar drag reports
 * a single onProgress when it ends. A tap on the cover reports onStop. The close button asks for
 * confirmation in a dialog on the top activity, then calls onStart and runs animateHide.
 * animateHide shrinks the height from PodCastViewConfig.AnimationDefaults.VIEW_HEIGHT to zero
 * while fading out, then sets the view GONE. Nothing is reported until setActionControlCallback
 * has been called.
 */
package com.ss.android.buzz.podcast.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.fragment.app.FragmentActivity
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.bytedance.i18n.dialog.kirby.KirbyDialog
import com.bytedance.i18n.foundation.activity.ActivityStack
import com.ss.android.buzz.audio.AudioStatus
import com.ss.android.buzz.podcast.callback.PodCastCallback
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSImageView
import id.co.quavinia.R

class PodCastAudioPlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), PodCastViewConfig {

    /**
     * Length of the hide animation in milliseconds. It is also the divisor for the fade, so it
     * must stay above zero.
     */
    private val animDuration: Long

    /**
     * True from onStartTrackingTouch until onStopTrackingTouch, so progress changes during a drag
     * are not reported one by one.
     */
    private var seeking = false

    private var audioStatus = AudioStatus.INIT

    /**
     * Set once by setActionControlCallback; while it is null, every user action is dropped.
     */
    private var actionCallback: PodCastCallback? = null

    private val statusImageResource: Drawable?
        get() = when (audioStatus) {
            AudioStatus.PLAYING -> VectorDrawableCompat.create(resources, R.drawable.a0h, null)
            AudioStatus.PAUSED -> VectorDrawableCompat.create(resources, R.drawable.a0i, null)
            else -> VectorDrawableCompat.create(resources, R.drawable.a0i, null)
        }

    init {
        View.inflate(context, R.layout.a02, this)
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        setBackgroundColor(resources.getColor(R.color.x9))
        setupViews()
        animDuration = 500L
    }

    private fun setupViews() {

        findViewById<SSImageView>(R.id.podcast_close).setOnClickListener {
            // Confirming calls onStart first and then collapses the bar; cancelling does neither.
            showBlockDialog {
                actionCallback?.onStart()
                animateHide(true)
            }
        }

        findViewById<SSImageView>(R.id.podcast_close).setImageDrawable(
            VectorDrawableCompat.create(resources, R.drawable.a0f, null)
        )

        findViewById<SSImageView>(R.id.podcast_play_or_pause).setImageDrawable(
            VectorDrawableCompat.create(resources, R.drawable.a0h, null)
        )

        findViewById<SeekBar>(R.id.podcast_seekbar).setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {

            override fun onStartTrackingTouch(bar: SeekBar) {
                findViewById<SeekBar>(R.id.podcast_seekbar).thumb =
                    resources.getDrawable(R.drawable.aia)
                seeking = true
            }

            override fun onStopTrackingTouch(bar: SeekBar?) {
                findViewById<SeekBar>(R.id.podcast_seekbar).thumb =
                    resources.getDrawable(R.drawable.aib)
                // Reports the final position once when the finger lifts; a null bar skips the
                // report.
                bar?.progress?.let { actionCallback?.onProgress(it) }
                seeking = false
            }

            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only user changes that arrive outside a drag are reported here, since a drag
                // reports once in onStopTrackingTouch.
                if (!fromUser || seeking) return
                actionCallback?.onProgress(progress)
            }
        })

        // Consuming the long click means it is not followed by a click, so only a short tap
        // reaches onStop.
        findViewById<LinearLayout>(R.id.podcast_cover_content).setOnLongClickListener {
            true
        }
        findViewById<LinearLayout>(R.id.podcast_cover_content)
            .setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                override fun onDebouncedClick(v: View?) {
                    v?.let {
                        actionCallback?.onStop()
                    }
                }
            })
    }

    override fun setActionControlCallback(actionControl: PodCastCallback) {
        // Only the first callback is kept and later calls are ignored, so a different receiver
        // needs a new view.
        if (actionCallback == null) {
            actionCallback = actionControl
        }
    }

    private fun showBlockDialog(block: () -> Unit) {
        // When the top activity is missing or is not a FragmentActivity, no dialog appears and
        // block never runs.
        val currentActivity = ActivityStack.getTopActivity() as? FragmentActivity
        currentActivity?.let { activity ->
            val kirbyBuilder = KirbyDialog.Builder(activity)
            kirbyBuilder.configureContentArea {
                addItem(
                    resId = R.string.abb
                )
            }
            kirbyBuilder.configureControlArea {
                addButton(resources.getString(R.string.ab7)) {
                    setOnClickListener { dismissDialog() }
                }
                addButton(resources.getString(R.string.abc)) {
                    enableTextColor = resources.getColor(R.color.ga)
                    setOnClickListener {
                        dismissDialog()
                        block.invoke()
                    }
                }
            }
            kirbyBuilder.build().show(activity.supportFragmentManager, "KirbyDialog")
        }
    }

    override fun animateHide(shouldRecord: Boolean) {
        // A view that is not VISIBLE skips the animation, so calls made after it has ended do
        // nothing.
        if (visibility != View.VISIBLE) return
        ValueAnimator.ofInt(
            PodCastViewConfig.AnimationDefaults.VIEW_HEIGHT,
            0
        )
            .setDuration(animDuration)
            .apply {
                addUpdateListener {
                    // The height steps down from VIEW_HEIGHT to 0; a value that is not an Int sets
                    // it to 0 at once.
                    layoutParams.height = (it.animatedValue as? Int) ?: 0
                    // The fade follows elapsed time: at 250 ms of 500, alpha is 1 - 250/500 = 0.5.
                    alpha = 1f - it.currentPlayTime.toFloat() / animDuration.toFloat()
                    requestLayout()
                }
            }.apply {
                start()
                // Only the end of the animation is handled: it sets the view GONE, which is what
                // later animateHide calls check.
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        visibility = View.GONE
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationStart(animation: Animator) {
                    }
                })
            }
    }
}
