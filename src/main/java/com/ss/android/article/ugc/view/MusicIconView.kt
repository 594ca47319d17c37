/*
 * Shows a song cover with a play/pause icon and drives its animations from a MusicStatus. Setting
 * status swaps the icon, switches between the icon and a loading spinner, and stops or starts the
 * cover's spin. The spinner and the cover each loop by restarting their animation from its end
 * action. stopAnimations cancels both loops, and setImage only loads the cover.
 */
package com.ss.android.article.ugc.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import com.ss.android.article.ugc.bean.MusicStatus
import com.ss.android.buzz.BzImage
import com.ss.android.application.app.image.loadBzImage
import com.ss.android.framework.imageloader.base.ImageLoader
import com.ss.android.uilib.base.SSImageView
import id.co.quavinia.R
import kotlin.properties.Delegates

class MusicIconView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val songImage: SSImageView
    private val playingIcon: SSImageView
    private val progressBar: SSImageView

    init {
        LayoutInflater.from(context).inflate(R.layout.a4x, this)
        songImage = requireViewById(R.id.iv_music_store_song_image)
        playingIcon = requireViewById(R.id.iv_music_store_item_playing)
        progressBar = requireViewById(R.id.progress_bar)
    }

    /**
     * The handler acts when the status changes, and also when PLAYING or LOADING is set again, so
     * those states restart their animations even if unchanged. A null status reaches the empty
     * branch and does nothing.
     */
    var status: MusicStatus? by Delegates.observable<MusicStatus?>(null) { _, oldStatus, newStatus ->
        if (oldStatus != newStatus || newStatus == MusicStatus.PLAYING || newStatus == MusicStatus.LOADING) {
            when (newStatus) {
                MusicStatus.IDLE, MusicStatus.PAUSE, MusicStatus.ERROR -> {
                    playingIcon.setImageResource(R.drawable.au3)
                    setLoadingState(false)
                    stopAnimations()
                }

                MusicStatus.PLAYING -> {
                    playingIcon.setImageResource(R.drawable.au2)
                    setLoadingState(false)
                    // The old status is passed so that resuming from PAUSE keeps the cover's
                    // current angle.
                    animateRotation(oldStatus)
                }

                MusicStatus.LOADING -> {
                    // Only the cover's spin stops here, so the cover holds its current angle while
                    // the spinner shows.
                    ViewCompat.animate(songImage).cancel()
                    setLoadingState(true)
                }

                else -> {
                }
            }
        }
    }

    fun stopAnimations() {
        ViewCompat.animate(songImage).cancel()
        ViewCompat.animate(progressBar).cancel()
    }

    private fun startRotation() {
        val view = this.progressBar
        val animator = ViewCompat.animate(view)
        animator.cancel()
        // Resetting to 0 before animating to 360 makes every one-second pass a full turn. The end
        // action starts the next pass, so the spinner turns until its animator is cancelled.
        view.rotation = 0f
        animator.alpha(1.0f)
                .rotation(360.0f)
                .setInterpolator(LinearInterpolator())
                .setDuration(1000)
                .withEndAction {
                    startRotation()
                }
                .start()
    }

    private fun animateRotation(musicStatus: MusicStatus?) {
        val view = this.songImage
        val animator = ViewCompat.animate(view)
        animator.cancel()
        // Example: paused at 120 degrees, PLAYING turns the cover from 120 to 480 over eight
        // seconds; any other previous status starts at 0. The end action passes the same status
        // again, so a loop begun after PAUSE carries on from wherever the last pass ended.
        val currRotation = if (musicStatus == MusicStatus.PAUSE) view.rotation else 0f
        view.rotation = currRotation
        animator.alpha(1.0f)
                .rotation(currRotation + 360.0f)
                .setInterpolator(LinearInterpolator())
                .setDuration(8000)
                .withEndAction {
                    animateRotation(musicStatus)
                }
                .start()
    }

    fun setImage(img: BzImage?) {
        // A null image leaves the current cover as it is.
        if (img != null) {
            ImageLoader.get().with(context)
                    .loadBzImage(img)
                    .placeholder(R.drawable.m2)
                    .into(songImage)
        }
    }

    private fun setLoadingState(isLoading: Boolean) {
        // This method shows exactly one of the play icon and the spinner.
        playingIcon.visibility = if (isLoading) View.GONE else View.VISIBLE
        if (isLoading) {
            startRotation()
            progressBar.visibility = View.VISIBLE
        } else {
            // Cancelling skips the pending end action, which ends the spinner's restart loop.
            ViewCompat.animate(progressBar).cancel()
            progressBar.visibility = View.GONE
        }
    }
}
