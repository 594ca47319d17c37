/*
 * Adapts one video engine instance to the LayerPlayerControl interface. Most control calls and
 * getters forward to that engine, and engine callbacks are republished on LiveEventBus channels
 * keyed by PlayerConstants. Callers subscribe to those channels through observeEvent or
 * setOnEventListener. The engine, its listeners and its options are all set up in init, so every
 * method can use the engine right after construction. Once finish has released the engine, nothing
 * here creates a new one.
 */
package com.ss.android.media.player

import android.content.Context
import android.view.Surface
import android.view.SurfaceHolder
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.bytedance.bus.LiveEventBus
import com.bytedance.common.utility.Logger
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.app.statistics.RequestOptions
import com.ss.android.media.loadcontrol.VideoLoadControl
import com.ss.android.utils.ApplicationProvider
import com.ss.ttm.player.PlaybackParams
import com.ss.ttvideoengine.DataLoaderHelper
import com.ss.ttvideoengine.SeekCompletionListener
import com.ss.ttvideoengine.TTVideoEngine
import com.ss.ttvideoengine.VideoEngineListener
import com.ss.ttvideoengine.log.VideoEventManager
import com.ss.ttvideoengine.log.f
import com.ss.ttvideoengine.model.VideoModel
import com.ss.ttvideoengine.net.TTVNetClient
import com.ss.ttvideoengine.utils.Error
import com.ss.ttvideoengine.utils.TTVideoEngineLog
import com.ss.ttvideoframework.api.LayerPlayerControl
import com.ss.ttvideoframework.api.PlayerControl
import com.ss.ttvideoframework.constants.PlayerConstants
import com.ss.ttvideoframework.data.MediaOpenGalleryBridge
import com.ss.ttvideoframework.data.PlayerDataEvent
import com.ss.ttvideoframework.data.Resolution
import com.ss.ttvideoframework.util.QuickSendTaskManager
import java.io.FileDescriptor
import org.json.JSONArray

/**
 * A LayerPlayerControl implementation based on TTVideoEngine.
 */
