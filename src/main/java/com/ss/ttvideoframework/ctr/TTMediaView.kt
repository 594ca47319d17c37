/*
 * Wraps a video player in a layout view that holds a TextureVideoView for rendering, a map of
 * numbered VideoLayer overlays, an optional orientation operator and a volume-change receiver.
 * initWithContext must run first, because it creates the QuickSendTaskManager that most getters,
 * setters and event methods forward to. Before that, those calls return defaults such as 0, false,
 * null or Resolution.Standard. play() runs as a background coroutine: it asks the enabled
 * interceptor services for approval, then queues the surface hand-off and start until the
 * texture's surface is valid. Touch gestures, orientation changes and host lifecycle callbacks
 * become player events or are passed on to every layer, and an attached CardRecorder logs playback
 * milestones.
 */
package com.ss.ttvideoframework.ctr

import android.app.Activity
import android.content.Context
import android.content.IntentFilter
import android.graphics.SurfaceTexture
import android.graphics.drawable.Drawable
import android.media.AudioManager
import android.os.Bundle
import android.provider.Settings
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.Surface
import android.view.SurfaceHolder
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent

import com.bytedance.common.utility.Logger
import com.bytedance.i18n.business.framework.legacy.service.config.ArticleBaseBuildConfig
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.base.BuzzFocusable
import com.ss.android.buzz.base.MediaViewFocusable
import com.ss.android.buzz.immersive.VolumeChangeReceiver
import com.ss.android.network.threadpool.ThreadPools
import com.ss.ttm.player.PlaybackParams
import com.ss.ttvideoengine.model.VideoModel
import com.ss.ttvideoengine.net.TTVNetClient
import com.ss.ttvideoframework.api.BundleLoader
import com.ss.ttvideoframework.api.CardRecorder
import com.ss.ttvideoframework.api.FragmentHolder
import com.ss.ttvideoframework.api.LayerEvent
import com.ss.ttvideoframework.api.MediaViewCallback
import com.ss.ttvideoframework.api.MediaViewClickListener
import com.ss.ttvideoframework.api.MediaViewTool
import com.ss.ttvideoframework.api.PlayerControl
import com.ss.ttvideoframework.api.VideoLayer
import com.ss.ttvideoframework.api.a.DelayedOperatorCallback
import com.ss.ttvideoframework.event.PlayerConstants
import com.ss.ttvideoframework.screen.PlaybackOperator
import com.ss.ttvideoframework.settings.Checks
import com.ss.ttvideoframework.data.Resolution
import com.ss.ttvideoframework.widget.TextureVideoView
import com.ss.ttvideoframework.widget.compat.RelativeLayoutCompat

import java.io.FileDescriptor

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.json.JSONException

/**
 * Acts at once as the view, the texture listener, the lifecycle observer and the player control
 * that layers are bound to, so one instance fills several of the roles passed to
 * VideoLayer.bindLayer.
 */
open class TTMediaView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayoutCompat(context, attrs, defStyleAttr), TextureView.SurfaceTextureListener, LifecycleObserver, MediaViewFocusable, MediaViewCallback, PlayerControl, MediaViewTool, VolumeChangeReceiver.VolumeChangeObserver {

    /**
     * Written by detachFromParent and read by mediaViewGetBack; being lateinit, it throws if
     * mediaViewGetBack runs before any detach.
     */
    private lateinit var mediaViewParent: ViewGroup

    /**
     * Layout params captured at detach and reapplied when the view is put back.
     */
    private lateinit var mediaLP: ViewGroup.LayoutParams

    /**
     * Child index at detach time; mediaViewGetBack lowers it to the parent's current child count
     * if the parent has since lost children.
     */
    private var mediaPosition = 0

    /**
     * Never assigned in this class, so getAuthorization returns null unless a subclass overrides
     * it; setAuthorization goes to the player instead.
     */
    private val authorization: String? = null

    /**
     * Set by bindLifecycle and returned by getLifeCycleOwner.
     */
    private var lifeCycleOwner: LifecycleOwner? = null

    /**
     * Mirrored into orientationOperator by setRotateToFullScreenEnable.
     */
    private var rotateToFullScreenEnable = false

    /**
     * Null until initWithContext, so forwarding calls made earlier do nothing or return defaults.
     */
    private var player: QuickSendTaskManager? = null

