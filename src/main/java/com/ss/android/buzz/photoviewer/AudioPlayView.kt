/*
 * Shows an audio cover with a name line and switches between a loading look and a playing look.
 * setNewStatus drives an observed status: PLAYING and PAUSED hide the progress bar and mask and
 * turn the marquee on, and any other status shows them and stops the spin. The cover spins through
 * a rotation animator that is built on first attach, cancelled on detach and restarted on reattach
 * only while PLAYING. bindAudio sets the name and loads the cover at 36 dp.
 */
package com.ss.android.buzz.photoviewer

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.audio.AudioStatus
import com.ss.android.application.app.image.AppImageLoader
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.textview.SimpleMarqueeTextView
import com.ss.android.utils.CommonUtils
import id.co.quavinia.R
import kotlin.properties.Delegates

class AudioPlayView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    val imageView: SSImageView
    private lateinit var nameText: SimpleMarqueeTextView
    private lateinit var loadingProgress: ProgressBar
    private lateinit var loadingMask: View
    private var rotateAnimator: ObjectAnimator? = null
    /**
     * Starts as null, so the first status set always runs a branch. Setting the same status twice
     * does nothing.
     */
    private var status: AudioStatus? by Delegates.observable<AudioStatus?>(null) { _, old, new ->
        if (old != new) {
            when (new) {
                AudioStatus.PLAYING, AudioStatus.PAUSED -> {
                    // Before the first attach the animator is still null, so PLAYING does not spin
                    // yet. onAttachedToWindow starts it later.
                    if (new == AudioStatus.PLAYING) rotateAnimator?.start() else rotateAnimator?.cancel()
                    loadingProgress.visibility = View.GONE
                    nameText.setShowMarque(true)
                    loadingMask.visibility = View.GONE
                }
                else -> {
                    rotateAnimator?.cancel()
                    loadingProgress.visibility = View.VISIBLE
                    nameText.setShowMarque(false)
                    loadingMask.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * The observer writes to these lateinit views, so status must not change before this block has
     * run.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.bl, this, true)
        imageView = findViewById(R.id.audio_cover_iv)!!
        nameText = findViewById(R.id.audio_name_tv)!!
        loadingProgress = findViewById(R.id.audio_cover_progress_bar)!!
        loadingMask = findViewById(R.id.audio_cover_loading_mask_view)!!
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        rotateAnimator?.cancel()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (rotateAnimator == null) {
            // A single target value animates from the current rotation to 360. It lasts 8 seconds
            // and repeats forever with linear timing, so each turn runs at constant speed.
            rotateAnimator = ObjectAnimator.ofFloat(imageView, "rotation", 360f).apply {
                duration = 8 * 1000L
                repeatCount = ObjectAnimator.INFINITE
                interpolator = LinearInterpolator()
            }
        }
        if (status == AudioStatus.PLAYING) {
            rotateAnimator?.start()
        }
    }

    fun setNewStatus(audioStatus: AudioStatus) {
        status = audioStatus
    }

    fun bindAudio(audioCover: BzImage?, audioName: String) {
        // With a null cover, no load is made and the image view keeps whatever it showed before.
        // Only the name changes.
        audioCover?.let {
            AppImageLoader.loadImage(
                imageView.placeholder(R.color.x9).withSize(CommonUtils.dpToPx(36, context)),
                audioCover
            )
        }
        nameText.text = audioName
    }
}
