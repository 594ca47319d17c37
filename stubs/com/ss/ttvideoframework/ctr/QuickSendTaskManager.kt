/*
 * Stands in for the player behind a TTMediaView (the maker's video engine, a player/renderer that
 * can't be had): a plain player over the platform's MediaPlayer. It plays the view's url, local
 * file or file descriptor on the view's surface and sends the view's events (PlayerConstants) on
 * the main thread: PREPARED, PLAYING with MEDIA_ACTIVE, PAUSED, COMPLETE, ERROR, BUFFERING (with
 * STALLED or PLAYABLE), BUFFER_UPDATE, PROGRESS every half second while it plays, MUTE_CHANGED and
 * PLAY_STATE_CHANGED.
 */
package com.ss.ttvideoframework.ctr

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Surface
import android.view.SurfaceHolder
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.ss.ttm.player.PlaybackParams
import com.ss.ttvideoengine.d.a_2
import com.ss.ttvideoengine.model.VideoModel
import com.ss.ttvideoengine.net.TTVNetClient
import com.ss.ttvideoframework.api.PlayerControl
import com.ss.ttvideoframework.data.Resolution
import com.ss.ttvideoframework.event.PlayerConstants
import java.io.FileDescriptor

class QuickSendTaskManager(private val context: Context, private val debugEnable: Boolean) {

    companion object {
        const val STATE_STOPPED = 0
        const val STATE_PLAYING = 1
        const val STATE_PAUSED = 2
        const val STATE_ERROR = 3
        private const val TAG = "QuickSendTaskManager"
    }

    private val mainHandler = Handler(Looper.getMainLooper())
    private val observers = HashMap<Int, MutableList<Observer<Any?>>>()

    private var mediaPlayer: MediaPlayer? = null
    private var prepared = false
    private var preparing = false
    private var playWhenPrepared = false
    private var pausedByLifecycle = false
    private var state = STATE_STOPPED
    private var buffering = false
    private var playStartedAt = 0L
    private var watched = 0

    private var directUrl: String? = null
    private var localUrl: String? = null
    private var dataSource: String? = null
    private var fd: FileDescriptor? = null
    private var fdOffset = 0L
    private var fdLength = 0L
    private val headers = HashMap<String, String>()
    private val options = HashMap<Int, String?>()

    private var surface: Surface? = null
    private var surfaceHolder: SurfaceHolder? = null
    private var looping = false
    private var mute = false
    private var volume = 1f
    private var startTime = 0
    private var videoWidth = 0
    private var videoHeight = 0
    private var isAsync = true
    private var resolution = Resolution.Standard

    private var authorization: String? = null
    private var encodedKey: String? = null
    private var decryptionKey: String? = null
    private var groupId: String? = null
    private var tag: String? = null
    private var preload = false
    private var ready = false
    private var visibilityMode = 0
    private var videoModel: VideoModel? = null
    private var networkClient: TTVNetClient? = null
    private var eventListener: PlayerControl.PlayerEventListener? = null
    private var playbackParams: PlaybackParams? = null
    private var preloadItem: a_2? = null

    fun prepareToPlay() {
        if (prepared || preparing) {
            return
        }
        val player = mediaPlayer ?: createPlayer().also { mediaPlayer = it }
        try {
            when {
                fd != null -> player.setDataSource(fd, fdOffset, fdLength)
                !localUrl.isNullOrEmpty() -> player.setDataSource(localUrl)
                source() != null -> player.setDataSource(context, Uri.parse(source()), headers)
                else -> return
            }
            surface?.let { player.setSurface(it) } ?: surfaceHolder?.let { player.setDisplay(it) }
            player.isLooping = looping
            applyVolume()
            preparing = true
            if (isAsync) player.prepareAsync() else {
                player.prepare()
                onPrepared(player)
            }
        } catch (e: Exception) {
            onError("prepare: $e")
        }
    }

    private fun source(): String? = directUrl ?: dataSource