    /**
     * Created only when the init context is an Activity; otherwise full-screen calls do nothing
     * and isFullScreen returns false.
     */
    private var orientationOperator: PlaybackOperator? = null

    var mediaViewContextLife: BuzzFocusable? = null

    /**
     * Keys come from addLayer's counter, and 5 is only the initial capacity, not a limit; HashMap
     * iteration order is not guaranteed to match the order layers were added.
     */
    open val layers = HashMap<Int, VideoLayer>(5)

    /**
     * Only increases, so an index is never handed out twice.
     */
    private var layerIndex = 0

    /**
     * Null until initWithContext; addLayer and the lifecycle handlers check it before touching
     * views or the player.
     */
    var innerContext: Context? = null

    /**
     * setStatPair records a first error only while this is true; only setFirstTimeEngineError
     * changes it.
     */
    private var firstTimeEngineError = true

    private var createdPlayer = false

    /**
     * Built with the constructor's context, and placed into this layout by addTextureToLayout.
     */
    var textureVideoView = TextureVideoView(context)

    /**
     * Guarded by synchronizing on the list itself; runWhenSurfaceReady fills it, and
     * runPendingTasks drains it when the texture becomes available.
     */
    private var pendingRunnables = ArrayList<Runnable>()

    /**
     * Set while runPendingTasks runs its tasks, so an overlapping call takes nothing from the
     * queue.
     */
    private var pendingTasksExecuted = false

    /**
     * Read once, in setupClickListener, so changing it after initWithContext does not affect the
     * listener already installed.
     */
    var clickType = MediaViewClickListener.ClickType.MULTI_CLICK

    /**
     * play() joins this job before starting, and finish() cancels it.
     */
    private var runJob: Job? = null

    /**
     * Holds the coroutine from the latest play(); finish() cancels it.
     */
    private var playJob: Job? = null

    open var recorder: CardRecorder? = null

    /**
     * Sent to the interceptors as "media_tag" and also passed to the player by setTag.
     */
    var mediaViewTag = "default"

    var TAG = "TTMediaView"

    /**
     * Replaced by a new receiver each time registerVolumeReceiver runs.
     */
    private var volumeReceiver: VolumeChangeReceiver? = null

    private var audioManager: AudioManager? = null

    open fun getAuthorization(): String? = authorization

    override fun getLifeCycleOwner() = lifeCycleOwner

    override fun getMediaViewRootLayout(): ViewGroup {
        return this
    }

    open fun getMediaViewHeight(): Int {
        return getHeight()
    }

    open fun getMediaViewWidth(): Int {
        return getWidth()
    }

    override fun getRotateToFullScreenEnable() = rotateToFullScreenEnable

    override fun isFirstTimeEngineError() = firstTimeEngineError

    /**
     * True as soon as any layer reports active; false when there are no layers.
     */
    override fun isMediaViewActive(): Boolean {
        layers.entries.forEach {
            if (it.value.isMediaViewActive()) {
                return true
            }
        }
        return false
    }

    /**
     * Shows the texture, prepares the player and registers for volume changes; when a callback is
     * given, it is wrapped in a one-shot ActiveObserver on MEDIA_ACTIVE.
     */
    override fun prepareToPlay(afterActive: ((Any?) -> Unit)?) {
        textureVideoView.setVisibility(View.VISIBLE)
        player?.prepareToPlay()
        registerVolumeReceiver()
        afterActive?.let {
            observeEvent(PlayerConstants.MEDIA_ACTIVE, null, ActiveObserver(it))
        }
    }

    /**
     * Called from runWhenSurfaceReady while the same lock is already held; Java monitors are
     * re-entrant, so the nested synchronized does not block.
     */
    private fun addPendingTask(runnable: Runnable) {
        synchronized(pendingRunnables) {
            pendingRunnables.add(runnable)
        }
    }

    override fun attachTo(viewgroup: ViewGroup) {
        // The two -1 values are MATCH_PARENT for width and height in ViewGroup.addView(view,
        // width, height).
        viewgroup.addView(this, -1, -1)
    }

    /**
     * Storing the recorder also starts the prepare step, so attaching it happens just before
     * playback preparation.
     */
    fun attachRecorder(recorder: CardRecorder) {
        this.recorder = recorder
        prepareToPlay()
    }

