/*
 * Satisfies PodCastPlayerController without any playback, reporting an idle player: never playing
 * or loading, position zero, and no LiveData or statistics.
 */
package com.ss.android.buzz.podcast.control

import androidx.lifecycle.LiveData
import com.ss.android.application.article.music.MusicSource
import com.ss.android.application.article.music.factory.MusicEvent
import com.ss.android.buzz.audio.AudioStatus
import com.ss.android.buzz.podcast.event.PodCastLocation
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.media.audio.model.AudioPlayer

/**
 * 默认为没有播放能力的播放器
 */
@ServiceBinding(PodCastPlayerController::class)
class NoOpPodCastPlayer : PodCastPlayerController {
    override fun subscribe(result: (Boolean) -> Unit) {
        // Invokes result synchronously with true before returning; nothing is stored for later
        // calls.
        result(true)
    }

    override fun setLocation(location: PodCastLocation) { }

    override fun getPlaybackPosition(): Long = 0L

    override fun playAt(location: PodCastLocation) { }

    /**
     * Returns null instead of an empty LiveData, so observers must null-check before observing.
     */
    override fun getPlayingState(): LiveData<Pair<MusicSource, AudioStatus>>? = null

    override fun isPlaying(): Boolean = false

    override fun isLoading(): Boolean = false

    override fun pause(location: PodCastLocation) { }

    override fun getAudioInfo(): LiveData<MusicEvent>? = null

    override fun getStatistics(): AudioPlayer? = null
}
