// The music player behind MusicPlayerFactory (the first commit's MusicPlayerManager/MediaPlayerImpl
// and PlaybackController are of other player APIs): one track at a time on the platform MediaPlayer,
// audio focus through the app's AudioFocusHelper, a queue that goes on to the next track, and a
// page's controller driving it.
package com.ss.android.application.article.music.factory

import android.media.AudioAttributes
import android.media.MediaPlayer
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.application.article.music.AudioFocusHelper
import com.ss.android.application.article.music.MusicPlayer2
import com.ss.android.application.article.music.MusicPlayerListener
import com.ss.android.application.article.music.MusicSource
import com.ss.android.application.article.music.MusicStatus
import com.ss.android.application.article.music.impression.AudioPlayer
import com.ss.android.application.article.video.PlaybackListener
import com.ss.android.buzz.BuzzMusic
import com.ss.android.buzz.audio.AudioStatus
import com.ss.android.buzz.component.music.MusicPlayViewModel
import com.ss.android.framework.AppInit

/**
 * Bound as the MusicPlayerFactory implementation that ServiceFactory.getService hands out.
 */
@ServiceBinding(MusicPlayerFactory::class)
class MediaMusicPlayerProvider : MusicPlayerFactory {
    /**
     * Each call builds a new, independent player. A null audioPlayer means no play events are
     * reported.
     */
    override fun createPlayer(audioPlayer: AudioPlayer?): MusicPlayer2 = MediaMusicPlayer(audioPlayer)

    /**
     * The controller makes itself the player's only listener, which replaces any listener set on
     * it before.
     */
    override fun createController(player: MusicPlayer2): MusicPlayViewModel = MediaMusicController(player)
}

/**
 * Plays its current source with MediaPlayer and tells the listener each change of status; holds
 * the audio focus while it plays and gives way (pauses) while another app has it.
 */
class MediaMusicPlayer(private val recorder: AudioPlayer?) : MusicPlayer2, PlaybackListener {
    private val context = AppInit.appContext
    /**
     * The helper gets this player as its PlaybackListener, so onPlayStart and onPlayStop below are
     * its focus callbacks.
     */
    private val focus = AudioFocusHelper(context, this)
    /**
     * This is null before the first play and after release. Every play of a new source builds a
     * new MediaPlayer.
     */
    private var player: MediaPlayer? = null
    private var status = MusicStatus.STATE_IDLE
    private var source: MusicSource? = null
    private var listener: MusicPlayerListener? = null
    private var queue: List<MusicSource> = emptyList()
    private var muted = false
    /**
     * This is true only between a pause caused by losing focus and either the focus coming back or
     * a start. While it is true, pause keeps the focus request, so its return can still be heard.
     */
    private var pausedForFocus = false
    /**
     * A pause while preparing cannot pause MediaPlayer yet. It is recorded here and applied when
     * preparation ends.
     */
    private var pauseOnPrepared = false

