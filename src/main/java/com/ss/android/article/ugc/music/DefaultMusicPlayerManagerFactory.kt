/*
 * Gives each page its own MediaPlayer-based music player and ties its release to the page's
 * destruction. The player keeps one current music and a status, moving the status through
 * buffering, playing, paused, idle or error as play, pause and stop are called and MediaPlayer's
 * callbacks fire; setStatus sends each change to the listener along with the current music.
 */
package com.ss.android.article.ugc.music

import android.media.AudioAttributes
import android.media.MediaPlayer
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.BuzzMusic
import com.ss.android.framework.statistic.EventParamHelper

/**
 * Gives each page a music player of its own, released when the page is destroyed.
 */
@ServiceBinding(MusicPlayerManagerFactory::class)
class DefaultMusicPlayerManagerFactory : MusicPlayerManagerFactory {
    override fun getMusicPlayerManager(
        activity: FragmentActivity,
        eventPage: String,
        eventParamHelper: EventParamHelper?
    ): MusicPlayerManager2 = MediaMusicPlayerManager().also { player ->
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            // Frees the MediaPlayer when the page is destroyed; status and current music are left
            // as they were.
            override fun onDestroy(owner: LifecycleOwner) = player.release()
        })
    }
}

/**
 * Plays one music at a time from its first url with the platform's MediaPlayer, looping, and tells
 * the listener each change of status.
 */
class MediaMusicPlayerManager : MusicPlayerManager2 {
    private var player: MediaPlayer? = null
    private var music: BuzzMusic? = null
    private var status = UgcMusicStatus.STATE_IDLE
    private var listener: MusicPlayerCallback? = null
    private val playList = ArrayList<BuzzMusic>()

    override fun play(music: BuzzMusic, autoPlay: Boolean) {
        // The same music while paused resumes the already prepared player instead of loading it
        // again; music equality is whatever BuzzMusic's == gives.
        if (music == this.music && status == UgcMusicStatus.STATE_PAUSED) {
            player?.start()
            setStatus(UgcMusicStatus.STATE_PLAYING)
            return
        }
        // Releases any earlier player before loading, so only one plays at a time.
        release()
        this.music = music
        // Picks the first non-empty url in urlList, otherwise the uri; for example, urls "" and
        // "b" give "b".
        val url = music.musicUrl?.urlList?.firstOrNull { !it.url.isNullOrEmpty() }?.url ?: music.musicUrl?.uri
        // With no url, the error is reported with this music already set as the current one.
        if (url.isNullOrEmpty()) {
            setStatus(UgcMusicStatus.STATE_ERROR)
            return
        }
        setStatus(UgcMusicStatus.STATE_BUFFERING)
        player = MediaPlayer().apply {
            setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).build())
            isLooping = true
            // Runs once preparation ends; with autoPlay false the player stays prepared in PAUSED,
            // so a later play of the same music only needs start.
            setOnPreparedListener {
                if (autoPlay) {
                    it.start()
                    setStatus(UgcMusicStatus.STATE_PLAYING)
                } else {
                    setStatus(UgcMusicStatus.STATE_PAUSED)
                }
            }
            // Returning true marks the error as handled, so MediaPlayer does not go on to call a
            // completion listener.
            setOnErrorListener { _, _, _ ->
                setStatus(UgcMusicStatus.STATE_ERROR)
                true
            }
            // setDataSource can throw for a bad url or an IO failure; the status becomes ERROR,
            // while the player object stays until the next release.
            try {
                setDataSource(url)
                prepareAsync()
            } catch (e: Exception) {
                setStatus(UgcMusicStatus.STATE_ERROR)
            }
        }
    }

    /**
     * Keeps the page's music list, so that a music of it is found by its id.
     */
    override fun playList(playList: List<BuzzMusic>?, id: Long) {
        // Replaces the list; a null list leaves it empty.
        this.playList.clear()
        playList?.let { this.playList.addAll(it) }
    }

    override fun pause() {
        // Pausing while BUFFERING does nothing, so a player with autoPlay true still starts once
        // it is prepared.
        if (status == UgcMusicStatus.STATE_PLAYING) {
            player?.pause()
            setStatus(UgcMusicStatus.STATE_PAUSED)
        }
    }

    override fun stop() {
        // Does nothing when no player was loaded, so no IDLE change is reported in that case.
        if (player != null) {
            release()
            setStatus(UgcMusicStatus.STATE_IDLE)
        }
    }

    override fun setListener(listener: MusicPlayerCallback) {
        this.listener = listener
    }

    override fun getStatus(): UgcMusicStatus = status

    override fun getCurrentMusic(): BuzzMusic? = music

    /**
     * Public so the factory's lifecycle observer can call it; it changes neither status nor music
     * and reports nothing.
     */
    fun release() {
        player?.release()
        player = null
    }

    private fun setStatus(status: UgcMusicStatus) {
        this.status = status
        // The listener hears nothing while no music is set.
        music?.let { listener?.onStatusChanged(it, status) }
    }
}