    fun bindLifecycle(owner: LifecycleOwner) {
        lifeCycleOwner = owner
        // Registering makes the @OnLifecycleEvent handlers below fire for this owner's resume,
        // pause and destroy.
        owner.getLifecycle().addObserver(this)
    }

    open fun dispatchLayerEvent(event: LayerEvent) {
        layers.entries.forEach {
            it.value.onEvent(event)
        }
    }

    open fun dispatchFragmentHolder(holder: FragmentHolder) {
        layers.entries.forEach {
            it.value.onFragmentAttached(holder)
        }
    }

    /**
     * Returns -1 if an equal layer is already present. Otherwise it binds the layer and hands out
     * the next index, so the first layer gets 0 and the next gets 1. If innerContext is still
     * null, the layer's view is not created or added here, and nothing adds it later.
     */
    open fun addLayer(layer: VideoLayer): Int {
        if (layers.containsValue(layer)) {
            return -1
        }
        layer.bindLayer(this, this, this)
        val index = layerIndex++
        layers[index] = layer
        innerContext?.let {
            layer.createView(it)?.let { view ->
                addView(view)
            }
        }
        return index
    }

    override fun detachFromParent() {
        // The cast throws if the view has no parent, so this must only be called while attached.
        mediaViewParent = parent as ViewGroup
        mediaLP = getLayoutParams()
        mediaPosition = mediaViewParent.indexOfChild(this)
        mediaViewParent.removeView(this)
    }

    // Puts the view back where detachFromParent took it from.
    override fun mediaViewGetBack() {
        (parent as ViewGroup).removeView(this)
        setLayoutParams(mediaLP)
        // For example, a view detached at index 3 from a parent that now has 2 children is
        // re-added at index 2, which is the end of the list.
        if (mediaPosition > mediaViewParent.childCount) {
            mediaPosition = mediaViewParent.childCount
        }
        // A failed add is logged instead of thrown, which can leave the view detached.
        try {
            mediaViewParent.addView(this, mediaPosition)
        } catch (e: IndexOutOfBoundsException) {
            Logger.e(TAG, "mediaViewGetBack:" + e.message + ":mediaPosition-" + mediaPosition + ":mediaViewParent.childCount-" + mediaViewParent.childCount)
        }
    }

    /**
     * Unregisters the volume receiver, finishes the player, then cancels and clears both jobs, so
     * a later finish finds no jobs to cancel.
     */
    override fun finish() {
        unregisterVolumeReceiver()
        player?.finish()
        runJob?.cancel()
        runJob = null
        playJob?.cancel()
        playJob = null
    }

    override fun isPlaying(): Boolean {
        return player?.isPlaying() ?: false
    }

    override fun isPaused(): Boolean {
        return player?.isPaused() ?: false
    }

    override fun getBufferingType(): Int {
        return player?.getBufferingType() ?: 0
    }

    override fun getCurrentPlaybackTime(): Int {
        return player?.getCurrentPlaybackTime() ?: 0
    }

    override fun getCurrentResolution(): Resolution {
        return player?.getCurrentResolution() ?: Resolution.Standard
    }

    open fun getDecryptionKey(): String? {
        return player?.getDecryptionKey()
    }

    override fun getDirectURL(): String? {
        return player?.getDirectURL()
    }

    override fun getDuration(): Int {
        return player?.getDuration() ?: 0
    }

    open fun getEncodedKey(): String? {
        return player?.getEncodedKey()
    }

    open fun getGroupId(): String? {
        return player?.getGroupId()
    }

    open fun getLocalURL(): String? {
        return player?.getLocalURL()
    }

    override fun getLooping(): Boolean {
        return player?.getLooping() ?: false
    }

    override fun getMaxVolume(): Float {
        return player?.getMaxVolume() ?: 0f
    }

    override fun getMute(): Boolean {
        return player?.getMute() ?: false
    }

    open fun getNetworkClient(): TTVNetClient? {
        return player?.getNetworkClient()
    }

    open fun getOnEventListener(): PlayerControl.PlayerEventListener? {
        return player?.getOnEventListener()
    }

    open fun getPlaybackParams(): PlaybackParams? {
        return player?.getPlaybackParams()
    }

    override fun getPlaybackState(): Int {
        return player?.getPlaybackState() ?: 0
    }

