package com.ss.android.buzz.podcast.control

import androidx.lifecycle.LiveData
import com.ss.android.application.article.music.MusicSource
import com.ss.android.application.article.music.factory.MusicEvent
import com.ss.android.buzz.audio.AudioStatus
import com.ss.android.buzz.podcast.event.PodCastLocation
import com.ss.android.media.player.source.AudioPlayer

/**
 * 默认为没有播放能力的播放器
 */
class NoOpPodCastPlayer : PodCastPlayerController {
    /**
     * Reports success immediately, so callers go on as if subscribed even though nothing can play.
     */
    override fun subscribe(result: (Boolean) -> Unit) {
        result(true)
    }

    override fun setLocation(location: PodCastLocation) { }

    override fun getPlaybackPosition(): Long = 0L

    override fun playAt(location: PodCastLocation) { }

    /**
     * Callers must handle null here and from getAudioInfo and getStatistics.
     */
    override fun getPlayingState(): LiveData<Pair<MusicSource, AudioStatus>>? = null

    override val isPlaying: Boolean
        get() = false

    override val isLoading: Boolean
        get() = false

    override fun getAudioInfo(): LiveData<MusicEvent>? = null

    override fun getStatistics(): AudioPlayer? = null
}
