/*
 * Wraps a MediaPlayer2 that plays a MusicSource, keeps its own playbackStatus and relays every
 * player event through playerListener to an optional external listener. A player comes either from
 * createMediaPlayerPair, with its type taken from settings, or from createPlayer as a
 * MediaPlayerImpl of type 0. play, setDataSource and prepareSource then hand the source to
 * loadAndPrepare. While playing, a main-looper Handler posts progressMessageWhat every 200 ms, and
 * pause, stop, completion and release remove it. A lazily made AudioFocusHelper gets requestFocus
 * on load or start and release on pause and stop, and recoverable error codes rebuild the player.
 */
package com.ss.android.application.article.music

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import com.bytedance.i18n.business.framework.legacy.service.challenge.LegacyTopicSettings
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.app.core.AppSettingsManager
import com.ss.android.application.article.music.listener.AudioPlayer
import com.ss.android.application.article.video.PlaybackListener
import com.ss.android.application.article.video.PlayerEventListener
import com.ss.android.application.article.video.PlayerProvider
import com.ss.android.media.player.SeekablePlayer
import com.ss.android.media.player.api.MediaPlayer2
import com.ss.android.utils.app.AppIntentFactory
import kotlin.Pair
import org.json.JSONArray

/**
 * Common base for music playback.
 */
abstract class MusicPlayer : PlaybackListener {

    var mediaPlayer: MediaPlayer2? = null
        private set
    private var seekPosition = 0L //0-duration
    /**
     * Created by ensureInitialized; its calls use getContext()!!, so the context must be non-null
     * once it exists.
     */
    private var notifier: AudioFocusHelper? = null

    /**
     * Handles [progressMessageWhat] to update the progress on UI thread.
     */
    private val messageCallback = object : Handler.Callback {
        // Each tick reports position and duration through playerListener, then schedules the next
        // one 200 ms later, until a pause, stop, completion or release removes it; every message
        // is consumed.
        override fun handleMessage(msg: Message): Boolean {
            if (msg.what == progressMessageWhat) {
                playerListener.onBufferUpdate(getCurrentMediaPlayer(),getCurrentPosition(),getDuration(), currentSource?.getId()?:"")
                handler.sendEmptyMessageDelayed(progressMessageWhat, 200)
            }
            return true
        }
    }

    /**
     * Bound to the main looper, so ticks and their callbacks run on the UI thread.
     */
    private val handler = android.os.Handler(Looper.getMainLooper(), messageCallback)
    private var externalCallback: PlayerEventListener? = null
    private var looping = false
    var currentSource: MusicSource? = null
    /**
     * Start request held for a player that cannot take it yet; type 2 players consume it at
     * creation, others in onPlayerReady.
     */
    private var pendingStart = false
    /**
     * 当前播放器实现类型。
     */
    var playerType = 2
        private set
    var statusListener: AudioPlayer? = null
    /**
     * Gate for onPlayStart, set only through setActive.
     */
    private var active = false
    /**
     * The current playback status.
     */
    var playbackStatus = MusicStatus.STATE_IDLE