    open fun getPreloadItem(): com.ss.ttvideoengine.d.a_2? {
        return player?.getPreloadItem()
    }

    open fun getStartTime(): Int {
        return player?.getStartTime() ?: 0
    }

    open fun getSurfaceHolder(): SurfaceHolder? {
        return player?.getSurfaceHolder()
    }

    override fun getSupportedResolutionTypes(): Array<Resolution> {
        // Without a player, this reports one supported resolution, Standard.
        return player?.getSupportedResolutionTypes() ?: Array(1) { Resolution.Standard }
    }

    override fun getVideoHeight(): Int {
        return player?.getVideoHeight() ?: 0
    }

    override fun getVideoModel(): VideoModel? {
        return player?.getVideoModel()
    }

    override fun getVideoWidth(): Int {
        return player?.getVideoWidth() ?: 0
    }

    override fun getVolume(): Float {
        return player?.getVolume() ?: 0f
    }

    override fun getWatchedDuration(): Int {
        return player?.getWatchedDuration() ?: 0
    }

    open fun getSurface(): Surface? {
        return textureVideoView.getSurface()
    }

    open fun getTextureHeight(): Int {
        return textureVideoView.getHeight()
    }

    open fun getTextureWidth(): Int {
        return textureVideoView.getWidth()
    }

    override fun isFullScreen(): Boolean {
        return orientationOperator?.isFullScreen() ?: false
    }

    open fun hideTexture() {
        textureVideoView.setVisibility(View.GONE)
    }

    open fun showTexture() {
        textureVideoView.setVisibility(View.VISIBLE)
    }

    /**
     * Hides the texture before resetting, so a stale frame is not left on screen.
     */
    fun resetPlayer() {
        textureVideoView.setVisibility(View.GONE)
        player?.reset()
    }

    fun preparePlayer() {
        player?.prepareToPlay()
    }

    /**
     * The order matters. The player must exist before the REPLAY observer below, because observing
     * forwards to the player. The texture listener is set before the texture is added, so the
     * availability callback is not missed.
     */
    fun initWithContext(context: Context) {
        innerContext = context
        setVisibility(View.VISIBLE)
        // The player's debug flag is the opposite of the Checks service's enabled state.
        val debugEnable = !ServiceFactory.getService(Checks::class.java).isEnabled()
        player = QuickSendTaskManager(context, debugEnable)
        // A layer's retry (REPLAY) plays the video again from its start.
        observeEventWithLifecycle(PlayerConstants.REPLAY, null) { replay() }
        textureVideoView.setSurfaceTextureListener(this)
        addTextureToLayout()
        if (context is Activity) {
            orientationOperator = PlaybackOperator(context)
        }
        setupClickListener()
        setupOrientationListener()
        // A safe cast, so audioManager is null if the service is not an AudioManager.
        audioManager = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
        volumeReceiver = VolumeChangeReceiver(this, audioManager)
    }

    private fun setupOrientationListener() {
        orientationOperator?.setOrientationListener(object : DelayedOperatorCallback {
            override fun onOrientationChanged(context: Context?, operator: PlaybackOperator, orientation: Int, lastOrientation: Int, fromUser: Boolean) {
                // Fires only when the system auto-rotate setting is on and the orientation really
                // changed. ORIENT_CHANGED is always sent first; 0, 1, 8 and 9 match ActivityInfo's
                // landscape, portrait, reverse-landscape and reverse-portrait values and each adds
                // its own event. Any other value gets only the general event. Inside this object,
                // "this" in the log text is the callback, not the view.
                if (isAutoRotationOn(ArticleBaseBuildConfig.sApplication) && orientation != lastOrientation) {
                    sendEventWithLog(PlayerConstants.ORIENT_CHANGED, orientation, "EventCode.ORIENT_CHANGED-" + orientation + "-" + this)
                    if (orientation == 0) {
                        sendEventWithLog(PlayerConstants.ORIENT_CHANGED_OL, orientation, "EventCode.ORIENT_CHANGED_OL")
                    } else if (orientation == 1) {
                        sendEventWithLog(PlayerConstants.ORIENT_CHANGED_OP, orientation, "EventCode.ORIENT_CHANGED_OP")
                    } else if (orientation == 8) {
                        sendEventWithLog(PlayerConstants.ORIENT_CHANGED_RL, orientation, "EventCode.ORIENT_CHANGED_RL")
                    } else if (orientation == 9) {
                        sendEventWithLog(PlayerConstants.ORIENT_CHANGED_RP, orientation, "EventCode.ORIENT_CHANGED_RP")
                    }
                }
            }
        })
    }