    override fun bindLifecycle(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) = stop()
        })
    }

    override fun setListener(listener: MusicPlayerListener) {
        this.listener = listener
    }

    /** The same source resumes where it stopped; another one is loaded, from [position] ms when not -1. */
    override fun play(source: MusicSource, loop: Boolean, position: Int) {
        // A source with an empty id or url is ignored. No status is set and the current playback
        // goes on.
        if (source.id.isEmpty() || source.url.isEmpty()) return
        // Only a paused source with the same id resumes in place. The same id in any other status,
        // such as playing or completed, is loaded again from scratch.
        if (source.id == this.source?.id && status == MusicStatus.STATE_PAUSED) {
            resume()
            return
        }
        // Releasing the old player does not give up the audio focus. The next start requests it
        // again.
        release()
        this.source = source
        pauseOnPrepared = false
        // The source is assigned first, because setStatus only notifies the listener when a source
        // is set.
        setStatus(MusicStatus.STATE_BUFFERING)
        player = MediaPlayer().apply {
            setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build())
            isLooping = loop
            // A mute set earlier carries over to each new MediaPlayer.
            if (muted) setVolume(0f, 0f)
            setOnPreparedListener {
                // Only a positive position seeks, so both 0 and -1 start at the beginning.
                if (position > 0) it.seekTo(position)
                if (pauseOnPrepared) {
                    pauseOnPrepared = false
                    setStatus(MusicStatus.STATE_PAUSED)
                } else {
                    // The label calls this class's start, which takes focus, sets PLAYING and
                    // reports, rather than MediaPlayer.start from inside apply.
                    this@MediaMusicPlayer.start()
                }
            }
            setOnCompletionListener { onCompleted() }
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener. The error code what goes to reportClick as its last argument.
            setOnErrorListener { _, what, _ ->
                recorder?.reportClick(source, 0, what)
                setStatus(MusicStatus.STATE_ERROR)
                true
            }
            try {
                setDataSource(source.url)
                prepareAsync()
            } catch (e: Exception) {
                // This catches a data source failure thrown at once. Failures during asynchronous
                // preparation arrive through the error listener instead.
                setStatus(MusicStatus.STATE_ERROR)
            }
        }
    }

    /** Plays the list in turn from its first source, [position] ms into it. */
    override fun enqueue(sources: List<MusicSource>, position: Long) {
        // The caller's list is copied, so later changes to it do not change the queue. An empty
        // list clears the queue and plays nothing. A position beyond Int range is truncated by
        // toInt.
        queue = sources.toList()
        queue.firstOrNull()?.let { play(it, false, position.toInt()) }
    }

    private fun onCompleted() {
        setStatus(MusicStatus.STATE_COMPLETED)
        // If the finished source is not in the queue, indexOfFirst gives -1, so next is 0, which
        // the range excludes. In a queue of 3, finishing index 1 plays index 2, while finishing
        // index 2 gives 3, which ends the queue and releases focus.
        val next = queue.indexOfFirst { it.id == source?.id } + 1
        if (next in 1 until queue.size) play(queue[next], false, -1) else focus.release(context)
    }

    /** Lets the current source go, so that the next play starts afresh. */
    override fun requestFocus(require: Boolean): Boolean {
        // With require true, this stops and releases the player, drops the focus and sets STOPPED.
        // With false it does nothing. Either way it returns true.
        if (require) stop()
        return true
    }

    override fun pause() {
        if (status == MusicStatus.STATE_PLAYING) {
            player?.pause()
            setStatus(MusicStatus.STATE_PAUSED)
            // The position is read after the pause, while the player still exists.
            source?.let { recorder?.onSourceHidden(it, 0, player?.currentPosition?.toLong() ?: 0L) }
            // A pause caused by losing focus keeps the focus request, so the helper can report
            // when the focus comes back.
            if (!pausedForFocus) focus.release(context)
        } else if (status == MusicStatus.STATE_BUFFERING) {
            // The player has not started yet, so the pause is deferred until preparation ends,
            // when the status goes to PAUSED without starting.
            pauseOnPrepared = true
        }
    }

    override fun resume() {
        // A resume while preparing cancels a deferred pause. Stopped, completed and error statuses
        // are left unchanged.
        if (status == MusicStatus.STATE_PAUSED) start()
        else if (status == MusicStatus.STATE_BUFFERING) pauseOnPrepared = false
    }

    override fun stop() {
        // Without a player, stop does nothing, and no STOPPED status is reported.
        if (player == null) return
        if (status == MusicStatus.STATE_PLAYING) {
            // Only a playing source is reported hidden here, because pause has already reported a
            // paused one.
            source?.let { recorder?.onSourceHidden(it, 0, player?.currentPosition?.toLong() ?: 0L) }
        }
        release()
        focus.release(context)
        // The source is kept, so the listener is told STOPPED with it and getCurrentTrack still
        // returns it.
        setStatus(MusicStatus.STATE_STOPPED)
    }

    override fun setMuted(muted: Boolean) {
        this.muted = muted
        val volume = if (muted) 0f else 1f
        // The volume applies now and, through muted, to every later player.
        player?.setVolume(volume, volume)
    }

    override fun getStatus(): MusicStatus = status

    override fun getCurrentTrack(): MusicSource? = source

    /** Focus came back after a loss that paused the music. */
    override fun onPlayStart() {
        // Only a pause caused by losing focus is undone. A pause the user asked for stays when the
        // focus returns.
        if (pausedForFocus) {
            pausedForFocus = false
            resume()
        }
    }

    /** Another app took the focus. */
    override fun onPlayStop() {
        // Focus is lost only while playing, so a paused or preparing player is not marked.
        if (status == MusicStatus.STATE_PLAYING) {
            pausedForFocus = true
            pause()
        }
    }

    private fun start() {
        // Every start clears pausedForFocus and requests focus again, including a resume after a
        // pause.
        val mediaPlayer = player ?: return
        pausedForFocus = false
        focus.requestFocus(context)
        mediaPlayer.start()
        setStatus(MusicStatus.STATE_PLAYING)
        // The position is reported as well, so a resume reports where it went on rather than 0.
        source?.let { recorder?.reportPlayStart(it, 0, mediaPlayer.currentPosition.toLong()) }
    }

    private fun release() {
        player?.release()
        player = null
    }

    private fun setStatus(status: MusicStatus) {
        this.status = status
        source?.let { listener?.onStatusChanged(it, status) }
    }
}