    /**
     * Registered on every player from createMediaPlayerPair; it updates playbackStatus and relays
     * each event to externalCallback.
     */
    private var playerListener : PlayerEventListener = object : PlayerEventListener {
        override fun onStarted(player: MediaPlayer2?) {
            externalCallback?.onStarted(player)
        }

        override fun onReleased(player: MediaPlayer2?) {
            externalCallback?.onReleased(player)
        }

        override fun onSeekComplete(player: MediaPlayer2?) {
            externalCallback?.onSeekComplete(player)
        }

        override fun onPrepared(player: MediaPlayer2?) {
            playbackStatus = MusicStatus.STATE_BUFFERING
            externalCallback?.onPrepared(player)
        }

        override fun onPaused(player: MediaPlayer2?) {
            setPausedState()
            externalCallback?.onPaused(player)
        }

        override fun onCompletion(player: MediaPlayer2?) {
            handler.removeMessages(progressMessageWhat)
            playbackStatus = MusicStatus.STATE_COMPLETED
            externalCallback?.onCompletion(player)
            // If the player still reports playing after completion, the status returns to PLAYING
            // and the ticks resume.
            if(getCurrentMediaPlayer()?.isPlaying() == true) {
                onStopped(player)
            }
        }

        override fun onStopped(player: MediaPlayer2?) {
            // Reached from startPlayback and info type 3; it marks PLAYING and restarts ticks but
            // never calls start on the player.
            restartProgressUpdates()
            playbackStatus = MusicStatus.STATE_PLAYING
            externalCallback?.onStopped(player)
        }

        override fun onPlayerReady(player: MediaPlayer2?) {
            // Type 2 players already took pendingStart at creation, so only other types apply it
            // here.
            if(isStartPending() && playerType != 2) {
                getCurrentMediaPlayer()?.setPlayWhenReady(true)
                setStartPending(false)
            }

            // A stored position is used only within (0, duration]; for example 5000 with a
            // duration of 3000 is skipped, and it is cleared either way.
            if(seekPosition > 0 && seekPosition <= getDuration()) {
                seekTo(seekPosition)
            }
            seekPosition = 0
        }

        override fun onLogUpdate(array: JSONArray?) {
            externalCallback?.onLogUpdate(array)
        }

        override fun onStateChanged(player: MediaPlayer2?, state: Int) {
            externalCallback?.onStateChanged(player, state)
        }

        override fun onInfo(player: MediaPlayer2?, type: Int, extra: Int): Boolean {
            // Type 3 counts as playing and 701 as buffering; all info is still forwarded.
            when (type) {
                3 -> onStopped(player)
                701 -> onPrepared(player)
                else -> {
                }
            }
            return externalCallback?.onInfo(player, type, extra) ?: false
        }

        override fun onVideoSizeChanged(player: MediaPlayer2?, w: Int, h: Int, sarNum: Int, sarDen: Int) {
        }

        override fun onProgress(player: MediaPlayer2?, playerType: Int) {
            externalCallback?.onProgress(player, playerType)
        }

        override fun onError(player: MediaPlayer2?, what: Int, extra: Int): Boolean {
            println("onError ($what,  $extra)")
            playbackStatus = MusicStatus.STATE_ERROR
            currentSource?.let { statusListener?.onPlayError(it,playerType,what) }
            // A recoverable code with a source set rebuilds the player through resetAll and
            // returns false without forwarding; other errors go to externalCallback.
            if (currentSource != null && isRecoverableError(what)) {
                resetAll()
                return false
            }
            return externalCallback?.onError(player, what, extra) ?: false
        }

        override fun onBufferUpdate(player: MediaPlayer2?, position: Long, bufferPercentage: Long, mediaId:String) {
            // mediaId is replaced by currentSource's id.
            externalCallback?.onBufferUpdate(player, position,  bufferPercentage, currentSource?.getId() ?: "")
        }
    }

    /**
     * The context to be used.
     */
    abstract fun getContext(): Context?


    abstract fun getDataSourceType(): String

    /**
     * Pauses the player.
     */
    override fun onPlayStop() {
        // Only pauses; unlike pausePlayback it leaves playbackStatus and the ticks unchanged.
        mediaPlayer?.pause()
    }

    private fun resetAll() {
        // stopPlayer fires its callbacks while the player exists, releasePlayer nulls it, and
        // prepareSource then builds a fresh type 0 MediaPlayerImpl for currentSource.
        stopPlayer()
        releasePlayer()
        prepareSource()
    }

    private fun restartProgressUpdates() {
        // Removing first keeps a single tick chain; sending alone would start a second loop on
        // each call.
        handler.removeMessages(progressMessageWhat)
        handler.sendEmptyMessage(progressMessageWhat)
    }

    fun isLooping(): Boolean = looping

    fun getCurrentMediaPlayer(): MediaPlayer2? = mediaPlayer

    fun isStartPending(): Boolean = pendingStart

    fun setPlayerEventWrapper(wrapper: PlayerEventListener) {
        externalCallback = wrapper
    }

    /**
     * Whether the player is playing.
     */
    val isPlaying: Boolean
        get() = mediaPlayer?.isPlaying() == true


    /**
     * Calls [playerListener] on started state
     * to start the playback when player is prepared.
     */
    fun startPlayback() {
        // Marks PLAYING, restarts ticks and notifies externalCallback, then requests audio focus.
        playerListener.onStopped(mediaPlayer)
        hideNotification()
    }

    /**
     * Pauses the player and marks the playback as paused.
     */
    fun pausePlayback() {
        mediaPlayer?.pause()
        setPausedState()
    }

    /**
     * Releases the player.
     */
    fun stopPlayback() {
        releasePlayer()
        getContext()?.let { notifier?.release(it) }
    }

    /**
     * Gets the duration of the media, or zero without a player.
     */
    fun getDuration(): Long {
        return mediaPlayer?.getDuration() ?: 0
    }

    /**
     * Finds the progress.
     */
    fun getCurrentPosition(): Long {
        // A player in the wrong state throws IllegalStateException, which reads as position 0,
        // like having no player.
        try {
            return mediaPlayer?.getCurrentPosition() ?: 0
        } catch (ignored: IllegalStateException) {
            return 0
        }

    }