    private fun setupClickListener() {
        // Each gesture becomes a player event. A move sends Pair(x, y) and a rapid multi-click
        // sends Pair(event, count), so observers must cast the value to match.
        val listener = MediaViewClickListener(clickType, object : MediaViewClickListener.Callback {
            override fun onDoubleClick(event: MotionEvent) {
                sendEventWithLog(PlayerConstants.MEDIAVIEW_DOUBLE_CLICK, event, "EventCode.MEDIAVIEW_DOUBLE_CLICK")
            }

            override fun onUp(event: MotionEvent) {
                sendEventWithLog(PlayerConstants.MEDIAVIEW_UP, event, "EventCode.MEDIAVIEW_UP")
            }

            override fun onOneClick(event: MotionEvent) {
                sendEventWithLog(PlayerConstants.MEDIAVIEW_ONE_CLICK, event, "EventCode.MEDIAVIEW_ONE_CLICK")
            }

            override fun onMove(x: Float, y: Float) {
                sendEventWithLog(PlayerConstants.MEDIAVIEW_MOVE, Pair(x, y), "EventCode.MEDIAVIEW_MOVE")
            }

            override fun onCrazyClick(event: MotionEvent, count: Int) {
                sendEventWithLog(PlayerConstants.MEDIAVIEW_CRAZY_CLICK, Pair(event, count), "EventCode.MEDIAVIEW_CRAZY_CLICK")
            }
        })
        // The listener gets its view reference only after it is built.
        listener.mediaView = this
        setOnTouchListener(listener)
    }

    /**
     * Returns at once, and the work runs on the background pool. If an interceptor rejects
     * playback, nothing is recorded or started. Otherwise it waits for runJob, records the play,
     * then sets the surface and plays. That step runs on this background thread when the surface
     * is already valid, or later in onSurfaceTextureAvailable.
     */
    override fun play() {
        playJob = GlobalScope.launch(ThreadPools.getBackgroundPool()) {
            if (!playVideoAfterIntercept()) {
                return@launch
            }
            runJob?.join()
            recorder?.recordPlay()
            runWhenSurfaceReady(Runnable {
                player?.setSurface(getSurface())
                player?.play()
            })
        }
    }

    override fun restart() {
        recorder?.recordRestart()
        player?.restart()
    }

    override fun enterFullScreen() {
        recorder?.recordEnterFullScreen()
        orientationOperator?.requestFullScreen()
    }

    override fun exitFullScreen() {
        recorder?.recordExitFullScreen()
        orientationOperator?.exitFullScreen()
    }

    override fun setPortraitVideo(portrait: Boolean) {
        orientationOperator?.portraitVideo = portrait
    }

    /**
     * Starts at 2; only setPlayState(Int) changes it from outside.
     */
    var playState = 2
        private set

    override fun setPlayState(state: Int) {
        playState = state
    }

    override fun setFirstTimeEngineError(value: Boolean) {
        firstTimeEngineError = value
    }

    open fun setCreatedPlayer(createdPlayer: Boolean) {
        this.createdPlayer = createdPlayer
    }

    open fun setMediaViewHeight(height: Int) {
        getLayoutParams().height = height
        requestLayout()
    }

    open fun setMediaViewWidth(width: Int) {
        getLayoutParams().width = width
        requestLayout()
    }

    /**
     * Restarts the player first. When not paused, it records mute, then progress as a percentage
     * (15000 ms of 60000 ms gives 0.25 * 100 = 25) or no-progress, then a stop with 1. It always
     * ends by updating the player, disabling rotation and unregistering the volume receiver.
     */
    override fun setPlayState(paused: Boolean, progress: Boolean) {
        restart()

        if (!paused) {
            recorder?.recordMute(getMute())
            if (progress) {
                recorder?.recordProgress((getCurrentPlaybackTime().toFloat() / getDuration() * 100).toInt())
            } else {
                recorder?.recordNoProgress()
            }
            recorder?.recordStop(1)
        }

        player?.setPlayState()
        orientationOperator?.setRotateEnable(false)
        unregisterVolumeReceiver()
    }

