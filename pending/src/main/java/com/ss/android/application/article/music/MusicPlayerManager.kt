/*
 * Adapts the MusicPlayer base to the MusicPlayer2 service and ties playback to an Android
 * lifecycle. bindLifecycle registers this object as a lifecycle observer and as the media player's
 * external callback, so both lifecycle events and player callbacks arrive here. Lifecycle stop
 * pauses playing or paused tracks and shows a notification, lifecycle resume restarts paused or
 * buffering tracks, and destroy stops playback through requestFocus. The resumeRequested flag
 * carries a pending resume from stop or pause to the next ON_RESUME. Player callbacks are
 * forwarded to the MusicPlayerListener set through setListener and to the recorder set through
 * setRecorder.
 */
package com.ss.android.application.article.music

import android.content.Context
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.bytedance.i18n.business.framework.legacy.service.tracking.LogService
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.article.music.recorder.AudioPlayer
import com.ss.android.application.article.video.PlayerEventListener
import com.ss.android.framework.AppInit
import com.ss.android.media.core.api.MediaPlayer2
import com.ss.android.utils.kit.DebugUtils
import org.json.JSONArray

@ServiceBinding(value = MusicPlayer2::class)
open class MusicPlayerManager : MusicPlayer(), LifecycleObserver, MusicPlayer2, PlayerEventListener {

    /**
     * Set by requestResume and cleared only in onDestroy. While it is true, every onResume forces
     * the status to STATE_BUFFERING so that the buffering branch runs.
     */
    private var resumeRequested = false

    var playerListener2: MusicPlayerListener? = null
        private set


    override fun setListener(listener: MusicPlayerListener) {
        playerListener2 = listener
    }

    open val tag = toString()

    override fun getTrackTag(): String = tag

    override fun getContext(): Context {
        return AppInit.appContext
    }

    override fun stop() {
        hideNotification()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Called only for its side effect of calling stopPlayback when focus is true; the returned
        // value is ignored.
        requestFocus(true)
        resumeRequested = false
    }

    private fun isErrorWithSource(): Boolean {
        return playbackStatus == MusicStatus.STATE_ERROR && currentSource != null
    }

    override fun pause() {

        // Pauses only when the player is active and playing. A player that is still buffering is
        // instead flagged, so the next ON_RESUME retries it.
        if (isPlayerActive()) {
            if (isPlaying()) {
                pausePlayback()
            } else {
                if (playbackStatus == MusicStatus.STATE_BUFFERING) {
                    requestResume()
                }
            }
        }

    }

    override fun resume() {

        if (isPlayerActive()) {
            // Only a paused player is started again; a buffering player goes to stopPlayer, and
            // any other status does nothing.
            if (playbackStatus == MusicStatus.STATE_PAUSED) {
                startPlayback()
            } else if (playbackStatus == MusicStatus.STATE_BUFFERING) {
                stopPlayer()
            }
        }

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        // Marks the manager inactive. A playing or paused track is paused and the notification is
        // shown; a buffering track is flagged for restart through requestResume.
        isActive = false
        if (playbackStatus == MusicStatus.STATE_PLAYING || playbackStatus == MusicStatus.STATE_PAUSED || isPlaying()) {
            pause()
            showNotification()
        } else if (playbackStatus == MusicStatus.STATE_BUFFERING) {
            requestResume()
        }
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        isActive = true
        // A pending resume overrides the stored status, so the buffering branch below runs even if
        // playback had been paused.
        if (resumeRequested) {
            playbackStatus = MusicStatus.STATE_BUFFERING
        }

        // A paused track is replayed from currentSource with the saved loop flag. A buffering one
        // is resumed by player type: type 0 through playIfReady, type 2 by replaying the track.
        // Any other type does nothing.
        if (playbackStatus == MusicStatus.STATE_PAUSED) {
            getCurrentTrack()?.let {
                play(it, loop)
            }
        } else if (playbackStatus == MusicStatus.STATE_BUFFERING) {
            when (playerType) {
                0 -> {
                    playIfReady()
                }
                2 -> {
                    getCurrentTrack()?.let {
                        play(it, loop)
                    }
                }
            }
        }

    }

    override fun setAutoPlay(autoPlay: Boolean) {
        setPlayWhenReady(autoPlay)
    }

    private fun requestResume() {
        // The flag is set before resume() runs, so the next onResume retries even if resume() does
        // nothing now.
        resumeRequested = true
        resume()
    }

    open fun getPlayDuration(): Long {
        return duration
    }

    open fun getPlayPosition(): Long {
        return currentPosition
    }

    override fun getStatus(): MusicStatus? {
        return playbackStatus
    }

    override fun getCurrentTrack(): MusicSource? {
        return currentSource
    }

    open fun setRecorder(recorder: AudioPlayer) {
        statusListener = recorder
    }

    override fun bindLifecycle(owner: LifecycleOwner?) {
        // A null owner skips the lifecycle observer, but the external callback is still installed,
        // so player events still reach this object.
        owner?.lifecycle?.addObserver(this)
        setExternalCallback(this)
    }

    override fun onProgress(player: MediaPlayer2?, percent: Int) {

    }