    /**
     * Releases the player.
     */
    private fun releasePlayer() {
        // RELEASED is set first so isPlayerActive turns false; dropping the reference makes the
        // next play build a new player.
        playbackStatus = MusicStatus.STATE_RELEASED
        mediaPlayer?.release()
        handler.removeMessages(progressMessageWhat)
        mediaPlayer = null
    }

    /**
     * Lets the notifier release its hold for the current context.
     */
    fun showNotification() {
        // Releases the notifier for the current context; the context is evaluated only when a
        // notifier exists.
        notifier?.release(getContext()!!)
    }

    fun playIfReady() {
        // Only type 0 players are reset and prepared, and then mediaPlayer must be non-null.
        if (playerType != 0 )
            return
        mediaPlayer!!.reset()
        if(null != currentSource) {
            mediaPlayer!!.prepare()
        }
    }

    /**
     * Initialise the player if needed and play/prepare it.
     */
    fun play() {

        // No source, or an empty id, makes play a no-op.
        val source = currentSource
            ?: return

        val id = source.getId()
        if (TextUtils.isEmpty(id)) {
            return
        }

        ensureInitialized()
        loadAndPrepare(source)
    }

    fun ensureInitialized() {
        if (notifier == null) {
            // getContext() must be non-null here the first time.
            notifier = AudioFocusHelper(getContext()!!, this)
        }
        if (mediaPlayer == null) {
            initPlayer()
        }
    }

    fun initPlayer() {
        // The pair is (player, type).
        val pair = createMediaPlayerPair()
        mediaPlayer = pair.first
        playerType = pair.second
    }

    /**
     * Sets the playback status to paused and removes progress updates.
     */

    fun setPausedState() {
        // Besides PAUSED, this stops ticks, sends onReleased to externalCallback and releases the
        // notifier.
        playbackStatus = MusicStatus.STATE_PAUSED
        handler.removeMessages(progressMessageWhat)
        playerListener.onReleased(mediaPlayer)
        showNotification()
    }

    /**
     * Stops the player and the progress updates.
     */
    fun stopPlayer() {
        mediaPlayer?.stop()
        playbackStatus = MusicStatus.STATE_STOPPED
        handler.removeMessages(progressMessageWhat)
        // A stop reaches the external listener as onStarted.
        playerListener.onStarted(mediaPlayer)
        showNotification()
    }

    /**
     * Whether media player is available for playback.
     *
     * @return true if there is a player that is not idle, released or in error, false otherwise.
     */
    fun isPlayerActive(): Boolean {
        return (mediaPlayer != null && (playbackStatus != MusicStatus.STATE_ERROR
            && playbackStatus != MusicStatus.STATE_IDLE
            && playbackStatus != MusicStatus.STATE_RELEASED))
    }

    /**
     * Lets the notifier take hold for the current context.
     */
    fun hideNotification() {
        // Requests audio focus for the current context.
        notifier?.requestFocus(getContext()!!)
    }

    /**
     * 初始化 [MediaPlayerImpl] 播放器。
     */
    private fun createPlayer() {
        // Registers playerListener only through getCallback and reads no settings.
        mediaPlayer = MediaPlayerImpl()
        playerType = 0

        (mediaPlayer as? MediaPlayerImpl)?.getCallback(playerListener)
        mediaPlayer?.setLooping(looping)
    }

    /**
     * Initialize player and prepares it, if required.
     */
    open fun prepareSource() {
        val source = currentSource ?: return
        // Skips sources with an invalid URL or empty id; an existing player is reused as is.
        if (!AppIntentFactory.isValidUrl(source.url)) {
            return
        }

        if (TextUtils.isEmpty(source.getId()))
            return

        if (mediaPlayer == null)
            createPlayer()

        loadAndPrepare(source)
    }

    /**
     * Resumes the player if it is active and in a resumable state.
     */
    override fun onPlayStart() {
        if (!active) {
            return
        }

        if (playbackStatus == MusicStatus.STATE_IDLE || playbackStatus == MusicStatus.STATE_STOPPED || playbackStatus == MusicStatus.STATE_ERROR || playbackStatus == MusicStatus.STATE_RELEASED) {
            return
        }

        // MediaPlayerImpl goes by status: BUFFERING prepares again, PLAYING starts, and other
        // states such as PAUSED do nothing.
        if (mediaPlayer is MediaPlayerImpl) {

            if (playbackStatus == MusicStatus.STATE_BUFFERING) {
                mediaPlayer?.prepare()
            } else if (playbackStatus == MusicStatus.STATE_PLAYING) {
                mediaPlayer?.start()
            }

        } else if (isPlayerActive()) {
            mediaPlayer?.start()
        } else {
            mediaPlayer?.prepare()
        }
    }