    /**
     * Keeps the stored flag and the operator's rotation setting in step; the operator part is
     * skipped when there is no operator.
     */
    override fun setRotateToFullScreenEnable(enable: Boolean) {
        rotateToFullScreenEnable = enable
        orientationOperator?.setRotateEnable(enable)
    }

    override fun setVideoBackGroudDrawable(drawable: Drawable?) {
        setBackgroundDrawable(drawable)
    }

    override fun setPlayWhenReady(value: Boolean) {
        // The flag is passed straight to the operator's full-screen request, not to the player.
        orientationOperator?.requestFullScreen(value)
    }

    open fun addTextureToLayout() {
        // Adding a view that already has a parent throws, so the check makes repeated calls
        // harmless; the texture fills this layout and is centred.
        if (textureVideoView.getParent() == null) {
            val textureViewLayoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
            textureViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
            addView(textureVideoView, textureViewLayoutParams)
        }
    }

    override fun setAuthorization(s: String?) {
        player?.setAuthorization(s)
    }

    override fun setDataSource(path: String?) {
        player?.setDataSource(path)
    }

    override fun setDataSourceFd(fd: FileDescriptor, offset: Long, length: Long) {
        player?.setDataSourceFd(fd, offset, length)
    }

    override fun setDecryptionKey(s: String?) {
        player?.setDecryptionKey(s)
    }

    override fun setEncodedKey(s: String?) {
        player?.setEncodedKey(s)
    }

    override fun setGroupId(s: String?) {
        player?.setGroupId(s)
    }

    fun setIsMediaPlayerAsync(isAsync: Boolean) {
        player?.setIsMediaPlayerAsync(isAsync)
    }

    override fun setLocalURL(s: String?) {
        player?.setLocalURL(s)
    }

    override fun setLooping(looping: Boolean) {
        player?.setLooping(looping)
    }

    override fun setMute(mute: Boolean) {
        player?.setMute(mute)
    }

    override fun setNetworkClient(client: TTVNetClient?) {
        player?.setNetworkClient(client)
    }

    override fun setOnEventListener(listener: PlayerControl.PlayerEventListener?) {
        player?.setOnEventListener(listener)
    }

    override fun setPlaybackParams(params: PlaybackParams?) {
        player?.setPlaybackParams(params)
    }

    override fun setPreload(preload: Boolean) {
        player?.setPreload(preload)
    }

    override fun setPreloadItem(item: com.ss.ttvideoengine.d.a_2?) {
        player?.setPreloadItem(item)
    }

    override fun setReady(ready: Boolean) {
        player?.setReady(ready)
    }

    override fun setResolution(resolution: Resolution) {
        player?.setResolution(resolution)
    }

    override fun setStartTime(time: Int) {
        player?.setStartTime(time)
    }

    override fun setSurface(surface: Surface?) {
        player?.setSurface(surface)
    }

    override fun setSurfaceHolder(holder: SurfaceHolder?) {
        player?.setSurfaceHolder(holder)
    }

    /**
     * Updates both the player's tag and mediaViewTag, which the interceptors later receive.
     */
    override fun setTag(tag: String) {
        player?.setTag(tag)
        mediaViewTag = tag
    }

    override fun setVideoModel(model: VideoModel?) {
        player?.setVideoModel(model)
    }

    override fun setVisibilityMode(visible: Boolean, mode: Int) {
        player?.setVisibilityMode(visible, mode)
    }

    override fun setBufferSize(size: Int) {
        // Records a buffering sample made of the current time, the given size and the player's
        // buffering type.
        recorder?.recordBuffering(getCurrentPlaybackTime(), size, getBufferingType())
    }

    override fun setDirectURL(s: String?) {
        player?.setDirectURL(s)
        // Passes the URL to the player and records it as well.
        recorder?.recordDirectUrl(s)
    }

    override fun setHeaderPair(path: String?, s: String?) {
        player?.setHeaderPair(path, s)
    }

    override fun setOption(type: Int, auth: String?) {
        player?.setOption(type, auth)
    }

    override fun setSeekPosition(position: Int) {
        // Records mute and a stop at the given position.
        recorder?.recordMute(getMute())
        recorder?.recordStop(position)
    }