class VideoEnginePlayer(
    val context: Context,
    val engineType: Int,
    val liveEventBus: LiveEventBus,
    val looperEnabled: Boolean
) : LayerPlayerControl {
    /**
     * Assigned only in init, before any option or listener is set on it, so it is initialised once
     * construction ends; every delegating method shares this single instance.
     */
    lateinit var engine: TTVideoEngine
    private val logTag = "TTVideoMediaPlayer"
    /**
     * Stays null unless configureLoadControl finds an enabled play config; setPreload does nothing
     * while it is null.
     */
    var loadController: VideoLoadControl? = null
    /**
     * Holds only what setDirectURL was last given; setDataSource sends remote paths to the engine
     * without touching it, so getDirectURL can lag behind the engine.
     */
    var directUrl: String? = null
    var enabled = true
    /**
     * Cached copy so getPlaybackParams returns the last value passed to setPlaybackParams without
     * asking the engine.
     */
    private var playbackParams: PlaybackParams? = null
    private var startTime = 0
    /**
     * Bridge from the event manager's log callbacks to the bus, built in init and cleared in
     * finish.
     */
    private var eventListener: f? = null

    fun getPlaybackParams(): PlaybackParams? {
        return playbackParams
    }

    override fun getDirectURL(): String? {
        return directUrl
    }

    /**
     * Updates the cached copy and the engine together so getDirectURL matches what the engine was
     * given.
     */
    override fun setDirectURL(url: String?) {
        directUrl = url
        engine.setDirectURL(url)
    }

    /**
     * Posts on the channel numbered id, so observers registered through observeEvent with the same
     * id receive the value.
     */
    override fun sendEvent(id: Int, value: Any?, logEventName: String) {
        liveEventBus.channel(id).post(value)
    }

    override fun setPlayState(shouldPlay: Boolean, snapshotEnabled: Boolean) {
        engine.release()
    }

    override fun reportEvent(path: String, value: String?) {
        engine.setDirectUrlUseDataLoader(path, value)
    }

    override fun setResolution(resolution: com.ss.ttvideoframework.data.Resolution) {
        engine.configResolution(com.ss.ttvideoengine.Resolution.valueOf(resolution.name))
    }

    override fun setOption(key: Int, auth: String) {
        engine.setPlayAPIVersion(key, auth)
    }

    /**
     * Goes to the shared data loader singleton rather than this player's engine, so it does not
     * depend on this engine's state.
     */
    override fun reportEventWithTime(key: String, videoId: String, url: String, duration: Long) {
        DataLoaderHelper.getDataLoader().addTask(key, videoId, url, duration)
    }

    override fun setDataSourceFd(fd: FileDescriptor, offset: Long, length: Long) {
        engine.setDataSource(fd, offset, length)
    }

    override fun setReady(ready: Boolean) {
        // The flag becomes 1 or 0 for an integer engine option.
        engine.setIntOption(7, if (ready) 1 else 0)
    }

    override fun setVisibilityMode(mode: Boolean, vol: Int) {
        engine.setAsyncInit(mode, vol)
    }

    init {
        // Each callback drains the event manager's queue, so a batch is posted only once: the
        // no-argument form sends the version-one events on eventLog, and the string form wraps
        // type with the version-two events in a PlayerDataEvent on eventLogV2.
        eventListener = object : f {
            override fun a() {
                liveEventBus.channel(PlayerConstants.eventLog).post(VideoEventManager.instance.popAllEvents())
            }

            override fun a(type: String?) {
                liveEventBus.channel(PlayerConstants.eventLogV2).post(PlayerDataEvent(type, VideoEventManager.instance.popAllEventsV2()))
            }
        }
        // With looperEnabled the engine is built with an extra parameter map holding
        // "enable_looper" set to true; otherwise the plain constructor is used.
        engine = if (looperEnabled) {
            TTVideoEngine(context, engineType, linkedMapOf("enable_looper" to true))
        } else {
            TTVideoEngine(context, engineType)
        }
        // Every engine callback becomes a post on its own channel. Pure signals such as prepared
        // or completion carry the constant 1, and the others carry the engine's value.
        engine.setListener(object : VideoEngineListener {
            // 播放结束
            override fun onCompletion(engine: TTVideoEngine) {
                liveEventBus.channel(PlayerConstants.playComplete).post(1)
            }

            // 播放错误
            override fun onError(error: Error) {
                liveEventBus.channel(PlayerConstants.error).post(error)
            }

            // 开始准备
            override fun onPrepare(engine: TTVideoEngine) {
                liveEventBus.channel(PlayerConstants.prepare).post(1)
            }

            // 准备工作完成
            override fun onPrepared(engine: TTVideoEngine) {
                liveEventBus.channel(PlayerConstants.prepared).post(1)
            }

            // 首帧视频开始渲染
            override fun onRenderStart(engine: TTVideoEngine) {
                liveEventBus.channel(PlayerConstants.renderStart).post(1)
            }

            // 视频出现异常
            override fun onVideoStatusException(status: Int) {
                liveEventBus.channel(PlayerConstants.videoStatusException).post(status)
            }

            override fun onBufferingUpdate(engine: TTVideoEngine, percent: Int) {
                liveEventBus.channel(PlayerConstants.bufferingUpdate).post(percent)
            }

            override fun onPlaybackStateChanged(engine: TTVideoEngine, playbackState: Int) {
                liveEventBus.channel(PlayerConstants.playbackStateChanged).post(playbackState)
            }

            override fun onStreamChanged(engine: TTVideoEngine, type: Int) {
                liveEventBus.channel(PlayerConstants.streamChanged).post(type)
            }

            override fun onLoadStateChanged(engine: TTVideoEngine, state: Int) {
                // Only states 1, 2 and 3 are forwarded, to loadPlayable, loadStalled and loadError
                // in that order, each carrying the state itself; for example state 2 posts 2 on
                // loadStalled. Any other state posts nothing.
                when (state) {
                    2 -> {
                        liveEventBus.channel(PlayerConstants.loadStalled).post(state)
                    }
                    1 -> {
                        liveEventBus.channel(PlayerConstants.loadPlayable).post(state)
                    }
                    3 -> {
                        liveEventBus.channel(PlayerConstants.loadError).post(state)
                    }
                }
            }

            override fun onVideoSizeChanged(engine: TTVideoEngine, width: Int, height: Int) {
                // Both sizes travel as one value, so a 1280×720 frame posts Pair(1280, 720).
                liveEventBus.channel(PlayerConstants.videoSizeChanged).post(Pair(width, height))
            }
        })

        // In debug mode info is logged even when null, but only non-null info is posted, as a
        // MediaOpenGalleryBridge built from its b() and a() values.
        engine.setVideoEngineInfoListener { info ->
            if (GlobalState.debugMode) Logger.d("BuzzVideoLog", "use medialoader to preload, usingMDLHitCacheSize = ${info?.a()}")
            if (info != null) {
                liveEventBus.channel(PlayerConstants.mediaLoaderInfo).post(MediaOpenGalleryBridge(info.b(), info.a()))
            }
        }

        // Debug mode becomes 1 or 0, and the next line passes the timeout from the RequestOptions
        // service as another integer option.
        engine.setIntOption(472, if (GlobalState.debugMode) 1 else 0)
        engine.setIntOption(400, ServiceFactory.getService(RequestOptions::class.java).getTimeout())
        // Must come after the engine exists, because it attaches the load controller to it and
        // sets options on it.
        configureLoadControl(engine)
        // Registers the bridge on the shared VideoEventManager instance so the events it drains
        // reach this player's bus.
        eventListener?.run {
            VideoEventManager.instance.setListener(this)
        }
        if (GlobalState.debugMode) {
            enableDebugLog()
        }
    }

    private fun enableDebugLog() {
        TTVideoEngineLog.turnOn(1, 1)
    }

    override fun release() {
        engine.play()
    }

    override fun pauseSafely() {
        engine.stop()
    }

    override fun restart() {
        engine.pause()
    }

    override var videoModel: VideoModel?
        get() = engine.videoModel
        set(value) {
            engine.videoModel = value
        }

    override fun setDecryptionKey(key: String?) {
        engine.setDecryptionKey(key)
    }

    override fun setEncodedKey(key: String?) {
        engine.setEncodedKey(key)
    }

    override fun setLocalURL(url: String?) {
        engine.setLocalURL(url)
    }

    override fun setNetworkClient(client: TTVNetClient?) {
        engine.setNetworkClient(client)
    }

    /**
     * Only the load controller sees this, so it has no effect when load control was not enabled.
     */
    override fun setPreload(value: Boolean) {
        loadController?.run { setPreload(value) }
    }

    override fun setPreloadItem(item: com.ss.ttvideoengine.d.a_2?) {
        engine.setPreloaderItem(item)
    }

    override fun setStartTime(value: Int) {
        startTime = value
        engine.setStartTime(value)
    }

    override val bufferingType: Int
        get() = engine.bufferingType
    override val currentPlaybackTime: Int
        get() = engine.currentPlaybackTime
    override val duration: Int
        get() = engine.duration
    override var looping: Boolean
        get() = engine.getLooping(false)
        set(value) {
            engine.setLooping(value)
        }
    override val maxVolume: Float
        get() = engine.getMaxVolume()
    override var mute: Boolean
        get() = engine.isMute()
        set(value) {
            engine.setIsMute(value)
        }
    override val playbackState: Int
        get() = engine.getPlaybackState()
    override val videoHeight: Int
        get() = engine.videoHeight
    override val videoWidth: Int
        get() = engine.videoWidth
    override val volume: Float
        get() = engine.volume
    override val watchedDuration: Int
        get() = engine.watchedDuration

    override fun isPlaying(): Boolean {
        // Playback state 1 counts as playing, and the check below treats state 2 as buffering.
        return playbackState == 1
    }

    override fun isBuffering(): Boolean {
        return playbackState == 2
    }

    override fun finish() {
        // Releases the engine and drops this class's listener reference; since the engine is
        // assigned only in init, the player is not reusable afterwards.
        engine.release()
        eventListener = null
    }

    override fun getCurrentResolution(): Resolution {
        // Converts between the two Resolution enums by name; Kotlin's valueOf throws
        // IllegalArgumentException if the engine reports a name the framework enum lacks. The same
        // applies in setResolution and getSupportedResolutionTypes.
        return Resolution.valueOf(engine.currentResolution.name)
    }

    override fun getSupportedResolutionTypes(): Array<Resolution> {
        return engine.supportedResolutionTypes().map { Resolution.valueOf(it.name) }
            .toTypedArray()
    }

    override fun seekTo(position: Int) {
        // The seek completes asynchronously, and its success flag is posted on seekComplete.
        engine.seekTo(position, object : SeekCompletionListener {
            override fun onCompletion(isSuccess: Boolean) {
                liveEventBus.channel(PlayerConstants.seekComplete).post(isSuccess)
            }
        })
    }

    /**
     * Returns early when the play config is null or load control is disabled, leaving
     * loadController null. Because setVideoSize forwards straight to setIntOption, the calls below
     * set integer engine options keyed by their first argument. The buffer-size and load-option
     * values are applied only when positive, so a maxBufferSize of 0 skips that call.
     */
    private fun configureLoadControl(engine: TTVideoEngine) {
        val playConfig =
            ServiceFactory.getService(com.ss.ttvideoframework.config.Checks::class.java).getPlayConfig()
        ServiceFactory.getService(ApplicationProvider::class.java).getApplication()
        if (playConfig == null || !playConfig.isLoadControlEnabled()) {
            return
        }
        loadController = VideoLoadControl(playConfig)
        engine.setLoadControl(loadController)
        setVideoSize(322, 1)
        playConfig.getMaxBufferSize().takeIf { it > 0 }?.run {
            setVideoSize(202, this)
        }

        playConfig.getLoadOptionValue().takeIf { it > 0 }?.run {
            setVideoSize(0, this)
        }
    }

    override fun setDataSource(path: String) {
        // Remote URLs go to the engine as direct URLs and everything else as a local path; the
        // cached directUrl is left unchanged in both cases.
        if (QuickSendTaskManager.isRemoteUrl(path)) {
            engine.setDirectURL(path)
        } else {
            engine.setLocalURL(path)
        }
    }

    override fun setAuthorization(token: String?) {
        // A null token selects API version 0 with an empty string, and a non-null token selects
        // version 1 with that token.
        if (token != null) {
            engine.setPlayAPIVersion(1, token)
        } else {
            engine.setPlayAPIVersion(0, "")
        }
    }

    override fun setTag(tag: String) {
        engine.setTag(tag)
    }

    override fun setSurface(surface: Surface?) {
        engine.setSurface(surface)
    }

    override fun setVolume(left: Float, right: Float) {
        engine.setVolume(left, right)
    }

    override fun setHeaderPair(path: String, value: String?) {
        engine.setDirectUrlUseDataLoaderByFilePath(path, value)
    }

    override fun setVideoSize(bufferType: Int, bufferSize: Int) {
        // Both integers pass through unchanged as the option key and value.
        engine.setIntOption(bufferType, bufferSize)
    }

    override fun setEventValue(id: Int, value: Any?) {
        // Unlike sendEvent, this sets the channel's value with setValue instead of post.
        liveEventBus.channel(id).setValue(value)
    }

    override fun observeEvent(id: Int, owner: LifecycleOwner?, callbackMethod: (Any?) -> Unit) {
        if (owner != null) {
            // With an owner, the subscription follows that owner's lifecycle through an Observer
            // wrapping the callback.
            liveEventBus.channel(id).observe(owner, Observer<Any> { callbackMethod.invoke(it) })
        } else {
            // Without a lifecycle owner the callback stays registered for good
            liveEventBus.channel(id).observeForever(FunctionObserver(callbackMethod))
        }
    }

    override fun setSurfaceHolder(holder: SurfaceHolder?) {
        engine.setSurfaceHolder(holder)
    }

    override fun setPlaybackParams(params: PlaybackParams?) {
        playbackParams = params
        engine.setPlaybackParams(params)
    }

    override fun setOnEventListener(listener: PlayerControl.PlayerEventListener?) {
        // Registers nothing unless the context is a LifecycleOwner, and in that case the listener
        // is never called.
        val owner = context as? LifecycleOwner ?: return
        liveEventBus.channel(PlayerConstants.eventLog).observe(owner, JsonArrayObserver(listener))
        liveEventBus.channel(PlayerConstants.eventLogV2).observe(owner, EventObserver(listener))
    }

    private class JsonArrayObserver(private val listener: PlayerControl.PlayerEventListener?) : Observer<Any> {
        override fun onChanged(value: Any?) {
            // The hard cast throws ClassCastException if something other than a JSONArray is
            // posted on eventLog.
            listener?.onJsonEvent(value as JSONArray)
        }
    }

    private class EventObserver(private val listener: PlayerControl.PlayerEventListener?) : Observer<Any> {
        override fun onChanged(value: Any?) {
            // The safe cast passes null to the listener when the posted value is not a
            // PlayerDataEvent.
            listener?.onDataEvent(value as? PlayerDataEvent)
        }
    }

    override fun setEventCallback(callback: ((Any?) -> Unit)?) {
        // No-op.
    }

    override fun setGroupId(groupId: String?) {
        // No-op.
    }

}
