/*
 * Adapts a MusicPlayer2 into a MusicPlayViewModel. It registers itself as the player's listener,
 * turns each MusicStatus it hears into an AudioStatus paired with the current source, and
 * publishes that pair through LiveData. loadMusic must run first, since it creates currentSource
 * through the MusicSourceCreator service and starts playback; pause, setLooping and status updates
 * do nothing until then. Media-id events are published separately as MusicEvent values.
 */
package com.ss.android.application.article.music

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.article.music.factory.MusicEvent
import com.ss.android.application.article.music.api.MusicSourceCreator
import com.ss.android.buzz.BuzzMusic
import com.ss.android.buzz.audio.AudioStatus
import com.ss.android.buzz.component.music.MusicPlayViewModel

open class PlaybackController(private val musicPlayer: MusicPlayer2) : MusicPlayerListener, MusicPlayViewModel {
    private val playbackStatusData = MutableLiveData<Pair<MusicSource, AudioStatus>>()
    private val trackEventData = MutableLiveData<MusicEvent>()
    private var currentSource: MusicSource? = null

    override fun getPlaybackStatus(): LiveData<Pair<MusicSource, AudioStatus>> {
        return playbackStatusLiveData
    }

    override fun play() {
        musicPlayer.requestFocus(true)
    }

    override fun pause() {
        currentSource?.let {
            musicPlayer.pause()
        }
    }

    /**
     * Reads the last published pair, so it is false before any status has arrived.
     */
    override fun isPlayingNow(): Boolean {
        val pair = playbackStatusData.value
        return pair?.second == AudioStatus.PLAYING
    }

    private fun isPlayingOrLoading(status: AudioStatus) = status == AudioStatus.PLAYING || status == AudioStatus.LOADING
    open fun isPaused(status: AudioStatus) = status == AudioStatus.PAUSED

    val playbackStatusLiveData: LiveData<Pair<MusicSource, AudioStatus>>
        get() = playbackStatusData

    val trackEventLiveData: LiveData<MusicEvent>
        get() = trackEventData

    init {
        musicPlayer.setListener(this@PlaybackController)
    }

    override fun loadMusic(buzzMusic: BuzzMusic) {
        val musicSourceCreator = ServiceFactory.get(MusicSourceCreator::class.java)
        currentSource = musicSourceCreator.createSource(buzzMusic)
        // currentSource was assigned just above, so the non-null assertion holds.
        musicPlayer.play(currentSource!!, true)
    }

    override fun setLooping(b: Boolean) {
        currentSource?.let {
            musicPlayer.setMuted(b)
        }
    }

    override fun setPlaying(b: Boolean) {
        playbackStatusData.value?.let {
            val status = it.second
            // Acts only on a real change: b=true with PAUSED calls play, b=false with PLAYING or
            // LOADING calls pause, and b=true while PLAYING, or any call before a status exists,
            // does nothing.
            if (b && isPaused(status) || !b && isPlayingOrLoading(status)) {
                if (b) {
                    currentSource?.let {
                        musicPlayer.play(it, true)
                    }
                } else {
                    musicPlayer.pause()
                }
            }
        }
    }

    override fun onProgressUpdated(currentPosition: Long, duration: Long, bufferingPercent: Long) {

    }

    override fun onStatusChanged(source: MusicSource, status: MusicStatus) {
        currentSource?.let {
            // The pair carries currentSource, not the source argument; IDLE and BUFFERING both
            // become LOADING, and any unlisted status is shown as PLAYING.
            val realStatus: AudioStatus = when (status) {
                MusicStatus.STATE_COMPLETED -> AudioStatus.COMPLETED
                MusicStatus.STATE_ERROR -> AudioStatus.FAILED
                MusicStatus.STATE_BUFFERING,
                MusicStatus.STATE_IDLE -> AudioStatus.LOADING
                MusicStatus.STATE_PAUSED -> AudioStatus.PAUSED
                MusicStatus.STATE_PLAYING -> AudioStatus.PLAYING
                MusicStatus.STATE_STOPPED -> AudioStatus.STOPPED
                else -> AudioStatus.PLAYING
            }
            val value = Pair<MusicSource, AudioStatus>(it, realStatus)
            // LiveData may only be set directly on the main thread
            if (Looper.myLooper() != Looper.getMainLooper()) {
                // postValue delivers later on the main thread, and when several are posted before
                // it runs only the last is dispatched.
                playbackStatusData.postValue(value)
            } else {
                playbackStatusData.setValue(value)
            }
        }
    }

    override fun onMediaIdReceived(musicId: Long, groupId: Long, mediaId: String) {
        // Uses setValue, so this must be called on the main thread; groupId is not carried into
        // the event.
        trackEventData.value = MusicEvent(musicId, mediaId)
    }
}