    override fun setStatPair(code: String?, message: String?) {
        // Always records the error as "code:message"; for example, code E1 with message m gives
        // "E1:m". The first-error record is added only while firstTimeEngineError is true.
        recorder?.recordError(code + ":" + message, "-1", getCurrentPlaybackTime(), false)
        if (isFirstTimeEngineError()) {
            recorder?.recordFirstError(code)
        }
    }

    override fun setVideoSize(width: Int, height: Int) {
        player?.setVideoSize(width, height)
    }

    override fun setVolume(left: Float, right: Float) {
        player?.setVolume(left, right)
    }

    override fun notifyPlayerEvent(eventId: Int) {
        // Wraps the raw player event id as the value of a PLAYER_NOTIFY event.
        sendEvent(PlayerConstants.PLAYER_NOTIFY, eventId)
    }

    override fun observeEvent(eventId: Int, owner: LifecycleOwner?, observer: Observer<Any?>) {
        // Before initWithContext there is no player, so the observer is silently not registered.
        player?.observeEvent(eventId, owner, observer)
    }

    override fun observeEventWithLifecycle(eventId: Int, owner: LifecycleOwner?, callbackMethod: (Any?) -> Unit) {
        player?.observeEventWithLifecycle(eventId, owner, callbackMethod)
    }

    override fun removeEventObserver(eventId: Int, observer: Observer<Any?>) {
        player?.removeEventObserver(eventId, observer)
    }

    override fun onError2(error: com.ss.ttvideoengine.utils.Error) {
        recorder?.onEngineError(error)
    }

    override fun sendEvent(eventId: Int, value: Any?) {
        player?.sendEvent(eventId, value)
    }

    override fun sendEventWithLog(eventId: Int, value: Any?, logEventName: String) {
        // Only the event id and value reach the player.
        player?.sendEventWithLog(eventId, value)
    }

    override fun pauseSafely() {
        player?.pauseSafely()
    }

    open fun releasePlayer() {
        player?.release()
    }

    // Plays the current source again from its start.
    fun replay() {
        restart()
    }

    // Calls back on each such event, for as long as the view's player lives.
    fun observeEventWithCallback(eventId: Int, callbackMethod: (Any?) -> Unit) {
        observeEventWithLifecycle(eventId, null, callbackMethod)
    }

    // The player's data events go to listener; none when called without one.
    fun setEventCallback(listener: PlayerControl.PlayerEventListener? = null) {
        setOnEventListener(listener)
    }

    @Suppress("UNCHECKED_CAST")
    fun observeEventWithOwner(eventId: Int, owner: LifecycleOwner?, observer: Observer<Any>) {
        // The cast changes only the static type; the same observer object is registered.
        observeEvent(eventId, owner, observer as Observer<Any?>)
    }

    override fun reportEvent(path: String, s: String) {
        player?.reportEvent(path, s)
    }

    @Throws(JSONException::class)
    override fun reportEventWithTime(key: String, videoId: String, url: String, expireTime: Long) {
        player?.reportEventWithTime(key, videoId, url, expireTime)
    }

    override fun seekTo(position: Int) {
        player?.seekTo(position)
    }

    open fun updateTextureSize(width: Int, height: Int) {
        textureVideoView.setVideoSize(width, height)
    }

    override fun onSurfaceTextureAvailable(st: SurfaceTexture, width: Int, height: Int) {
        // Gives the player the texture's surface, then runs any work queued while the surface was
        // not ready, such as a start from play().
        setSurface(textureVideoView.getSurface())
        runPendingTasks()
    }

    override fun onSurfaceTextureDestroyed(st: SurfaceTexture): Boolean {
        // Returning false leaves releasing the SurfaceTexture to its user rather than to the
        // TextureView.
        return false
    }

    override fun onSurfaceTextureSizeChanged(st: SurfaceTexture, width: Int, height: Int) {

    }

    override fun onSurfaceTextureUpdated(st: SurfaceTexture) {

    }

