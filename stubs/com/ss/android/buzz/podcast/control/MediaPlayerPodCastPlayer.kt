// Stands in for the podcast player (the app's audio player service behind PodCastPlayerController
// and the hosts that PodCastPlayerFactory hands out): one podcast plays at a time, through the
// platform MediaPlayer; every host shares it, and the controller tells what it plays.
package com.ss.android.buzz.podcast.control

import android.media.MediaPlayer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.application.article.music.MusicSource
import com.ss.android.application.article.music.factory.MusicEvent
import com.ss.android.buzz.audio.AudioStatus
import com.ss.android.buzz.podcast.event.PodCastLocation
import com.ss.android.buzz.podcast.model.PodCastAudio
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.media.audio.model.AudioPlayer

@ServiceBinding(PodCastPlayerController::class)
object MediaPlayerPodCastPlayer : PodCastPlayerController {
    private val playingState = MutableLiveData<Pair<MusicSource, AudioStatus>>()
    private val audioInfo = MutableLiveData<MusicEvent>()
    private val sources = HashMap<PodCastLocation, AudioPlayer>()
    private var player: MediaPlayer? = null
    private var status = AudioStatus.INIT
    private var location = PodCastLocation.DEFAULT
    var current: AudioPlayer? = null
        private set

    override fun subscribe(callback: Function1<in Boolean, Unit>) {
        callback(true)
    }

    override fun getPlayingState(): LiveData<Pair<MusicSource, AudioStatus>> = playingState

    override fun getAudioInfo(): LiveData<MusicEvent> = audioInfo

    override fun isPlaying(): Boolean = status == AudioStatus.PLAYING

    override fun isLoading(): Boolean = status == AudioStatus.LOADING

    override fun getPlaybackPosition(): Long =
        if (status == AudioStatus.PLAYING || status == AudioStatus.PAUSED) player?.currentPosition?.toLong() ?: 0L else 0L

    override fun setLocation(location: PodCastLocation) {
        this.location = location
    }

    override fun getStatistics(): AudioPlayer? = current

    /** Plays the audio a host at that place holds, else resumes the paused one. */
    override fun playAt(location: PodCastLocation) {
        val audio = sources[location] ?: current ?: return
        play(audio, location, -1)
    }

    override fun pause(location: PodCastLocation) {
        this.location = location
        if (status == AudioStatus.PLAYING) {
            player?.pause()
            update(AudioStatus.PAUSED)
        }
    }

    fun setSource(location: PodCastLocation, audio: AudioPlayer) {
        sources[location] = audio
    }

    /** The same audio resumes where it was paused; another one is loaded from its url, from pos ms when pos > 0. */
    fun play(audio: AudioPlayer, location: PodCastLocation, pos: Int) {
        this.location = location
        val paused = player
        if (paused != null && status == AudioStatus.PAUSED && current?.getId() == audio.getId()) {
            paused.start()
            update(AudioStatus.PLAYING)
            return
        }
        release()
        current = audio
        val mediaPlayer = MediaPlayer()
        player = mediaPlayer
        mediaPlayer.setOnPreparedListener {
            if (pos > 0) it.seekTo(pos)
            it.start()
            update(AudioStatus.PLAYING)
        }
        mediaPlayer.setOnCompletionListener { update(AudioStatus.COMPLETED) }
        mediaPlayer.setOnErrorListener { _, _, _ ->
            update(AudioStatus.FAILED)
            true
        }
        update(AudioStatus.LOADING)
        try {
            mediaPlayer.setDataSource(audio.getUrl())
            mediaPlayer.prepareAsync()
        } catch (e: Exception) {
            update(AudioStatus.FAILED)
        }
    }

    fun stop() {
        if (player != null) {
            release()
            update(AudioStatus.STOPPED)
        }
    }

    private fun release() {
        player?.release()
        player = null
    }

    private fun update(newStatus: AudioStatus) {
        status = newStatus
        val audio = current ?: return
        audioInfo.value = MusicEvent(audio.musicId, audio.getId(), getPlaybackPosition())
        playingState.value = Pair(PodCastSource(audio), newStatus)
    }

    private class PodCastSource(audio: AudioPlayer) : MusicSource {
        override val id: String = audio.getId()
        override val url: String = audio.getUrl()
    }
}

/** Hands each place a host over the one shared player. */
@ServiceBinding(PodCastPlayerFactory::class)
class MediaPlayerPodCastPlayerFactory : PodCastPlayerFactory {
    override fun createPlayer(podCastLocation: PodCastLocation): PodCastAudioHost = Host(podCastLocation)

    private class Host(private val location: PodCastLocation) : PodCastAudioHost {
        override fun setSource(buzzAudio: PodCastAudio) = MediaPlayerPodCastPlayer.setSource(location, buzzAudio)

        override fun playAudio(audio: AudioPlayer, helper: EventParamHelper?, pos: Int) =
            MediaPlayerPodCastPlayer.play(audio, location, pos)

        override fun stopAudio() = MediaPlayerPodCastPlayer.stop()

        override fun getCurrentAudio(): AudioPlayer? = MediaPlayerPodCastPlayer.current
    }
}
