// Stands in for the podcast player (the app's audio player service, a device): no podcast
// plays here, so nothing is playing or loading, and pause only records where it was asked from.
package com.ss.android.buzz.podcast.control

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bytedance.common.utility.Logger
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.application.article.music.MusicSource
import com.ss.android.application.article.music.factory.MusicEvent
import com.ss.android.buzz.audio.AudioStatus
import com.ss.android.buzz.podcast.event.PodCastLocation
import com.ss.android.media.audio.model.AudioPlayer

@ServiceBinding(PodCastPlayerController::class)
class NoPodCastPlayerController : PodCastPlayerController {
    private val playingState = MutableLiveData<Pair<MusicSource, AudioStatus>>()
    private val audioInfo = MutableLiveData<MusicEvent>()
    private var location = PodCastLocation.DEFAULT

    override fun subscribe(callback: Function1<in Boolean, Unit>) {
        callback(false)
    }

    override fun getPlayingState(): LiveData<Pair<MusicSource, AudioStatus>> = playingState

    override fun playAt(location: PodCastLocation) {
        this.location = location
        Logger.w("PodCastPlayer", "no podcast player: nothing plays at $location")
    }

    override fun getAudioInfo(): LiveData<MusicEvent> = audioInfo

    override fun isPlaying(): Boolean = false

    override fun isLoading(): Boolean = false

    override fun getPlaybackPosition(): Long = 0L

    override fun setLocation(location: PodCastLocation) {
        this.location = location
    }

    override fun getStatistics(): AudioPlayer? = null

    override fun pause(location: PodCastLocation) {
        this.location = location
    }
}