    fun resizeLayout(width: Int, height: Int) {
        // Compares the current laid-out size, so an unchanged size causes no new layout pass.
        if (getWidth() == width && getHeight() == height) {
            return
        }
        val layoutParams = getLayoutParams()
        layoutParams.width = width
        layoutParams.height = height
        setLayoutParams(layoutParams)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    open fun onResume(owner: LifecycleOwner) {
        // Does nothing before initWithContext. Otherwise it notifies the page, then every layer,
        // then the player, with the init context.
        innerContext?.apply {
            mediaViewContextLife?.onPageResume()
            layers.entries.forEach {
                it.value.resumeMediaView()
            }
            player?.onResume(this)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    open fun onPause(owner: LifecycleOwner) {
        // Same order as onResume: page, then layers, then player.
        innerContext?.apply {
            mediaViewContextLife?.onPageStop()
            layers.entries.forEach {
                it.value.pauseMediaView()
            }
            player?.onPause(this)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    open fun onDestroy(owner: LifecycleOwner) {
        // Skipped before initWithContext; after that, layers and the player are released with the
        // view's own context rather than innerContext.
        if (innerContext == null) {
            return
        }
        mediaViewContextLife?.onPageStop()
        layers.entries.forEach {
            it.value.onRelease(getContext())
        }
        player?.onDestroy(getContext())
    }

    private fun registerVolumeReceiver() {
        // Unregistering first keeps repeated prepareToPlay calls from leaving several receivers
        // registered.
        unregisterVolumeReceiver()
        val receiver = VolumeChangeReceiver(this, audioManager)
        volumeReceiver = receiver
        val intentFilter = IntentFilter().apply {
            addAction(VolumeChangeReceiver.VOLUME_CHANGED_ACTION)
        }
        getContext()?.let {
            ReceiverHelper.register(it, receiver, intentFilter)
        }
    }

    private fun runPendingTasks() {
        // Takes and clears the queued tasks under the lock, then runs them outside it. The flag
        // is set while a flush is running.
        val tasks = ArrayList<Runnable>()
        synchronized(pendingRunnables) {
            // Takes nothing when a flush is already running or the queue is empty. Tasks queued
            // while the copied ones run stay until the next call.
            if (!pendingTasksExecuted && pendingRunnables.isNotEmpty()) {
                pendingTasksExecuted = true
                tasks.addAll(pendingRunnables)
                pendingRunnables.clear()
            }
        }
        tasks.forEach {
            it.run()
        }
        // Cleared after the tasks finish, outside the lock.
        pendingTasksExecuted = false
    }

    // Runs now if the surface is usable, otherwise once the texture becomes available.
    private fun runWhenSurfaceReady(runnable: Runnable?) {
        runnable?.let {
            // The validity check and the enqueue happen under the same lock runPendingTasks uses
            // to drain the queue.
            val runNow = synchronized(pendingRunnables) {
                val surface = getSurface()
                val valid = surface != null && surface.isValid()
                if (!valid) {
                    addPendingTask(it)
                }
                valid
            }
            if (runNow) {
                // Runs outside the lock, on the caller's thread.
                it.run()
            }
        }
    }

    // False as soon as an enabled interceptor rejects playback.
    suspend fun playVideoAfterIntercept(): Boolean {
        // Interceptors are asked one at a time in iterator order, each awaited before the next,
        // and disabled ones are skipped. With none enabled, the result is true.
        ServiceFactory.iterator(BundleLoader::class.java).asSequence().forEach {
            if (it.isEnabled()) {
                val result = it.intercept(interceptParam).await()
                if (!result) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * A new Bundle is built on each read, so it always carries the current tag.
     */
    private val interceptParam: Bundle
        get() {
            return Bundle().apply {
                putString("media_tag", mediaViewTag)
            }
        }

    private fun unregisterVolumeReceiver() {
        // Any failure is swallowed, so calling this with no receiver registered is harmless.
        try {
            volumeReceiver?.let {
                getContext().unregisterReceiver(it)
            }
        } catch (e: Exception) {
            // the receiver may not be registered
        }
    }

    fun isAutoRotationOn(context: Context): Boolean {
        // Reads the system auto-rotate setting; 1 means on, and a missing value counts as 0, which
        // is off.
        return Settings.System.getInt(context.contentResolver, "accelerometer_rotation", 0) == 1
    }

    // Calls back once, then stops observing the event.
    inner class ActiveObserver(private val afterActive: (Any?) -> Unit) : Observer<Any?> {
        override fun onChanged(value: Any?) {
            // Removing itself after the call means a later MEDIA_ACTIVE does not call the callback
            // again.
            afterActive(value)
            removeEventObserver(PlayerConstants.MEDIA_ACTIVE, this)
        }
    }

}
