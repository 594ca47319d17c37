/*
 * Binds a music track row in a multi-type list. A full bind logs a show event, wires the click to
 * the listener, loads the cover and name, then applies selection and playback visuals. Partial
 * binds driven by payload codes redo only the selection or only the playback part. Playback status
 * picks among three looks: playing or completed spins the cover and scrolls the name as a marquee,
 * buffering shows a separately spinning buffering view, and anything else shows the static name
 * with no spin.
 */
package com.bytedance.i18n.ugc.pictures.ui.music.adapter

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.core.view.ViewCompat
import com.bytedance.i18n.ugc.pictures.ui.music.MusicItem
import com.ss.android.article.ugc.event.MusicShowEvent
import com.ss.android.article.ugc.event.send
import com.ss.android.article.ugc.music.UgcMusicStatus
import com.ss.android.application.app.image.loadWithUrl
import com.ss.android.framework.imageloader.base.ImageLoader
import com.ss.android.uilib.setOnDebouncedClickListener
import com.ss.android.uilib.util.cancelAnimation
import me.drakeet.multitype.ItemViewBinder

/**
 * The click callback receives the musicItem captured at the last full bind, because payload binds
 * never rewire the click.
 */
class MusicItemBinder(val listener: MusicItemClickListener) : ItemViewBinder<MusicItem, MusicViewHolder>() {

    companion object {
        /**
         * Shared by every buffering spin in rotateView; the cover rotation creates its own
         * interpolator instead.
         */
        private val LINEAR_INTERPOLATOR = LinearInterpolator()
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = MusicViewHolder(inflater, parent)

    override fun onBindViewHolder(holder: MusicViewHolder, item: MusicItem) {
        holder.bindMusicItem(item)
    }

    override fun onBindViewHolder(holder: MusicViewHolder, item: MusicItem, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            holder.bindMusicItem(item)
        } else {
            // Payload 1: play status changed, payload 2: selection changed
            payloads.flatMap { it.iterable() }.distinct().forEach { payload ->
                when (payload) {
                    1 -> updatePlayState(holder, item.status)
                    2 -> updateSelection(holder, item.isChecked)
                    else -> holder.bindMusicItem(item)
                }
            }
        }
    }

    private fun MusicViewHolder.bindMusicItem(musicItem: MusicItem) {
        // Sent on every full bind, so a row rebound after scrolling back into view logs again; a
        // null id or music type is sent as an empty string.
        MusicShowEvent(musicItem.musicInfo.id?.toString() ?: "", "music_bar", musicItem.musicInfo.musicType ?: "").send(imageView.context)
        listenerView()
        itemView.setOnDebouncedClickListener {
            listener.onMusicItemClick(musicItem)
        }

        // When coverUrl is null no load starts, so imageView keeps whatever the recycled holder
        // showed before.
        musicItem.musicInfo.coverUrl?.let {
            ImageLoader.get().with(imageView.context).loadWithUrl(it).centerCrop().placeholder(null as Drawable?).into(imageView)
        }

        textView.text = musicItem.musicInfo.musicName ?: ""
        marqueeTextView.text = musicItem.musicInfo.musicName ?: ""

        if (musicItem.isActionsShowing) {
            showActions()
        }

        // Selection and play state are applied last, after the texts are set, so the marquee view
        // already holds the current name when it is shown.
        updateSelection(this, musicItem.isChecked)
        updatePlayState(this, musicItem.status)
    }

    private fun updateSelection(holder: MusicViewHolder, checked : Boolean) {
        holder.imageHighlightView.visibility = if (checked) View.VISIBLE else View.INVISIBLE
        holder.itemView.isSelected = checked
    }

    private fun updatePlayState(holder: MusicViewHolder, status: UgcMusicStatus?) {
        // A null status leaves every playback view exactly as the previous bind left it.
        if (status == null) return
        when (status) {
            UgcMusicStatus.STATE_PLAYING, UgcMusicStatus.STATE_COMPLETED -> {
                hideCover(holder)
                updateLoadingState(holder, true)
            }
            UgcMusicStatus.STATE_BUFFERING -> {
                showAndSpin(holder)
                updateLoadingState(holder, false)
            }
            else -> {
                hideCover(holder)
                updateLoadingState(holder, false)
            }
        }
    }

    /**
     * Passing true turns on both the marquee and the cover spin; passing false turns both off.
     */
    private fun updateLoadingState(holder: MusicViewHolder, playing: Boolean) {
        updateMarquee(holder, playing)
        updateCoverRotation(holder, playing)
    }

    private fun updateMarquee(holder: MusicViewHolder, playing: Boolean) {
        if (playing){
            holder.textView.visibility = View.INVISIBLE
            holder.marqueeTextView.isShowMarque = true
            holder.marqueeTextView.visibility = View.VISIBLE
        } else {
            holder.textView.visibility = View.VISIBLE
            holder.marqueeTextView.isShowMarque = false
            holder.marqueeTextView.visibility = View.INVISIBLE
        }
    }

    private fun updateCoverRotation(holder: MusicViewHolder, playing: Boolean) {
        if (playing) {
            // Checking for an existing animation keeps repeated playing updates from restarting
            // the spin from 0°. Each turn takes 8 s around the view's center and repeats forever.
            if (holder.imageView.animation == null) {
                (RotateAnimation(
                        0f,
                        360f,
                        Animation.RELATIVE_TO_SELF,
                        0.5f,
                        Animation.RELATIVE_TO_SELF,
                        0.5f
                ).apply {
                    duration = 8_000L
                    interpolator = LinearInterpolator()
                    repeatCount = Animation.INFINITE
                }).also {
                    holder.imageView.animation = it
                    it.start()
                }
            }
        } else {
            cancelAnimation(holder.imageView)
        }
    }

    private fun showAndSpin(holder: MusicViewHolder) {
        holder.buffering?.apply {
            // A newly shown buffering view starts transparent, so rotateView's alpha(1f) fades it
            // in over the first 1 s turn. An already visible view keeps its current alpha.
            if (visibility != View.VISIBLE) {
                visibility = View.VISIBLE
                alpha = 0f
            }
            rotateView(this)
        }
    }

    private fun hideCover(holder: MusicViewHolder) {
        holder.buffering?.apply {
            // Cancelling the animator also drops its pending end action, which stops the
            // rotateView loop.
            ViewCompat.animate(this).cancel()
            visibility = View.INVISIBLE
        }
    }

    private fun rotateView(view: View) {
        val animator = ViewCompat.animate(view)
        animator.cancel()
        // Bring the current rotation back below a full turn before spinning again
        var rotation = view.rotation
        // Example: after a finished turn the rotation is 360, which becomes 0, so the next
        // animation covers a full 0→360 turn instead of none. Negative values are left unchanged.
        while (rotation >= 360) {
            rotation -= 360
        }
        view.rotation = rotation
        // Each 1 s turn schedules the next through withEndAction, so the spin continues until
        // hideCover or another rotateView call cancels it.
        animator.alpha(1f)
                .rotation(360f)
                .setInterpolator(LINEAR_INTERPOLATOR)
                .setDuration(1000)
                .withEndAction { rotateView(view) }.start()
    }

    interface MusicItemClickListener {
        fun onMusicItemClick(item: MusicItem)
    }
}