    private fun createMediaPlayerPair(): Pair<MediaPlayer2?, Int> {
        // The app setting picks the type unless the topic settings enable a custom type, which
        // then wins.
        var type = AppSettingsManager.getInstance().mediaPlayerType
        if (ServiceFactory.getService(LegacyTopicSettings::class.java).isCustomPlayerTypeEnabled()) {
            type = ServiceFactory.getService(LegacyTopicSettings::class.java).getCustomPlayerType()
        }

        val enableAsyncInit = ServiceFactory.getService(LegacyTopicSettings::class.java).isAsyncInitEnabled()||AppSettingsManager.getInstance().isPlayerAsyncInitEnabled()
        val pair = try {
            PlayerProvider.getInstance().createPlayer(getContext(), enableAsyncInit,type)
        } catch (ex: UnsatisfiedLinkError) {
            // If the chosen native player cannot load, type 0 is requested instead.
            PlayerProvider.getInstance().createPlayer(getContext(), enableAsyncInit, 0)
        }
        // The provider returns (type, player), the reverse of the pair returned below.
        val playerType = pair.first
        val player = pair.second
        player.setOnPreparedListener(playerListener)
        player.setOnCompletionListener(playerListener)
        player.setOnBufferingUpdateListener(playerListener)
        player.setOnErrorListener(playerListener)
        player.setOnInfoListener(playerListener)
        player.setOnSeekCompleteListener(playerListener)
        player.setOnVideoSizeChangedListener(playerListener)
        player.setOnStateChangedListener(playerListener)


        player.setLooping(looping)
        // pendingStart is cleared so onPlayerReady does not apply it again.
        if (playerType == 2) {
            player.setDataSourceType(getDataSourceType())
            player.setPlayWhenReady(pendingStart)
            pendingStart = false
        }

        // Reports the new player and its type to externalCallback.
        playerListener.onProgress(player, playerType)
        return Pair(player,playerType)
    }


    fun setStartPending(param: Boolean) {
        pendingStart = param
    }

    fun setActive(param: Boolean) {
        active = param
    }

    fun setLooping(param: Boolean) {
        looping = param
        // Stored for players built later and applied at once to the current one.
        mediaPlayer?.setLooping(looping)
    }

    fun setPlayWhenReady(param: Boolean) {
        // Without a player, stores param as pendingStart; for example true leaves a start pending
        // for the next player.
        mediaPlayer?.setPlayWhenReady(param) ?: let { pendingStart = param }
    }

    fun setDataSource(source: MusicSource) {

        try {

            // A MediaPlayerImpl is released and replaced by a settings-based player.
            if (mediaPlayer is MediaPlayerImpl) {
                stopPlayback()
                initPlayer()
            }

            stopPlayer()
            currentSource = source
            loadAndPrepare(source)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    fun loadAndPrepare(source: MusicSource) {
        // Without a player the data source is skipped, yet the status still becomes BUFFERING and
        // focus is requested.
        mediaPlayer?.setDataSource(source)

        playerListener.onPrepared(mediaPlayer)
        hideNotification()
    }

    fun seekTo(position: Long) {
        mediaPlayer?.seekTo(position)
    }

    fun playFrom(source: MusicSource, position: Long) {

        if (playbackStatus == MusicStatus.STATE_RELEASED || playbackStatus == MusicStatus.STATE_ERROR)
            return

        mediaPlayer ?: initPlayer()

        (mediaPlayer as? SeekablePlayer)?.also {
            it.playFrom(source.getId(), "", source.url, position)
        }
    }


    /**
     * Player error codes after which the player is reset and prepared again.
     *
     * @param errorCode Player error code
     * @return Returns true if its a recoverable error false otherwise.
     */
    private fun isRecoverableError(errorCode: Int): Boolean {
        // For example, -499999 returns true and onError rebuilds the player; any unlisted code
        // returns false and is forwarded.
        if(errorCode == -499999
            ||errorCode == -499998
            ||errorCode == -499997
            ||errorCode == -499996
            ||errorCode == -499995
            ||errorCode == -499994
            ||errorCode == -499993
            ||errorCode == -499992
            ||errorCode == -499991
            ||errorCode == -499990
            ||errorCode == -499989
            ||errorCode == -499986
            ||errorCode == -499985
            ||errorCode == -499981
            ||errorCode == -499979
            ||errorCode == -499978
            ||errorCode == -499977
            ||errorCode == -1094995529
        ) {
            return true
        }
        return false
    }

    companion object {

        /**
         * Message.what of the progress ticks on each instance's handler.
         */
        var progressMessageWhat = -1
    }
}