    private fun createPlayer() = MediaPlayer().apply {
        setOnPreparedListener { onPrepared(it) }
        setOnCompletionListener {
            stopWatching()
            state = STATE_STOPPED
            sendEvent(PlayerConstants.COMPLETE, groupId)
        }
        setOnErrorListener { _, what, extra ->
            onError("what=$what extra=$extra")
            true
        }
        setOnInfoListener { _, what, _ ->
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START || what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                buffering = what == MediaPlayer.MEDIA_INFO_BUFFERING_START
                sendEvent(PlayerConstants.BUFFERING, buffering)
                sendEvent(if (buffering) PlayerConstants.STALLED else PlayerConstants.PLAYABLE, buffering)
            }
            false
        }
        setOnBufferingUpdateListener { _, percent -> sendEvent(PlayerConstants.BUFFER_UPDATE, percent) }
        setOnVideoSizeChangedListener { _, width, height ->
            this@QuickSendTaskManager.videoWidth = width
            this@QuickSendTaskManager.videoHeight = height
        }
    }

    private fun onPrepared(player: MediaPlayer) {
        if (!preparing) {
            return
        }
        preparing = false
        prepared = true
        if (startTime > 0) {
            player.seekTo(startTime)
        }
        sendEvent(PlayerConstants.PREPARED, player.duration)
        if (playWhenPrepared) {
            start()
        }
    }

    private fun onError(message: String) {
        stopWatching()
        state = STATE_ERROR
        preparing = false
        prepared = false
        playWhenPrepared = false
        if (debugEnable) {
            Log.d(TAG, "error $message")
        }
        sendEvent(PlayerConstants.ERROR, message)
    }

    private fun start() {
        val player = mediaPlayer ?: return
        playWhenPrepared = false
        player.start()
        state = STATE_PLAYING
        playStartedAt = System.currentTimeMillis()
        sendEvent(PlayerConstants.PLAYING, groupId)
        sendEvent(PlayerConstants.MEDIA_ACTIVE, groupId)
        sendEvent(PlayerConstants.PLAY_STATE_CHANGED, state)
        mainHandler.removeCallbacks(progressTick)
        mainHandler.post(progressTick)
    }

    // the position as (current, duration) while it plays
    private val progressTick = object : Runnable {
        override fun run() {
            if (state == STATE_PLAYING) {
                sendEvent(PlayerConstants.PROGRESS, Pair(getCurrentPlaybackTime(), getDuration()))
                mainHandler.postDelayed(this, 500)
            }
        }
    }

    private fun stopWatching() {
        if (state == STATE_PLAYING && playStartedAt > 0) {
            watched += (System.currentTimeMillis() - playStartedAt).toInt()
            playStartedAt = 0
        }
    }

    fun play() {
        if (prepared) {
            start()
            return
        }
        playWhenPrepared = true
        prepareToPlay()
        if (!prepared && !preparing && state != STATE_ERROR) {
            onError("no data source")
        }
    }

    fun pauseSafely() {
        playWhenPrepared = false
        if (state == STATE_PLAYING) {
            stopWatching()
            mediaPlayer?.pause()
            state = STATE_PAUSED
            sendEvent(PlayerConstants.PAUSED, groupId)
            sendEvent(PlayerConstants.PLAY_STATE_CHANGED, state)
        }
    }

    fun restart() {
        if (prepared) {
            mediaPlayer?.seekTo(0)
            start()
        } else {
            play()
        }
    }

    fun seekTo(position: Int) {
        if (prepared) mediaPlayer?.seekTo(position) else startTime = position
    }

    // The view leaves the screen: playback stops, and a later play prepares again.
    fun setPlayState() {
        stopWatching()
        playWhenPrepared = false
        if (prepared || preparing) {
            mediaPlayer?.reset()
        }
        prepared = false
        preparing = false
        state = STATE_STOPPED
    }

    fun finish() {
        setPlayState()
    }

    fun reset() {
        setPlayState()
        watched = 0
    }

    fun release() {
        setPlayState()
        mediaPlayer?.release()
        mediaPlayer = null
    }

    fun onResume(context: Context) {
        if (pausedByLifecycle) {
            pausedByLifecycle = false
            play()
        }
    }

    fun onPause(context: Context) {
        if (state == STATE_PLAYING) {
            pausedByLifecycle = true
            pauseSafely()
        }
    }

    fun onDestroy(context: Context) {
        release()
        observers.clear()
    }

    fun isPlaying() = state == STATE_PLAYING
    fun isPaused() = state == STATE_PAUSED
    fun getPlaybackState() = state
    fun getBufferingType() = if (buffering) 1 else 0
    fun getCurrentPlaybackTime() = if (prepared) mediaPlayer?.currentPosition ?: 0 else 0
    fun getDuration() = if (prepared) mediaPlayer?.duration ?: 0 else 0
    fun getWatchedDuration() = watched + if (state == STATE_PLAYING && playStartedAt > 0) (System.currentTimeMillis() - playStartedAt).toInt() else 0
    fun getCurrentResolution() = resolution
    fun getSupportedResolutionTypes() = arrayOf(resolution)
    fun getVideoWidth() = videoWidth
    fun getVideoHeight() = videoHeight
    fun getMaxVolume() = 1f
    fun getVolume() = volume
    fun getMute() = mute
    fun getLooping() = looping
    fun getDirectURL() = directUrl
    fun getLocalURL() = localUrl
    fun getGroupId() = groupId
    fun getEncodedKey() = encodedKey
    fun getDecryptionKey() = decryptionKey
    fun getNetworkClient() = networkClient
    fun getOnEventListener() = eventListener
    fun getPlaybackParams() = playbackParams
    fun getPreloadItem() = preloadItem
    fun getStartTime() = startTime
    fun getSurfaceHolder() = surfaceHolder
    fun getVideoModel() = videoModel

    fun setDataSource(path: String?) {
        dataSource = path
    }

    fun setDataSourceFd(fd: FileDescriptor, offset: Long, length: Long) {
        this.fd = fd
        fdOffset = offset
        fdLength = length
    }

    fun setDirectURL(url: String?) {
        directUrl = url
    }

    fun setLocalURL(url: String?) {
        localUrl = url
    }

    fun setSurface(surface: Surface?) {
        this.surface = surface
        mediaPlayer?.setSurface(surface)
    }

    fun setSurfaceHolder(holder: SurfaceHolder?) {
        surfaceHolder = holder
        mediaPlayer?.setDisplay(holder)
    }

    fun setLooping(looping: Boolean) {
        this.looping = looping
        mediaPlayer?.isLooping = looping
    }

    fun setMute(mute: Boolean) {
        val changed = this.mute != mute
        this.mute = mute
        applyVolume()
        if (changed) {
            sendEvent(PlayerConstants.MUTE_CHANGED, mute)
        }
    }

    fun setVolume(left: Float, right: Float) {
        volume = left
        applyVolume()
    }

    private fun applyVolume() {
        val v = if (mute) 0f else volume
        mediaPlayer?.setVolume(v, v)
    }

    fun setStartTime(time: Int) {
        startTime = time
    }

    fun setIsMediaPlayerAsync(isAsync: Boolean) {
        this.isAsync = isAsync
    }

    fun setHeaderPair(key: String?, value: String?) {
        if (key == null) return
        if (value == null) headers.remove(key) else headers[key] = value
    }

    fun setOption(type: Int, value: String?) {
        options[type] = value
    }

    fun setVideoSize(width: Int, height: Int) {
        videoWidth = width
        videoHeight = height
    }

    fun setResolution(resolution: Resolution) {
        this.resolution = resolution
    }

    fun setAuthorization(value: String?) {
        authorization = value
    }

    fun setEncodedKey(value: String?) {
        encodedKey = value
    }

    fun setDecryptionKey(value: String?) {
        decryptionKey = value
    }

    fun setGroupId(value: String?) {
        groupId = value
    }

    fun setTag(value: String?) {
        tag = value
    }

    fun setPreload(value: Boolean) {
        preload = value
    }

    fun setReady(value: Boolean) {
        ready = value
    }

    fun setVisibilityMode(visible: Boolean, mode: Int) {
        visibilityMode = if (visible) mode else 0
    }

    fun setVideoModel(model: VideoModel?) {
        videoModel = model
    }

    fun setNetworkClient(client: TTVNetClient?) {
        networkClient = client
    }

    fun setOnEventListener(listener: PlayerControl.PlayerEventListener?) {
        eventListener = listener
    }

    fun setPlaybackParams(params: PlaybackParams?) {
        playbackParams = params
    }

    fun setPreloadItem(item: a_2?) {
        preloadItem = item
    }

    fun reportEvent(code: String, message: String) {
        Log.i(TAG, "$tag $code: $message")
    }

    fun reportEventWithTime(key: String, videoId: String, url: String, time: Long) {
        Log.i(TAG, "$tag $key $videoId $url at $time")
    }

    fun observeEvent(eventId: Int, owner: LifecycleOwner?, observer: Observer<Any?>) {
        observers.getOrPut(eventId) { ArrayList() }.add(observer)
        owner?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                removeEventObserver(eventId, observer)
            }
        })
    }

    fun observeEventWithLifecycle(eventId: Int, owner: LifecycleOwner?, callback: (Any?) -> Unit) {
        observeEvent(eventId, owner, Observer { callback(it) })
    }

    fun removeEventObserver(eventId: Int, observer: Observer<Any?>) {
        observers[eventId]?.remove(observer)
    }

    fun sendEventWithLog(eventId: Int, value: Any?) {
        if (debugEnable) {
            Log.d(TAG, "event $eventId: $value")
        }
        sendEvent(eventId, value)
    }

    fun sendEvent(eventId: Int, value: Any?) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post { sendEvent(eventId, value) }
            return
        }
        observers[eventId]?.toList()?.forEach { it.onChanged(value) }
    }
}