    override fun onSeekProgress(player: MediaPlayer2?, percent: Int) {
        // Converts a percentage to a position in the duration's unit. For example, 25 percent of
        // 200000 gives 50000, which is reported together with the current position and duration.
        val positionCurrent = (percent * 0.01 * getPlayDuration()).toLong()
        playerListener2?.onSeek(getPlayPosition(), positionCurrent, getPlayDuration())
    }


    override fun onError(player: MediaPlayer2?, what: Int, extra: Int): Boolean {
        currentSource?.let {
            // Reports the current status to the listener before the base class handles the error
            // and decides the return value.
            playerListener2?.onStatusChanged(it, playbackStatus)
        }
        return super.onError(player, what, extra)
    }

    override fun onBuffering(player: MediaPlayer2?) {
        super.onBuffering(player)
    }

    override fun onPrepared(player: MediaPlayer2?) {
        Log.d(tag, "onBuffering: id=${currentSource?.id} ")
        currentSource?.let {
            playerListener2?.onStatusChanged(it, playbackStatus)
        }
    }

    override fun onPaused(player: MediaPlayer2?) {
        currentSource?.let {
            statusListener?.onPaused(it, playerType, getPlayDuration())
            playerListener2?.onStatusChanged(it, playbackStatus)
        }
    }

    override fun onReleased(player: MediaPlayer2?) {
        currentSource?.let {
            statusListener?.onPaused(it, playerType, getPlayDuration())
            playerListener2?.onStatusChanged(it, playbackStatus)
        }
    }

    override fun onPlayingPrepared(player: MediaPlayer2?) {
        Log.d(tag, "onPlaying: prepared  id=${currentSource?.id} ")
        currentSource?.let {
            playerListener2?.onStatusChanged(it, playbackStatus)
        }
    }

    override fun onCompletion(player: MediaPlayer2?) {
        Log.d(tag, "onCompletion:  id=${currentSource?.id} ")
        currentSource?.let {
            playerListener2?.onStatusChanged(it, playbackStatus)
        }
    }

    override fun onBufferUpdate(player: MediaPlayer2?, totalBuffered: Long, duration: Long, mediaId: String) {
        playerListener2?.onBufferUpdate(totalBuffered, duration, mediaId)
    }

    override fun onStarted(player: MediaPlayer2?) {
        Log.d(tag, "onStop:  id=${currentSource?.id} ")
        currentSource?.let {
            statusListener?.onStopped(it, playerType, getPlayDuration())
            playerListener2?.onStatusChanged(it, playbackStatus)
        }
    }

    override fun onStopped(player: MediaPlayer2?) {
        Log.d(tag, "onPlaying: playing  id=${currentSource?.id} ")
        currentSource?.let {
            statusListener?.onPlaying(it, playerType, getPlayDuration())
            playerListener2?.onStatusChanged(it, playbackStatus)
        }
    }

    override fun onInfo(player: MediaPlayer2?, what: Int, extra: Int): Boolean {
        Log.d(tag, "onInfo: what = $what  id=${currentSource?.id} ")
        // Returning false leaves the info event unhandled here; it is only logged.
        return false
    }


    override fun onVideoSize(player: MediaPlayer2?, width: Int, height: Int, pr: Int, pw: Int) {
        super.onVideoSize(player, width, height, pr, pw)
    }

    override fun logEvents(arr: JSONArray?) {
        Log.d(tag, "onEvent:  id=${currentSource?.id} ")
        try {
            // Each array element is logged as a separate buzz_music event through LogService. An
            // element that is not a JSON object throws, which skips the remaining elements; the
            // stack trace is printed only in debug builds.
            if (arr != null && arr.length() > 0) {
                val count = arr.length()
                for (i in 0 until count) {
                    val ele = arr.getJSONObject(i)
                    ServiceFactory.getService<LogService>(LogService::class.java).logJson(getContext(), "buzz_music", ele)
                }
            }
        } catch (e: Exception) {
            if (DebugUtils.isDebug()) {
                e.printStackTrace()
            }
        }

    }

    override fun requestFocus(focus: Boolean): Boolean {
        if (focus) {
            stopPlayback()
        }
        return true
    }


    override fun play(source: MusicSource, loop: Boolean, position: Int) {
        // Sources with a null or empty id are ignored.
        if (source.id.isNullOrEmpty()) {
            return
        }
        // only replay if not playing or not same src
        val canContinue = (currentSource?.id == source.id && currentSource?.url == source.url &&
                playbackStatus != MusicStatus.STATE_STOPPED && playbackStatus != MusicStatus.STATE_BUFFERING)
        // When the same id and url are already loaded and not stopped or buffering, playback
        // restarts only if the player is active, and the old loop flag is kept because this return
        // comes before it is updated.
        if (canContinue) {
            if (isPlayerActive()) {
                startPlayback()
            }
            return
        }
        this.loop = loop
        // An idle player takes the source, starts, and immediately reports buffering. An active or
        // errored player only switches its data source, and any other status ignores the request.
        if (playbackStatus == MusicStatus.STATE_IDLE) {
            currentSource = source
            play()
            playerListener2?.onStatusChanged(source, MusicStatus.STATE_BUFFERING)
        } else if (isPlayerActive() || isErrorWithSource()) {
            setDataSource(source)
        }

    }

    override fun enqueue(sourceList: List<MusicSource>, position: Long) {
        // Calls playFrom once per source, in list order, with the same position; an empty list
        // does nothing.
        sourceList.forEach {
            playFrom(it, position)
        }
    }


}
