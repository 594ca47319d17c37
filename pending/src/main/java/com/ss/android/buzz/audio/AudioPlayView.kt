/*
 * Shows an audio item as a cover image with a name label, a progress bar and a loading mask, and
 * switches between a loading look and a playing look as the caller passes playback states to
 * setStatus. The status property is observed, and each change either cancels the cover rotation
 * and shows the spinner and mask, or starts the rotation, hides them and turns on the name's
 * marquee. The rotation animator exists only once the view is attached: onAttachedToWindow creates
 * it and replays the playing state, and onDetachedFromWindow cancels it.
 */
package com.ss.android.buzz.audio

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.textview.SimpleMarqueeTextView
import com.ss.android.utils.kit.Logger
import id.co.quavinia.R
import kotlin.properties.Delegates
import kotlin.reflect.KProperty

class AudioPlayView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The layout must be inflated before the property initializers below run. Kotlin runs init
     * blocks and initializers in declaration order, so without this findViewById would find no
     * children.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.audio_play_template_layout, this)
    }

    val imageView: SSImageView = findViewById(R.id.audio_cover_iv)
    private val nameView: SimpleMarqueeTextView = findViewById(R.id.audio_name_tv)
    private val progressBar: ProgressBar = findViewById(R.id.audio_cover_progress_bar)
    private val loadingMaskView: View = findViewById(R.id.audio_cover_loading_mask_view)
    private var animator: ObjectAnimator? = null

    /**
     * The callback runs on every assignment, but the equality check makes re-setting the same
     * status do nothing, so repeated PLAYING updates do not restart the animator.
     */
    private var status: AudioStatus? by Delegates.observable<AudioStatus?>(null) { _: KProperty<*>, oldVal: AudioStatus?, newVal: AudioStatus? ->
        if (oldVal != newVal) {
            when {
                newVal == AudioStatus.PREPARING || newVal == AudioStatus.BUFFERING -> {
                    animator?.cancel()
                    progressBar.visibility = View.VISIBLE
                    nameView.showMarque = false
                    loadingMaskView.visibility = View.VISIBLE
                }
                newVal == AudioStatus.PLAYING || newVal == AudioStatus.RESUMED -> {
                    // Before the first attach the animator is null, so nothing starts here;
                    // onAttachedToWindow restarts it for PLAYING and RESUMED.
                    animator?.start()
                    progressBar.visibility = View.GONE
                    nameView.showMarque = true
                    loadingMaskView.visibility = View.GONE
                }
                else -> {
                    animator?.cancel()
                    progressBar.visibility = View.VISIBLE
                    nameView.showMarque = false
                    loadingMaskView.visibility = View.VISIBLE
                    Logger.e("AudioPV", "Illegal state!")
                }
            }
        }
    }


    fun setStatus(newStatus: AudioStatus) {
        status = newStatus
    }



    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The animator is created only once, so a later re-attach reuses the same instance.
        if (null == animator) {
            // With a single value, the rotation runs from the view's current angle to 360 degrees;
            // linear timing and INFINITE repeats give a steady spin of 8000 ms per turn.
            animator = ObjectAnimator.ofFloat(imageView, "rotation", 360f).apply {
                duration = 8000
                repeatCount = ObjectAnimator.INFINITE
                interpolator = LinearInterpolator()
            }
        }
        if (status == AudioStatus.PLAYING || status == AudioStatus.RESUMED) {
            animator?.start()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the endless spin while the view is off screen; the animator is kept for the next
        // attach.
        animator?.cancel()
    }
}