/**
 * A page's background music on a MusicPlayer2: the bound music's first url, its status as the
 * page's AudioStatus.
 */
class MediaMusicController(private val player: MusicPlayer2) : MusicPlayViewModel, MusicPlayerListener {
    /**
     * The value is posted from onStatusChanged with postValue, so it may be set from any thread.
     * Posts made before the main thread runs are merged, and only the last one is delivered.
     */
    private val status = MutableLiveData<Pair<MusicSource, AudioStatus>>()
    private var source: MusicSource? = null

    init {
        // A MediaMusicPlayer holds one listener, so this takes over the player's notifications.
        player.setListener(this)
    }

    override fun bindMusic(music: BuzzMusic) {
        source = object : MusicSource {
            override val id: String = music.id.toString()
            // The first non-empty url is used. With none, the url is empty and the player ignores
            // the source.
            override val url: String = music.musicUrl?.urlList?.firstOrNull { !it.url.isNullOrEmpty() }?.url.orEmpty()
        }
    }

    /**
     * Nothing plays until bindMusic has run.
     */
    override fun startPlay(requireFocus: Boolean) {
        val music = source ?: return
        // With true, the player stops first, so the music loads again from its start. With false,
        // a paused source with the same id resumes instead.
        player.requestFocus(requireFocus)
        player.play(music, true, -1)
    }

    override fun setPlaying(playing: Boolean) {
        if (playing) {
            // A paused player resumes where it stopped, keeping its position.
            if (player.getStatus() == MusicStatus.STATE_PAUSED) player.resume() else startPlay(false)
        } else {
            player.pause()
        }
    }

    override fun setMuted(muted: Boolean) = player.setMuted(muted)

    override fun isPlaying(): Boolean = player.getStatus() == MusicStatus.STATE_PLAYING

    override fun playStatus(): LiveData<Pair<MusicSource, AudioStatus>> = status

    /**
     * This stops the player but does not clear the bound music, so a later startPlay loads it
     * again.
     */
    override fun release() = player.stop()

    override fun onStatusChanged(source: MusicSource, status: MusicStatus) {
        // The when is exhaustive over MusicStatus. Idle and buffering both map to LOADING, and
        // stopped and released both map to STOPPED.
        val audioStatus = when (status) {
            MusicStatus.STATE_IDLE, MusicStatus.STATE_BUFFERING -> AudioStatus.LOADING
            MusicStatus.STATE_PLAYING -> AudioStatus.PLAYING
            MusicStatus.STATE_PAUSED -> AudioStatus.PAUSED
            MusicStatus.STATE_STOPPED, MusicStatus.STATE_RELEASED -> AudioStatus.STOPPED
            MusicStatus.STATE_COMPLETED -> AudioStatus.COMPLETED
            MusicStatus.STATE_ERROR -> AudioStatus.FAILED
        }
        this.status.postValue(source to audioStatus)
    }
}
