package com.ss.android.buzz.notification.base.ui.holder.audioview

import android.content.Context
import android.media.MediaPlayer
import android.util.AttributeSet
import android.widget.TextView

/**
 * The voice bubble of a notification about a voice comment: tapping it plays the voice at its url,
 * tapping again stops it. Shown only when the notification has a voice.
 */
class NotificationAudioBubbleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextView(context, attrs, defStyleAttr) {

    private var audioUrl: String? = null
    private var player: MediaPlayer? = null

    init {
        setOnClickListener { if (player != null) release() else play() }
    }

    /**
     * The voice this bubble plays; null hides the bubble.
     */
    fun bind(url: String?) {
        release()
        audioUrl = url
        visibility = if (url.isNullOrEmpty()) GONE else VISIBLE
    }

    private fun play() {
        val url = audioUrl ?: return
        player = MediaPlayer().apply {
            setDataSource(url)
            setOnPreparedListener { it.start() }
            setOnCompletionListener { this@NotificationAudioBubbleView.release() }
            prepareAsync()
        }
    }

    /**
     * Stops and frees the player (when the row is recycled or the voice ends).
     */
    fun release() {
        player?.release()
        player = null
    }
}
