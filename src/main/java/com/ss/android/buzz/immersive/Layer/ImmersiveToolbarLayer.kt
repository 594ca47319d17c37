/*
 * Drives the controls drawn over a video player: play and pause, seek bar, elapsed and total time,
 * resolution picker, fullscreen switching, drag gestures for volume and seeking, a like action bar
 * and floating like icons. createView inflates the layout into the media view root and registers
 * player message observers, and the first "prepared" message binds the gesture observers once.
 * bindMediaData and unbind mark the layer active or inactive, and that flag gates the EventBus
 * handlers for back presses, refreshes, comment opening and closing, and bitrate switches. Player
 * commands go through the base layer's playerControl and mediaViewTool, while a WeakHandler
 * message hides the toolbar a fixed delay after it is shown. The small classes at the end slide in
 * the bitrate list, forward download progress to the layer and supply article data to the comment
 * panel.
 */
package com.ss.android.buzz.immersive.Layer

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Message
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import android.ss.com.uilanguage.UiLanguageManager
import com.bytedance.common.utility.Logger
import com.ss.android.utils.kit.string.StringUtils as CommonStringUtils
import com.bytedance.common.utility.collection.WeakHandler
import com.bytedance.i18n.android.bitrate.model.BitrateSwitch
import com.bytedance.i18n.android.bitrate.select.BitrateSelector
import com.bytedance.i18n.android.video.player.bitrate.session.BitrateSessionTracker
import com.ss.android.application.app.core.DebugConfig
import com.bytedance.i18n.business.guide.service.IImmersiveGuideService
import com.bytedance.i18n.business.guide.service.ImmersiveGuideType
import com.bytedance.i18n.business.video.facade.service.common.IVideoCommonService
import com.bytedance.i18n.business.video.facade.service.source.VideoSourceProvider
import com.bytedance.i18n.business.video.facade.service.settings.IVideoSettingsService
import com.bytedance.i18n.networkspeed.NetworkSpeedUtil
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.core.service.locator.ServiceLocator
import com.ss.android.application.app.core.AppData
import com.ss.android.application.app.core.BaseApplication
import com.ss.android.application.app.analytics.AppEventDefs
import com.ss.android.application.app.settings2.SettingDisplayModel
import com.ss.android.application.article.share.helper.ShareActionHelper
import com.ss.android.application.article.video.api.IVideoDownloadCallback
import com.ss.android.application.article.video.api.VideoProgressCallback
import com.ss.android.application.article.video.api.IVideoDownloadUtils
import com.ss.android.application.article.video.bitrate.BitRateAutoDegradeChoice
import com.ss.android.application.article.video.bitrate.BitrateInfo
import com.ss.android.application.article.video.bitrate.BitrateListProvider
import com.ss.android.application.article.video.view.BitrateChoiceView
import com.ss.android.bean.VideoDownloadData
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BuzzSPModel
import com.ss.android.buzz.ILikeStyleService
import com.ss.android.buzz.base.BuzzAbsActivity
import com.ss.android.buzz.base.SlideBackHost
import com.ss.android.buzz.comment.CommentNavigator
import com.ss.android.buzz.comment.ICommentInfoProvider
import com.ss.android.buzz.config.ImmersiveConfig
import com.ss.android.buzz.event.CommentEventParams
import com.ss.android.buzz.event.LikeEvents
import com.ss.android.buzz.eventbus.DoubleDigEvent
import com.ss.android.buzz.eventbus.BuzzRefreshEvent
import com.ss.android.buzz.eventbus.model.EventRecord
import com.ss.android.buzz.eventbus.model.VideoCommentCloseEvent
import com.ss.android.buzz.feed.component.action.ActionObserver
import com.ss.android.buzz.immersive.BuzzImmersiveActivity
import com.ss.android.buzz.immersive.event.BitrateDegradeEvent
import com.ss.android.buzz.immersive.event.ImmersiveEventReporter
import com.ss.android.buzz.immersive.presenter.ImmersiveActionBarPresenter
import com.ss.android.buzz.immersive.view.BuzzDarkActionBarView
import com.ss.android.buzz.immersive.view.ImmersiveLikeEvent
import com.ss.android.buzz.section.placeholder.BuzzSectionAction
import com.ss.android.buzz.section.action.CommentAction
import com.ss.android.buzz.section.action.DownloadAction
import com.ss.android.buzz.section.action.ShareAction
import com.ss.android.buzz.section.interactionbar.BuzzActionBarConfig
import com.ss.android.buzz.section.interactionbar.BuzzActionBarPosition
import com.ss.android.buzz.section.interactionbar.BuzzActionBarPresenter
import com.ss.android.buzz.section.interactionbar.BuzzActionModel
import com.ss.android.buzz.section.interactionbar.IBuzzActionBarContract
import com.ss.android.buzz.section.interactionbar.helper.LikeGuideHelper
import com.ss.android.buzz.section.interactionbar.style.ActionBarStyleConfig
import com.ss.android.buzz.section.mediacover.model.VideoMediaModel
import com.ss.android.buzz.setting.IFeedSettings
import com.ss.android.buzz.util.extensions.createFeedActionModel
import com.ss.android.buzz.video.VideoCoreModel
import com.ss.android.buzz.video.VideoDownloadHelper
import com.ss.android.buzz.view.VideTimeMoveIndicatorView
import com.ss.android.framework.statistic.ErrorReporter
import com.ss.android.framework.statistic.EventDefine
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.framework.statistic.asyncevent.EventCollector
import com.ss.android.framework.statistic.asyncevent.ResolutionEvents
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.param.EventParamUtil
import com.ss.android.uilib.base.setViewVisible
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.uilib.util.DimenUtils
import com.ss.android.uilib.utils.ScreenModeUtils
import com.bytedance.common.utility.ScreenUtils
import com.ss.android.utils.kit.string.StringUtils
import com.ss.ttvideoframework.api.FragmentHolder
import com.ss.ttvideoframework.api.a.BaseVideoLayer
import com.ss.ttvideoframework.event.PlayerConstants
import com.ss.ttvideoframework.util.TimeFormatUtils
import id.co.quavinia.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONObject
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.LinkedList
import java.util.Queue
import java.util.Random

/**
 * The layer is its own WeakHandler target, so the delayed dismiss message posted by
 * autoDismissToolbar comes back into handleMsg on this instance.
 */
open class ImmersiveToolbarLayer : BaseVideoLayer(), WeakHandler.IHandler {
    /**
     * commentClickPending is a static field shared by every layer instance. onEventRecord sets it
     * when it opens a comment panel and clears it when a second record arrives;
     * onVideoCommentCloseEvent clears it when the panel closes.
     */
    companion object {
        @JvmField
        var commentClickPending = false
    }

    /**
     * Tag passed to Logger in onChangeResolution's debug output.
     */
    val logTag = "ImmersiveToolBarLayer"

    /**
     * Set in createView and cleared in onRelease. Many methods check it for null so they skip UI
     * and presenter work once the layer is released.
     */
    var hostContext: Context? = null
        private set

    /**
     * The inflate call in createView passes the media view root as parent, so this is that root
     * itself, cast to RelativeLayout. Like icons and the bitrate list are added to it at runtime.
     */
    lateinit var allLayout: ViewGroup
        private set
    /**
     * The activity's android.R.id.content. enterFullscreen hides its children and attaches the
     * media view to it, and exitFullscreen makes them visible again.
     */
    private lateinit var contentView: ViewGroup
    lateinit var toolbarLayout: ConstraintLayout
        private set
    lateinit var pauseButton: ImageView
        private set
    lateinit var currentTimeText: TextView
        private set
    lateinit var remainTimeText: TextView
        private set
    lateinit var resolutionText: TextView
        private set
    lateinit var fullscreenButton: ImageView
        private set
    lateinit var voiceProgressBar: ProgressBar
        private set
    lateinit var voiceIcon: ImageView
        private set
    lateinit var bottomBarContainer: LinearLayout
        private set
    lateinit var titleLayout: LinearLayout
        private set
    private lateinit var seekBar: SeekBar
    private lateinit var fullscreenTitleText: TextView
    private lateinit var fullscreenBackButton: ImageView
    private lateinit var bottomBar: LinearLayout
    private var timeMoveIndicator: VideTimeMoveIndicatorView? = null
    private var immersiveWarningContainer: View? = null
    private var immersiveWarningText: TextView? = null
    private var likeDrawable: Drawable? = null

    private lateinit var actionBarView: BuzzDarkActionBarView
    private lateinit var mEventParamHelper: EventParamHelper

    /**
     * Mirrors the last showToolbar call. The prepared observer shows the immersive warning only
     * while this is false, so the warning and the toolbar do not appear together at start.
     */
    var isToolbarShown = false

    /**
     * Read by enterFullscreen to decide whether the action bar is shown in fullscreen.
     */
    var actionBarVisibleInFullscreen = true

    /**
     * Last seek bar position stored by onProgressChanged. percentToMillis treats it as a
     * percentage of the duration when the drag ends.
     */
    var progress = 0

    /**
     * True while the user drags the seek bar. onProgressUpdate skips the time texts and bar
     * position during a drag, so player ticks do not pull the thumb away from the finger.
     */
    var isSeeking = false

    /**
     * Converts a drag distance in pixels to percentage points: 100 divided by the screen width. On
     * a 1080 px wide screen it is about 0.0926, so a 540 px drag equals 50.
     */
    var percentScale = 0f
        private set

    /**
     * Volume bar value captured at the start of a vertical drag and reset to 0 by scrollEnd. A
     * value of 0 means "not yet captured", so the scroll observer reads the bar again.
     */
    var volumeProgress = 0

    /**
     * Reused buffer for getLocationOnScreen. Touch raw coordinates minus this offset give
     * positions relative to allLayout.
     */
    val locationOnScreen = intArrayOf(10, 10)

    /**
     * `what` code of the delayed message that hides the toolbar; TOOLBAR_SHOW_LIMIT is its delay
     * in milliseconds.
     */
    private val dismissToolbarMessage = 1001
    private val TOOLBAR_SHOW_LIMIT = 3000

    /**
     * The bitrate list currently on screen. The dismissal animation sets it to null only if no
     * newer list has replaced it.
     */
    private var bitrateChoiceView: BitrateChoiceView? = null

    // set once the player reports that the video is prepared
    private var prepared = false

    /**
     * Passed to playerControl.setPlayState and BitrateSessionTracker. It is 2 after unbind,
     * becomes 1 when a seek drag starts, and becomes 0 at render start unless it was 1.
     */
    var playState = 2

    /**
     * Counts of BitrateSwitch events split by their enabled flag. onChangeResolution increments
     * one counter and immediately calls reportResolutionStats, which sends both and resets them to
     * 0.
     */
    private var autoResolutionCount = 0
    private var manualResolutionCount = 0

    /**
     * Set by onChangeResolution to INELIGIBLE when no automatic degrade happens and to IMMEDIATELY
     * when a lower bitrate is picked automatically.
     */
    var degradeChoice = BitRateAutoDegradeChoice.DEFAULT

    private val sharePosition = EventDefine.SharePositionV1.BUZZ_VIDEO_FULLSCREEN

    /**
     * Built on first access. It creates the action bar view through getActionBarView, which needs
     * bottomBarContainer from createView. It also reads getEventParamHelper, which throws if
     * setEventParamHelper was not called first.
     */
    private val actionBarPresenter: ImmersiveActionBarPresenter? by lazy {
        val config = BuzzActionBarConfig(BuzzActionBarPosition.VIDEO_FULLSCREEN, true, sharePosition,
            UiLanguageManager.getCurrentLocale())
        ImmersiveActionBarPresenter(getActionBarView(), config, getEventParamHelper())
    }

    /**
     * Set by bindMediaData. The action listener, download, comment, like guide and event code read
     * the article from it.
     */
    var mediaModel: VideoMediaModel? = null
        private set

    /**
     * Feed action model built from the article in bindActionBar and restored into the presenter.
     */
    private lateinit var actionModel: BuzzActionModel

    /**
     * Filled from the article's video in bindMediaData, 0 when missing. toggleFullscreen treats
     * width <= height as portrait, so a missing size (0 by 0) counts as portrait.
     */
    private var videoWidth = 0
    private var videoHeight = 0

    /**
     * True between bindMediaData and unbind. The EventBus handlers, fragment callbacks and
     * orientation observer do nothing while it is false.
     */
    var active = false

    /**
     * Checked once in bindGestureObservers; while false, the tap, scroll and orientation observers
     * are not registered.
     */
    var layerEnabled = true

    /**
     * Added to the presenter in bindActionBar. Download toggles the video download. Comment sends
     * a click event, shows a toast and stops if commentPermission is non-zero, and otherwise posts
     * an EventRecord that this layer's onEventRecord receives to open the panel. Share pauses
     * playback unless the share stays inside the app.
     */
    private val actionListener: ActionObserver<BuzzSectionAction> = object : ActionObserver<BuzzSectionAction> {
        override fun onAction(action: BuzzSectionAction) {
            if (action is DownloadAction) {
                downloadVideo()
            } else if (action is CommentAction) {
                mediaModel?.item?.let { article ->
                    val clickEvent = AppEventDefs.CommentIconClickEvent()
                    clickEvent.view_Section = "cell_comment_icon"
                    getEventParamHelper().put("comment_write_position", "auto")
                    EventDispatcher.sendEventInContext(hostContext, clickEvent.toJsonAsync(getEventParamHelper()))
                    clickEvent.mArticleCommentCount = Math.max(0, article.commentNum)
                    if ((article.groupPermission?.commentPermission ?: 0) != 0) {
                        ToastUtils.show(R.string.gp, Toast.LENGTH_SHORT)
                        return
                    }
                    // The last EventRecord argument is true when the article has no comments yet.
                    // openCommentPanel passes it on to showComments as event.pending.
                    val commentEvent = if (article.commentNum == 0) {
                        EventRecord(article.groupId, getEventParamHelper(), "immersive_video_fullscreen", true)
                    } else {
                        EventRecord(article.groupId, getEventParamHelper(), "immersive_video_fullscreen", false)
                    }
                    EventBus.getDefault().post(commentEvent)
                }
            } else if (action is ShareAction && !ShareActionHelper.isInAppShare(hostContext)) {
                pausePlayback()
            }
        }
    }

    private var downloadUtils: IVideoDownloadUtils? =
        ServiceFactory.getService(IVideoCommonService::class.java).getDownloadUtils()

    /**
     * Guard so the gesture observers are registered once per layer, even though "prepared" fires
     * for every video.
     */
    private var listenersBound = false

    /**
     * State of one horizontal seek drag. The start percentage is recorded on the first qualifying
     * scroll event, and the target percentage is applied by scrollEnd only when the last event was
     * a seek. horizontalGesture blocks volume changes for the rest of the same drag.
     */
    private var gestureStartRecorded = false
    private var gestureSeeking = false
    private var gestureStartProgress = 0
    private var gestureProgress = 0f
    private var horizontalGesture = false

    /**
     * like animate control.
     */
    private var likeViewPool: Queue<ImageView> = LinkedList()
    /**
     * -1 until createView sets them to 72 dp high and 79 dp wide in pixels.
     */
    private var likeViewHeight: Int = -1
    private var likeViewWidth: Int = -1
    private var random = Random()
    private val maxLikePoolSize = 3
    /**
     * Subclasses can override the icons. showLikeAnimation uses likeIconRes when the like style
     * service reports style 0, and likeIconResAlt otherwise.
     */
    open val likeIconRes: Int = R.drawable.zn
    open val likeIconResAlt: Int = R.drawable.zl
    /**
     * When false, showLikeAnimation returns before doing anything, including the like live event.
     */
    var likeAnimEnabled = true

    /**
     * current bitrate.
     */
    var currentBitrate: BitrateInfo? = null

    /**
     * bitrate info providers.
     */
    var bitrateProvider: BitrateListProvider? = null

    /**
     * WeakHandler that calls back into handleMsg; cancelAutoDismiss removes its pending dismiss
     * message.
     */
    private val handler = WeakHandler(this)

    /**
     * Saved by onFragmentDetached before rotation is disabled, and restored by onFragmentAttached.
     * Null before the first detach, which restores as false.
     */
    private var rotateToFullScreenEnabled: Boolean? = null
    /**
     * Captured when playback is paused by the context or a fragment detach. onContextResume
     * restarts playback only when it is true.
     */
    private var wasPlaying = false
    /**
     * Set by onContextPause and cleared by onContextResume. onFragmentDetached skips its pause
     * while it is set, so it does not overwrite wasPlaying with the already-paused state.
     */
    private var contextPaused = false
    /**
     * Makes bindActionBar set up the presenter once per bound video; unbind clears it.
     */
    private var actionBarBound = false

    /* set when the user pauses the video from the toolbar */
    var isUserPaused = false
        /**
         * Exposed read-only; togglePlayPause is the only writer.
         */
        private set

    /**
     * Recorded by onEventRecord before the comment panel opens. On close, playback resumes when it
     * was true or the video was not yet prepared.
     */
    private var playingBeforeComment = false

    /**
     * 500 ms debounce for onEventRecord: while set, a further record only reschedules the reset
     * and opens nothing.
     */
    var commentDismissScheduled = false

    /**
     * False between onFragmentDetached and onFragmentAttached; onEventRecord ignores records in
     * that window.
     */
    private var playerActive = true

    /**
     * Read once when the double-click observers are registered; see setCanDoubleClickLike.
     */
    private var canDoubleClickLike = true
    private var showTitle = false
    private var supportsLooping = false

    /**
     * Takes effect only if called before the first "prepared" message, because
     * bindDoubleClickObservers checks it just once.
     */
    fun setCanDoubleClickLike(canDoubleClickLike: Boolean) {
        this.canDoubleClickLike = canDoubleClickLike
    }

    /**
     * Read by enterFullscreen to show or hide the fullscreen title text.
     */
    fun setShowTitle(showTitle: Boolean) {
        this.showTitle = showTitle
    }

    /**
     * Restored on comment close; onEventRecord forces looping on while the comment panel is open.
     */
    fun setSupportsLooping(supportsLooping: Boolean) {
        this.supportsLooping = supportsLooping
    }

    // While visible, the play button shows its play state, so a tap plays the video again.
    fun setReplayVisible(visible: Boolean) {
        // Does nothing if called before createView has found the button. Its `true` image is the
        // one pausePlayback sets, and its `false` image the one resumePlayback sets.
        if (::pauseButton.isInitialized) {
            pauseButton.setImageResource(if (visible) R.drawable.t3 else R.drawable.t1)
        }
    }

    /**
     * Must be called before anything reads getEventParamHelper or mEventParamHelper, since the
     * field is lateinit.
     */
    open fun setEventParamHelper(eventParamHelper: EventParamHelper) {
        mEventParamHelper = eventParamHelper
    }

    /**
     * Throws UninitializedPropertyAccessException if setEventParamHelper has not been called yet.
     */
    fun getEventParamHelper(): EventParamHelper {
        return mEventParamHelper
    }

    /**
     * Runs TOOLBAR_SHOW_LIMIT ms after autoDismissToolbar and hides the toolbar; other message
     * codes are ignored.
     */
    override fun handleMsg(msg: Message) {
        if (msg.what == dismissToolbarMessage) {
            showToolbar(false)
        }
    }

    /**
     * Registers with EventBus first, but builds views and observers only for an Activity context.
     * Both paths return null, because the layout is inflated straight into the media view root
     * instead of being returned.
     */
    override fun createView(context: Context): View? {
        hostContext = context
        EventBus.getDefault().register(this)
        if (context is Activity) {
            val contentView = context.findViewById<View>(android.R.id.content) as ViewGroup
            this.contentView = contentView
            // inflate with a parent attaches the layout and returns the parent, so the media view
            // root must be a RelativeLayout for this cast to succeed.
            allLayout = LayoutInflater.from(context).inflate(getLayoutId(),
                mediaViewTool.getMediaViewRootLayout()) as RelativeLayout
            // Like icon size in pixels, 79 dp wide and 72 dp high, used for the layout params and
            // centring in showLikeAnimation.
            likeViewHeight = DimenUtils.dpToPx(context, 72f).toInt()
            likeViewWidth = DimenUtils.dpToPx(context, 79f).toInt()
            percentScale = 100f / ScreenUtils.getScreenWidth(context)
            allLayout.apply {
                // The `!!` makes a layout without any of these ids throw here. The indicator and
                // warning views are assigned without it and stay nullable.
                toolbarLayout = findViewById(R.id.toolbar_relative)!!
                pauseButton = findViewById(R.id.pause_video)!!
                currentTimeText = findViewById(R.id.time_elapsed)!!
                seekBar = findViewById(R.id.video_seekbar)!!
                remainTimeText = findViewById(R.id.time_remain)!!
                resolutionText = findViewById(R.id.bitrate_icon)!!
                fullscreenButton = findViewById(R.id.fullscreen_btn)!!
                voiceProgressBar = findViewById(R.id.voice_progressbar)!!
                voiceIcon = findViewById(R.id.voice_icon)!!
                fullscreenBackButton = findViewById(R.id.video_fullscreen_back)!!
                titleLayout = findViewById(R.id.video_fullscreen_title_layout)!!
                fullscreenTitleText = findViewById(R.id.video_fullscreen_title)!!
                bottomBarContainer = findViewById(R.id.bottom_bar_container)!!
                timeMoveIndicator = findViewById(R.id.mp4_media_time_move_indicator_view)
                timeMoveIndicator = findViewById(R.id.mp4_media_time_move_indicator_view)
                bottomBar = findViewById(R.id.bottom_bar)!!
                immersiveWarningContainer = findViewById(R.id.immersive_warning_container)
                immersiveWarningText = findViewById(R.id.immersive_warning_text)
            }

            pauseButton.setOnClickListener {
                togglePlayPause()
            }
            fullscreenBackButton.setOnClickListener {
                toggleFullscreen()
            }
            // Seek bar position when the drag started; onStopTrackingTouch compares against it to
            // report the seek direction.
            var startSeekProgress = 0
            // The resolution label, and with it the bitrate picker, is shown only when the manual
            // bitrate setting is on.
            val rateManualEnable = SettingDisplayModel.getInstance().bitrateManualEnable.value
            if (rateManualEnable) {
                resolutionText.visibility = View.VISIBLE
            } else {
                resolutionText.visibility = View.GONE
            }
            seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                // Setting playState to 1 keeps the render-start observer from replacing it with 0.
                // Slide-back is turned off so the horizontal drag does not close the screen.
                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    // SeekBar的位置
                    startSeekProgress = seekBar.progress
                    isSeeking = true
                    playState = 1
                    (context as? SlideBackHost)?.setSlideBackEnabled(false)
                }

                // Seeks to the position last stored by onProgressChanged. A finish above the start
                // (for example 30 to 45) reports "Forward"; an equal or lower finish reports
                // "Backward". Slide-back is enabled again afterwards.
                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    isSeeking = false
                    seekBar?.apply {
                        playerControl.seekTo(percentToMillis(this@ImmersiveToolbarLayer.progress).toInt())
                    }
                    reportSeekEvent(AppEventDefs.VideoSeekEvent(),
                            mediaViewTool.isFullScreen(),
                            if ((seekBar?.progress ?: 0) > startSeekProgress) "Forward" else "Backward",
                            false)
                    (context as? SlideBackHost)?.setSlideBackEnabled(true)
                }

                // onProgressUpdate sets the bar's position, which calls this with fromUser false.
                // Such updates are stored only when no drag is in progress, while user moves are
                // always stored. User moves also show the toolbar and restart its dismiss timer.
                override fun onProgressChanged(seeker: SeekBar, progress: Int, fromUser: Boolean) {
                    if (!isSeeking || fromUser) {
                        this@ImmersiveToolbarLayer.progress = progress
                        currentTimeText.text = TimeFormatUtils.formatDuration(
                            this@ImmersiveToolbarLayer.percentToMillis(this@ImmersiveToolbarLayer.progress))
                    }
                    if (fromUser) {
                        showToolbar(true)
                    }
                }
            })
            // Records that this fullscreen switch was manual; the orientation observer records 1
            // for automatic switches.
            fullscreenButton.setOnClickListener {
                getEventParamHelper().put("is_auto_fullscreen", 0)
                toggleFullscreen()
            }
            resolutionText.setOnClickListener {
                showBitrateChoiceView()
            }
            voiceProgressBar.visibility = View.GONE
            voiceIcon.visibility = View.GONE

            /**
             * Message Observers
             */

            registerObserver(PlayerConstants.renderStart()) {
                // Keeps 1 if a seek drag began before rendering started, otherwise marks 0, and
                // passes the value to the player and the bitrate session tracker.
                if (playState != 1) {
                    playState = 0
                }
                playerControl.setPlayState(playState)
                BitrateSessionTracker.onRenderStart(this@ImmersiveToolbarLayer.toString(), playState, currentBitrate)
            }
            registerObserver(PlayerConstants.playComplete()) {
                // On completion, the seek position returns to 0 and the completion time is stored
                // in BuzzSPModel.lastVideoCompleteTime.
                playerControl.setSeekPosition(0)
                BitrateSessionTracker.onPlayComplete(this@ImmersiveToolbarLayer.toString(), playState, currentBitrate)
                BuzzSPModel.lastVideoCompleteTime.setValue(System.currentTimeMillis())
            }
            registerObserver(PlayerConstants.prepared()) {
                // prepared must be set before the comment-close handler can rely on it. Binding
                // gestures here means taps and drags do nothing before the first video is ready.
                // The total duration label is filled here as well.
                prepared = true
                bindGestureObservers()
                updateResolutionText()
                remainTimeText.text = TimeFormatUtils.formatDuration(playerControl.getDuration().toLong())
                BitrateSessionTracker.endSession()
                if (!isToolbarShown) {
                    showImmersiveWarning(true)
                }
            }
            registerObserver(PlayerConstants.progressUpdate()) {
                (it as? Pair<*, *>)?.apply {
                    // The payload is a Pair of Numbers (current, duration) in milliseconds;
                    // anything else is ignored.
                    onProgressUpdate((first as Number).toInt().toLong(), (second as Number).toInt().toLong())
                }
                // A progress tick while the lifecycle owner is below RESUMED pauses playback,
                // which stops a video that keeps playing in the background.
                mediaViewTool.getLifeCycleOwner()?.let { owner ->
                    if (!owner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                        pausePlayback()
                    }
                }
            }
            registerObserver(PlayerConstants.videoInfoUpdate()) {
                updateResolutionText()
            }
            registerObserver(PlayerConstants.playingEvent()) {
                // When playback starts, the bitrate session ends and the toolbar and seek
                // indicator are hidden.
                BitrateSessionTracker.endSession()
                if (toolbarLayout.visibility == View.VISIBLE) {
                    showToolbar(false)
                }
                timeMoveIndicator?.visibility = View.GONE
            }
            registerObserver(PlayerConstants.exitFullScreenRequest()) {
                // Handles a request only while fullscreen, so it never switches into fullscreen.
                if (mediaViewTool.isFullScreen()) {
                    toggleFullscreen()
                }
            }
            // Hook for subclasses, called after all views and observers are set up.
            onViewCreated()
            return null
        }
        return null
    }

    open fun getLayoutId(): Int {
        // Open so subclasses can supply their own layout; it must contain every id that createView
        // looks up with `!!`.
        return if (ImmersiveConfig.useNewLayout()) {
            R.layout.a1h
        } else {
            R.layout.a1g
        }
    }

    /**
     * Must run after createView, since it writes to lateinit views. It marks the layer active and
     * resets the play button image to the one resumePlayback uses.
     */
    fun bindMediaData(data: VideoMediaModel, bitrate: BitrateInfo?, bitrateProvider: BitrateListProvider) {
        active = true
        pauseButton.setImageResource(R.drawable.t1)
        this.mediaModel = data
        currentBitrate = bitrate
        this.bitrateProvider = bitrateProvider
        fullscreenTitleText.text = data.item?.title

        // Missing dimensions become 0; see videoWidth for how toggleFullscreen treats that.
        videoWidth = data.item?.video?.width ?: 0
        videoHeight = data.item?.video?.height ?: 0
        immersiveWarningText?.text = data.item?.warningText
    }

    /**
     * Shows the completion toast only for the bound article's download key, once the percentage
     * reaches 100, and only when the current activity is a FragmentActivity. For example,
     * 5,000,000 of 5,000,000 bytes gives 100. A size of 0 with cacheSize above 0 gives Infinity,
     * which toInt turns into Int.MAX_VALUE, so it counts as complete; 0 of 0 is NaN, which becomes
     * 0.
     */
    fun showToastIfComplete(key: String, cacheSize: Int, size: Int, source: VideoCoreModel.Position?) {
        mediaModel?.item?.apply {
            if (CommonStringUtils.equal(VideoDownloadHelper.getDownloadKey(this), key) &&
                (cacheSize * 1f / size * 100).toInt() >= 100) {
                val activity = AppData.inst().currentActivity
                if (activity is FragmentActivity) {
                    ToastUtils.show(R.string.hr, Toast.LENGTH_SHORT)
                }
            }
        }
    }

    fun showTimeMoveIndicator(forward: Boolean, progress: Int, text: String) {
        timeMoveIndicator?.show(forward, progress, text)
    }

    /**
     * Keeps the playback position across a source change: it reads the current time, pauses, swaps
     * the data source, sets that time as the start point and plays again. Any exception is printed
     * and swallowed.
     */
    fun switchPlaybackUrl(url: String) {
        try {
            playerControl.apply {
                val startTime = getCurrentPlaybackTime()
                pause()
                setDataSource(url)
                setStartTime(startTime)
                resumePlayback()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Showing restarts the auto-dismiss timer. Hiding does not cancel a pending dismiss message,
     * which would only hide the toolbar again.
     */
    open fun showToolbar(show: Boolean) {
        isToolbarShown = show
        if (show) {
            autoDismissToolbar()
        }
        toolbarLayout.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Restores the rotate-to-fullscreen setting saved on detach and resumes playback if it was
     * playing then.
     */
    override fun onFragmentAttached(fragment: FragmentHolder?) {
        playerActive = true
        if (active) {
            mediaViewTool.setRotateToFullScreenEnable(rotateToFullScreenEnabled ?: false)
            hostContext?.let { onContextResume(it) }
        }
    }

    /**
     * Saves whether playback was running and the rotate setting, disables rotation, hides the
     * toolbar and pauses. It skips this when the context has already paused, because
     * onContextPause already recorded wasPlaying.
     */
    fun onFragmentDetached(fragment: FragmentHolder?) {
        playerActive = false
        if (active && !contextPaused) {
            wasPlaying = playerControl.isPlaying()
            rotateToFullScreenEnabled = mediaViewTool.getRotateToFullScreenEnable()
            mediaViewTool.setRotateToFullScreenEnable(false)
            showToolbar(false)
            if (hostContext != null) {
                pausePlayback()
            }
        }
    }

    /**
     * Besides updating the time labels and bar, this drives the like guide. It posts
     * ImmersiveLikeEvent during the first second of a video shorter than the trigger time, and
     * whenever the remaining time is within 500 ms of the trigger time. With a 5000 ms trigger and
     * a 20000 ms video, that window is 14500 to 15500 ms. Because ticks repeat inside the window,
     * isOnlyOnce limits repeats through LikeGuideHelper.hasShown.
     */
    open fun onProgressUpdate(current: Long, duration: Long) {
        if (!isSeeking) {
            currentTimeText.text = TimeFormatUtils.formatDuration(current)
            remainTimeText.text = TimeFormatUtils.formatDuration(duration)
        }

        if (!isSeeking) {
            seekBar.progress = TimeFormatUtils.progressOf(current, duration)
        }

        mediaModel?.also { medialModel ->
            val config = LikeGuideHelper.getConfig()
            if (config.isEnabled()) {
                if (current < 1000L && duration < config.getTriggerTime()) {
                    EventBus.getDefault().post(ImmersiveLikeEvent(medialModel.mediaId))
                }
                val timeLeft = duration - current
                val timeLeftTolerance = 500L
                if (timeLeft > config.getTriggerTime() - timeLeftTolerance && timeLeft < config.getTriggerTime() + timeLeftTolerance) {
                    if (config.isOnlyOnce()) {
                        if (!LikeGuideHelper.hasShown(medialModel.mediaId)) {
                            EventBus.getDefault().post(ImmersiveLikeEvent(medialModel.mediaId))
                        }
                    } else {
                        EventBus.getDefault().post(ImmersiveLikeEvent(medialModel.mediaId))
                    }
                }
            }
        }
    }

    /**
     * Used for both seek and volume events. The direction goes under "direction" for
     * VideoSeekEvent and under "volume" otherwise, lowercased, so "Forward" becomes "forward".
     * slideSeek selects "gesture_recognizer" versus "play_control".
     */
    private fun reportSeekEvent(event: AsyncEvent?, isFullScreen: Boolean, direction: String?, slideSeek: Boolean) {
        val playMode = AppEventDefs.VideoPlayModeEvent()
        mediaModel?.also {
            playMode.addEvents(getDetailActionModel(it))
            playMode.direction = direction
            playMode.mVideoPlayMode = if (isFullScreen) "Fullscreen" else "Normal"
            playMode.by = if (slideSeek) "Gesture Recognizer" else "Play Control"
        }
        event?.addEvents(playMode)
        val helper = mEventParamHelper
        val map: MutableMap<String, Any> = EventParamUtil.parseVideoSeekParam(helper, null)
        map["is_fullscreen"] = if (isFullScreen) "1" else "0"
        map["seek_type"] = if (slideSeek) "gesture_recognizer" else "play_control"
        map[if (event is AppEventDefs.VideoSeekEvent) "direction" else "volume"] = (direction as String).toLowerCase()
        map["video_player_type"] = 1
        map["video_cache_size"] = AppData.inst().getVideoCacheMaxSize()
        val paramEvent = event?.toJsonAsync(helper)
        paramEvent?.addMapEvent(map)
        EventDispatcher.sendEventInContext(hostContext, paramEvent)
    }

    /**
     * Works only when the host is a BuzzAbsActivity and an article is bound. It binds and
     * refreshes a comment presenter, creates the comment fragment for the article's group, adds
     * the list type, detail source JSON and event name to its arguments, and shows it with the
     * record's pending flag.
     */
    open fun openCommentPanel(event: EventRecord, jsonObject: JSONObject) {
        (hostContext as? BuzzAbsActivity)?.apply {
            val article = mediaModel?.item ?: return
            val fragmentManager = supportFragmentManager
            ServiceFactory.getService(CommentNavigator::class.java).createCommentPresenter(this)?.apply {
                bind(article)
                refresh()
            }

            val commentFragment = ServiceFactory.getService(CommentNavigator::class.java)
                .createCommentFragment(article.groupId)

            val argument = commentFragment?.arguments
            if (argument != null) {
                argument.putInt("list_type", 15)
                argument.putString("detail_source", jsonObject.toString())
                argument.putString("detail_view", event.eventName)
            }

            if (commentFragment != null) {
                ServiceFactory.getService(CommentNavigator::class.java).showComments(
                    commentFragment, fragmentManager, CommentInfoProvider(fragmentManager, article, event),
                    event.pending, true
                )
            }
        }
    }

    /**
     * Cancels the pending dismiss so the toolbar stays until something hides it.
     */
    fun cancelAutoDismiss() {
        handler.removeMessages(dismissToolbarMessage)
    }

    /**
     * Open hook; by default it simply hides the warning.
     */
    open fun hideImmersiveWarning() {
        showImmersiveWarning(false)
    }

    /**
     * Pauses the player and sets the same button image that setReplayVisible(true) uses.
     */
    private fun pausePlayback() {
        playerControl.pause()
        pauseButton.setImageResource(R.drawable.t3)
    }

    fun resumePlayback() {
        playerControl.play()
        pauseButton.setImageResource(R.drawable.t1)
    }

    /**
     * Consumes the back press only in fullscreen, where it leaves fullscreen; otherwise it returns
     * false so the host handles it.
     */
    fun onBackPressed(): Boolean {
        if (mediaViewTool.isFullScreen()) {
            toggleFullscreen()
            return true
        }
        return false
    }

    /**
     * Sends both resolution counters with the video parameters, then resets them to 0.
     */
    private fun reportResolutionStats() {
        val event = ResolutionEvents.ResolutionChangeCountEvent()
        event.addMapEvent(EventParamUtil.parseVideoParam(mEventParamHelper, null))
        event.mManualCount = manualResolutionCount
        event.mAutoCount = autoResolutionCount
        EventDispatcher.sendEventInContext(hostContext, event)
        manualResolutionCount = 0
        autoResolutionCount = 0
    }

    /**
     * Registered once from bindGestureObservers, and only if double-click likes are allowed both
     * on this layer and in feed settings. A double click binds the action bar, logs the like and
     * floats an icon at the touch point. In fullscreen the presenter performs the like; inline,
     * the model is updated locally and a DoubleDigEvent is posted for other listeners. Either way
     * the double-tap guide is marked as shown.
     */
    private fun bindDoubleClickObservers() {
        if (!canDoubleClickLike || !ServiceLocator.getService(IFeedSettings::class).enableDoubleClickDig()) {
            return
        }
        registerObserver(PlayerConstants.doubleClick()) { data ->
            bindActionBar()
            getEventParamHelper().put("like_by", "double_click")
            EventDispatcher.sendEvent(LikeEvents.DoubleClickLikeEvent(getEventParamHelper()))
            (data as? MotionEvent)?.let { event ->
                allLayout.getLocationOnScreen(locationOnScreen)
                showLikeAnimation(event.rawX - locationOnScreen[0], event.rawY - locationOnScreen[1])
            }
            if (mediaViewTool.isFullScreen()) {
                if (hostContext != null) {
                    val presenter = actionBarPresenter as? BuzzActionBarPresenter
                    // The like action is sent only while the model is not already marked liked, so
                    // repeated double taps stay liked.
                    if (presenter?.mModel?.userDig != true) {
                        actionBarPresenter?.doActionWithFlags(IBuzzActionBarContract.ActionType.LIKE_VIEW, null, null, true)
                    }
                }
            } else if (hostContext != null) {
                mediaModel?.item?.let { article ->
                    (actionBarPresenter as? BuzzActionBarPresenter)?.let { presenter ->
                        val model = presenter.mModel
                        // The count goes up only on the first like: digNum 9 becomes 10, and an
                        // already liked model keeps its count.
                        if (model.userDig != true) {
                            model.digNum = model.digNum + 1
                        }
                        presenter.mModel.userDig = true
                        presenter.restoreState(presenter.mModel)
                    }
                    EventBus.getDefault().post(DoubleDigEvent(article.groupId))
                }
            }
            ServiceFactory.getServiceOrNull(IImmersiveGuideService::class.java)
                ?.markGuideShown(ImmersiveGuideType.DOUBLE_TAP_TO_CLICK)
        }
        // A multi-click payload is a Pair whose first element is the MotionEvent. It only plays
        // another floating icon, without sending a like.
        registerObserver(PlayerConstants.multiClick()) { data ->
            (data as? Pair<*, *>)?.let { pair ->
                allLayout.getLocationOnScreen(locationOnScreen)
                showLikeAnimation((pair.first as MotionEvent).rawX - locationOnScreen[0],
                    (pair.first as MotionEvent).rawY - locationOnScreen[1])
            }
        }
    }

    /**
     * Shows the definition of currentBitrate followed by "P"; a definition of 720 reads "720P".
     */
    private fun updateResolutionText() {
        val definitionHelper = ServiceFactory.getService(IVideoCommonService::class.java).getDefinitionHelper()
        resolutionText.text = definitionHelper.getDefinition(currentBitrate).toString() + "P"
    }

    /**
     * Decides from mediaViewTool.isPaused. Pausing reports a hide event and marks a user pause.
     * With keepToolbarWhenPaused on, a pause keeps the toolbar up by cancelling the timer. Every
     * other case forces the dismiss timer, even while paused.
     */
    private fun togglePlayPause() {
        val paused = mediaViewTool.isPaused()
        if (paused) {
            isUserPaused = false
            resumePlayback()
        } else {
            isUserPaused = true
            ImmersiveEventReporter.reportHideEvent(mEventParamHelper)
            pausePlayback()
        }
        if (!paused && ImmersiveConfig.keepToolbarWhenPaused()) {
            cancelAutoDismiss()
        } else {
            autoDismissToolbar(true)
        }
    }

    /**
     * Creates the view on first call, falling back to the application context when no host context
     * is set. It needs bottomBarContainer, so it must come after createView.
     */
    fun getActionBarView(): BuzzDarkActionBarView {
        val context = hostContext ?: BaseApplication.getInst()
        if (!::actionBarView.isInitialized) {
            actionBarView = createActionBarView(context)
        }
        return actionBarView
    }

    /**
     * Resets per-video state so the layer can be bound to another video. Presenter observers are
     * cleared only if they were bound. Fullscreen is left as landscape (isPortrait false).
     */
    fun unbind() {
        active = false
        prepared = false
        seekBar.progress = 0
        if (actionBarBound && hostContext != null) {
            actionBarPresenter?.mObserverList?.clear()
        }
        actionBarBound = false
        playState = 2
        showToolbar(false)
        if (mediaViewTool.isFullScreen()) {
            exitFullscreen(false)
        }
    }

    /**
     * Slides the list right by its own width over 200 ms, then removes it. The view is captured
     * first, so a list opened during the animation is not nulled. With no list, the null-safe call
     * starts nothing.
     */
    fun dismissBitrateChoice() {
        val dismissing = bitrateChoiceView
        val animation = TranslateAnimation(0.0f, bitrateChoiceView?.measuredWidth?.toFloat() ?: 0.0f, 0.0f, 0.0f)
        animation.duration = 200L
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation) {
                allLayout.removeView(dismissing)
                if (bitrateChoiceView === dismissing) {
                    bitrateChoiceView = null
                }
            }

            override fun onAnimationRepeat(animation: Animation) {
            }

            override fun onAnimationStart(animation: Animation) {
            }
        })
        bitrateChoiceView?.startAnimation(animation)
    }

    /**
     * Binds the action bar first so it has state before it appears. The orientation comes from the
     * video size: 720 by 1280 gives portrait (true), 1920 by 1080 gives landscape.
     */
    fun toggleFullscreen() {
        bindActionBar()
        if (mediaViewTool.isFullScreen()) {
            exitFullscreen(videoWidth <= videoHeight)
        } else {
            enterFullscreen(videoWidth <= videoHeight)
        }
    }

    /**
     * Open so subclasses can change what a single tap does.
     */
    open fun onSingleTap() {
        dismissBitrateChoice()
        // A tap hides the shown toolbar, else shows it. Any open bitrate list is dismissed first.
        if (toolbarLayout.visibility == View.VISIBLE) {
            showToolbar(false)
        } else {
            showToolbar(true)
        }
    }

    /**
     * Does nothing after the first call or while the layer is disabled. It registers tap,
     * double-click, scroll, scroll-end and orientation observers.
     */
    private fun bindGestureObservers() {
        if (!listenersBound && layerEnabled) {
            listenersBound = true
            registerObserver(PlayerConstants.singleTap()) {
                onSingleTap()
            }
            bindDoubleClickObservers()
            registerObserver(PlayerConstants.scroll()) { data ->
                val pair = data as? Pair<*, *>
                // The scroll payload is a Pair of (dx, dy) Numbers; a missing pair counts as zero
                // movement.
                val dy = if (pair != null) (pair.second as Number).toFloat() else 0f
                val dx = if (pair != null) (pair.first as Number).toFloat() else 0f
                gestureSeeking = false
                // a vertical drag in fullscreen changes the volume
                if (mediaViewTool.isFullScreen()) {
                    // In fullscreen, a drag of at least 30 px vertically changes the volume,
                    // unless this drag has already started seeking horizontally.
                    if (Math.abs(dy) >= 30 && !horizontalGesture) {
                        // Captures the starting volume once per drag, because the new value is
                        // computed from that start, not from the last step.
                        if (volumeProgress == 0) {
                            volumeProgress = voiceProgressBar.progress
                        }
                        if (Math.abs(dy) >= 30 && pair != null) {
                            voiceProgressBar.visibility = View.VISIBLE
                            voiceIcon.visibility = View.VISIBLE
                            // Upward drags (negative dy) raise the volume. From 50 on a 1080 px
                            // screen, dy = -216 gives 50 + 20 = 70. ProgressBar clamps the result
                            // to its range.
                            voiceProgressBar.progress = volumeProgress - (percentScale * dy).toInt()
                            // Scales the player's maximum volume by the bar value read as a
                            // percentage, applies it to both channels and unmutes.
                            val volume = (playerControl.getMaxVolume() * voiceProgressBar.progress / 100).toFloat()
                            playerControl.setVolume(volume, volume)
                            playerControl.setMute(false)
                        }
                        // Reported on every scroll event in volume mode, as "Up" for negative dy
                        // and "Down" otherwise.
                        reportSeekEvent(AppEventDefs.VolumeChangeEvent(), mediaViewTool.isFullScreen(),
                            if (dy < 0) "Up" else "Down", true)
                        return@registerObserver
                    }
                }
                // a horizontal drag seeks through the video
                if (Math.abs(dx) >= 10 && hostContext !is BuzzImmersiveActivity) {
                    horizontalGesture = true
                    voiceProgressBar.visibility = View.GONE
                    voiceIcon.visibility = View.GONE
                    // Stops the parent from taking over the touch stream and disables slide-back,
                    // so the drag stays with the player until scrollEnd restores both.
                    allLayout.parent.requestDisallowInterceptTouchEvent(true)
                    (hostContext as? SlideBackHost)?.setSlideBackEnabled(false)
                    val delta = dx * percentScale
                    if (!gestureStartRecorded) {
                        // Start percentage from the current position: 30000 ms of 120000 ms gives
                        // 25.
                        gestureStartProgress = (playerControl.getCurrentPlaybackTime().toFloat() /
                            playerControl.getDuration() * 100).toInt()
                        gestureStartRecorded = true
                    }
                    // Target percentage = start + dx × percentScale. From 25 with dx = 216 on a
                    // 1080 px screen, delta is 20, so the target is 45. The indicator shows that
                    // position and the total as timers.
                    gestureProgress = gestureStartProgress + delta
                    gestureSeeking = true
                    timeMoveIndicator?.visibility = View.VISIBLE
                    showToolbar(false)
                    val total = StringUtils.milliSecondsToTimer(playerControl.getDuration().toLong())
                    val current = StringUtils.milliSecondsToTimer(
                        (playerControl.getDuration() * (gestureProgress / 100.0f)).toLong())
                    showTimeMoveIndicator(delta > 0, gestureProgress.toInt(), "$current/$total")
                }
            }
            // Restores volume UI, touch interception and slide-back. It applies the seek only if
            // the last scroll event was a seek, then clears all drag state for the next gesture.
            registerObserver(PlayerConstants.scrollEnd()) {
                volumeProgress = 0
                voiceProgressBar.visibility = View.GONE
                timeMoveIndicator?.visibility = View.GONE
                voiceIcon.visibility = View.GONE
                allLayout.parent.requestDisallowInterceptTouchEvent(false)
                (hostContext as? SlideBackHost)?.setSlideBackEnabled(true)
                if (gestureSeeking) {
                    playerControl.seekTo(percentToMillis(gestureProgress.toInt()).toInt())
                }
                gestureStartRecorded = false
                gestureSeeking = false
                horizontalGesture = false
            }
            // While active, orientation value 0 or 8 enters fullscreen and any other value exits,
            // both as automatic switches in landscape mode.
            registerObserver(PlayerConstants.orientationChanged()) {
                val orientation = it as Int
                if (active) {
                    bindActionBar()
                    getEventParamHelper().put("is_auto_fullscreen", 1)
                    if (orientation != 8 && orientation != 0) {
                        exitFullscreen(false)
                    } else {
                        enterFullscreen(false)
                    }
                }
            }
        }
    }

    /**
     * Ignored when commentPermission is non-zero. It flips downloadState between 0 and 1 and hands
     * the download info to the video source with a callback that reports progress to this layer.
     * It needs a current activity to start. An error is reported when no download info can be
     * built.
     */
    fun downloadVideo() {
        mediaModel?.item?.let { article ->
            if ((article.groupPermission?.commentPermission ?: 0) != 0) {
                return
            }
            if (article.downloadState == 0) {
                article.downloadState = 1
            } else {
                article.downloadState = 0
            }
            val current = mediaModel?.item
            if (current != null) {
                val info = VideoDownloadHelper.buildDownloadInfo(current, VideoCoreModel.Position.BuzzFeedActionBar)
                if (info != null) {
                    val activity = AppData.inst().currentActivity
                    if (activity != null) {
                        ServiceFactory.getService(VideoSourceProvider::class.java).videoSource
                            ?.onVideoReady(info, VideoProgressCallback(VideoDownloadCallback(info, this), info.position), activity, mEventParamHelper)
                    }
                    return
                }
            }
            ErrorReporter.report(Exception("article model is null when download."))
        }
    }

    /**
     * Runs once per bound video and only with a host context. The presenter is hidden, given
     * actionListener, reset, and then restored from the article's feed action model in fullscreen
     * mode.
     */
    fun bindActionBar() {
        if (!actionBarBound && hostContext != null) {
            actionBarPresenter?.let { presenter ->
                presenter.setVisible(false)
                presenter.addObserver(actionListener)
                presenter.reset()
                mediaModel?.item?.let { article ->
                    article.createFeedActionModel()?.let { model ->
                        actionModel = model
                        presenter.isFullscreen = true
                        presenter.restoreState(actionModel)
                    }
                }
            }
            actionBarBound = true
        }
    }

    /**
     * Hides the toolbar and any previous list, then builds a new list. Choosing an entry dismisses
     * the list, reports a manual definition change, updates currentBitrate and the label, and
     * switches the stream URL.
     */
    private fun showBitrateChoiceView() {
        showToolbar(false)
        dismissBitrateChoice()
        val definitionHelper = ServiceFactory.getService(IVideoCommonService::class.java).getDefinitionHelper()
        bitrateChoiceView = BitrateChoiceView(hostContext)
        bitrateChoiceView?.let { view ->
            view.setClickListener(View.OnClickListener { clicked ->
                dismissBitrateChoice()
                val bitrate = clicked.tag as? BitrateInfo
                if (bitrate != null) {
                    val event = ResolutionEvents.DefinitionChangeEvent()
                    event.addMapEvent(EventParamUtil.parseVideoParam(getEventParamHelper(), null))
                    event.mBitrateNum = bitrate.bitrate
                    event.mDefinition = definitionHelper.getDefinition(bitrate).toString() + "P"
                    event.mDefinitionAction = "manual"
                    EventDispatcher.sendEventInContext(hostContext, event)
                    currentBitrate = bitrate
                    updateResolutionText()
                    switchPlaybackUrl(bitrate.url)
                }
            })
            val items = ArrayList<BitrateChoiceView.BitrateOption>()
            val labels = ArrayList<String>()
            bitrateProvider?.getBitrates()?.forEach { info ->
                val label = definitionHelper.getDefinition(info).toString() + "P"
                // one entry per definition label
                if (!labels.contains(label)) {
                    labels.add(label)
                    items.add(BitrateChoiceView.BitrateOption(label, info))
                }
            }
            // The selected index is the position of the current label; it is -1 when the current
            // bitrate's label is not in the list.
            view.populateOptions(false, items, labels.indexOf(definitionHelper.getDefinition(currentBitrate).toString() + "P"))
            // Kept hidden until BitrateChoiceShowRunnable runs after layout, when measuredWidth is
            // known for the slide-in.
            view.visibility = View.GONE
            val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT)
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
            allLayout.addView(view, params)
            view.post(BitrateChoiceShowRunnable(view))
        }
    }

    /**
     * Builds the article item event from the media and group ids, with an aggrType of 0 when there
     * is no article.
     */
    fun getDetailActionModel(m1: VideoMediaModel): EventCollector {
        val itemEvent = AppEventDefs.ArticleItemEvent()
        itemEvent.mGroupId = m1.mediaId.toString()
        itemEvent.mItemId = m1.itemId.toString()
        itemEvent.mAggrType = m1.item?.aggrType ?: 0
        return itemEvent
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBackEvent(event: BackEvent) {
        if (active) {
            onBackPressed()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveHideCardEvent(event: BuzzRefreshEvent) {
        if (active) {
            pausePlayback()
        }
    }

    /**
     * Converts a percentage of the duration into milliseconds: 45 of 120000 ms gives 54000. It
     * returns 0 while the duration is 0 or unknown.
     */
    private fun percentToMillis(percent: Int): Long {
        val total = playerControl.getDuration()
        return if (total > 0L) (percent.toFloat() * total * 1.0f / 100).toLong() else 0L
    }

    /**
     * Forwards the base layer's pause to onContextPause, provided the layer is still attached to a
     * context.
     */
    override fun pauseMediaView() {
        hostContext?.let { onContextPause(it) }
    }

    override fun resumeMediaView() {
        hostContext?.let { onContextResume(it) }
    }

    /**
     * Remembers whether playback was running, for onContextResume, and marks the context paused
     * before pausing.
     */
    fun onContextPause(context: Context) {
        contextPaused = true
        wasPlaying = playerControl.isPlaying()
        pausePlayback()
    }

    /**
     * Cancels first so only one dismiss message is pending. While paused with
     * keepToolbarWhenPaused on, no timer is set unless force is true.
     */
    fun autoDismissToolbar(force: Boolean = false) {
        cancelAutoDismiss()
        if (mediaViewTool.isPaused() && ImmersiveConfig.keepToolbarWhenPaused() && !force) {
            return
        }
        val message = handler.obtainMessage(dismissToolbarMessage)
        handler.sendMessageDelayed(message, TOOLBAR_SHOW_LIMIT.toLong())
    }

    /**
     * Shows or hides the warning only when it has text; with empty or missing text the container
     * is hidden whatever is asked.
     */
    fun showImmersiveWarning(show: Boolean) {
        val text = immersiveWarningText?.text
        if (text != null && text.isNotEmpty()) {
            setViewVisible(immersiveWarningContainer, show)
            return
        }
        setViewVisible(immersiveWarningContainer, false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoCommentCloseEvent(event: VideoCommentCloseEvent) {
        if (active) {
            playerControl.setLooping(supportsLooping)
            commentClickPending = false
        }
        if (active && (!prepared || playingBeforeComment)) {
            hostContext?.also {
                onContextResume(it)
            }
            onCommentClosed()
        }
    }

    /**
     * Clears the paused mark, resumes if the bound video was playing at pause time, and syncs the
     * button image whenever the player is playing.
     */
    fun onContextResume(context: Context) {
        contextPaused = false
        if (active && wasPlaying) {
            resumePlayback()
        }
        if (playerControl.isPlaying()) {
            pauseButton.setImageResource(R.drawable.t1)
        }
    }

    /**
     * Unregisters from EventBus. hostContext becomes null, which makes later context-dependent
     * calls skip their work.
     */
    override fun onRelease(context: Context) {
        hostContext = null
        EventBus.getDefault().unregister(this)
    }

    /**
     * Open so subclasses can build their own bar. It is 78 dp high for the "item_num_5" style and
     * 56 dp otherwise, starts hidden, and is added to bottomBarContainer.
     */
    open fun createActionBarView(context: Context): BuzzDarkActionBarView {
        val height = if (ActionBarStyleConfig.getStyle() != "item_num_5") 56 else 78
        val actionBarView = BuzzDarkActionBarView(context)
        actionBarView.apply {
            setGravity(Gravity.CENTER_VERTICAL)
            setTheme(4)
            setAnimEnable(false)
            visibility = View.GONE
        }
        bottomBarContainer.addView(actionBarView, ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(height).toInt())
        return actionBarView
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventRecord(event: EventRecord) {
        if (!active || !playerActive) return
        if (commentClickPending) {
            commentClickPending = false
            return
        }
        commentClickPending = true
        if (commentDismissScheduled) {
            allLayout.postDelayed({
                commentDismissScheduled = false
            }, 500L)
            return
        }
        commentDismissScheduled = true
        allLayout.postDelayed({
            commentDismissScheduled = false
        }, 500L)
        playingBeforeComment = playerControl.isPlaying()
        playerControl.setLooping(true)
        val map = LinkedHashMap<String, Any>()
        CommentEventParams.fill(mEventParamHelper, map)
        openCommentPanel(event, JSONObject(map as Map<*, *>))
    }

    /**
     * Does nothing unless in fullscreen. It hides the action bar, sends the exit event, shows the
     * content views again, moves the media view back, and restores the fullscreen button and
     * title. The system fullscreen flag becomes false for BuzzImmersiveActivity and true for other
     * hosts.
     */
    fun exitFullscreen(isPortrait: Boolean) {
        if (!mediaViewTool.isFullScreen()) {
            return
        }
        allLayout.keepScreenOn = true
        getActionBarView().visibility = View.GONE
        sendLiveEvent(PlayerConstants.exitFullScreen())
        contentView.children.forEach { it.visibility = View.VISIBLE }
        mediaViewTool.mediaViewGetBack()
        mediaViewTool.setPortraitVideo(isPortrait)
        mediaViewTool.exitFullScreen()
        fullscreenButton.setImageResource(R.drawable.aer)
        titleLayout.visibility = View.GONE
        if (hostContext is BuzzImmersiveActivity) {
            ScreenModeUtils.setFullScreen(hostContext as? Activity, false)
        } else {
            ScreenModeUtils.setFullScreen(hostContext as? Activity, true)
        }
    }

    /**
     * Does nothing if already fullscreen. It hides every content child, moves the media view into
     * contentView, applies the orientation and shows the toolbar, title and action bar. The system
     * fullscreen flag is set to false here.
     */
    fun enterFullscreen(isPortrait: Boolean) {
        if (mediaViewTool.isFullScreen()) {
            return
        }
        allLayout.keepScreenOn = true
        setViewVisible(getActionBarView(), actionBarVisibleInFullscreen)
        showToolbar(true)
        sendLiveEvent(PlayerConstants.enterFullScreen())
        contentView.children.forEach { it.visibility = View.GONE }
        mediaViewTool.detachFromParent()
        mediaViewTool.attachTo(contentView)
        mediaViewTool.setPortraitVideo(isPortrait)
        mediaViewTool.enterFullScreen()
        fullscreenButton.setImageResource(R.drawable.aes)
        titleLayout.visibility = View.VISIBLE
        fullscreenTitleText.visibility = if (showTitle) View.VISIBLE else View.GONE

        ScreenModeUtils.setFullScreen(hostContext as? Activity, false)
    }

    private fun animateLikeIcon(b: ImageView) {
        // Random tilt between -20 and 19 degrees.
        val rotate = (random.nextInt(40) - 20).toFloat()
        b.rotation = rotate

        val scaleAnimInSet = AnimationSet(false)
        // Phase one: over 300 ms the icon shrinks from 1.6× to 1× around its centre, with an
        // overshoot.
        val scaleIn = ScaleAnimation(1.6f, 1f, 1.6f, 1f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f).apply {
            fillAfter = true
            interpolator = OvershootInterpolator()
            fillBefore = true
            duration = 300
        }

        // Phase two starts at 500 ms and lasts 500 ms: scale, fade and fly upward together, so the
        // whole animation ends at 1000 ms.
        val flyAnimOutSet = AnimationSet(true).apply {
            duration = 500
            startOffset = 500
            fillAfter = true
            interpolator = DecelerateInterpolator()
        }
        // End scale between 2.0 and 2.9, anchored at the icon's bottom centre.
        val endScale = (random.nextInt(10) + 20).toFloat() / 10
        val scaleOut = ScaleAnimation(1.6f, endScale, 1.6f, endScale, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, 1f)
        val fadeOut = AlphaAnimation(1f, 0f)
        val distance = DimenUtils.dpToPx(50).toInt()
        // Rises between 50 dp and just under 100 dp. The sideways offset is the rise times tan of
        // half the tilt: a tilt of 10° with a 60 px rise moves about -5 px sideways.
        val toYDelta = -(random.nextInt(distance) + distance).toFloat()
        // fly off along the direction of the icon's rotation
        val translate = TranslateAnimation(0.0f, (toYDelta * Math.tan(rotate * Math.PI / 360)).toFloat(), 0.0f, toYDelta)
        flyAnimOutSet.addAnimation(scaleOut)
        flyAnimOutSet.addAnimation(fadeOut)
        flyAnimOutSet.addAnimation(translate)

        scaleAnimInSet.addAnimation(scaleIn)
        scaleAnimInSet.addAnimation(flyAnimOutSet)
        b.startAnimation(scaleAnimInSet)

        // Removal happens twice: onAnimationStart schedules removal after 800 ms, and
        // onAnimationEnd removes the icon and returns it to the pool if the pool has room. A
        // pooled icon has no parent, so showLikeAnimation adds it back.
        scaleAnimInSet.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                allLayout.post {
                    if (likeViewPool.size < maxLikePoolSize) {
                        likeViewPool.add(b)
                    }
                    b.clearAnimation()
                    allLayout.removeView(b)
                }
            }

            override fun onAnimationStart(animation: Animation) {
                allLayout.postDelayed({
                    b.clearAnimation()
                    allLayout.removeView(b)
                }, 800L)
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeResolution(event: BitrateSwitch) {
        // Current is not activated, do nothing
        if (!active) return
        // A switch with enabled set counts as manual, and one without counts as automatic; each
        // event is reported at once.
        if (event.enabled) {
            manualResolutionCount++
        } else {
            autoResolutionCount++
        }
        reportResolutionStats()
        try {
            // An automatic switch with auto-degrade turned off is marked ineligible and changes
            // nothing.
            if (!event.enabled && !ServiceFactory.getService(IVideoSettingsService::class.java).isAutoDegradeEnable()) {
                degradeChoice = BitRateAutoDegradeChoice.INELIGIBLE
                if (DebugConfig.isDebug()) {
                }
                return
            }
            // The selector picks a target from the provider. A switch happens only if it differs
            // from currentBitrate or no bitrate is set.
            val targetBitRate = BitrateSelector.pickBitrate(bitrateProvider).bitrate
            if (targetBitRate != null) {
                val current = currentBitrate
                if (current == null || current.bitrate != targetBitRate.bitrate) {
                    val previous = currentBitrate
                    // An automatic move to a lower bitrate counts as an immediate degrade. It is
                    // reported with the old and new bitrates, the event's index and recent network
                    // speeds when speed upload is enabled, or an empty array otherwise.
                    if (previous != null && !event.enabled && targetBitRate.bitrate < previous.bitrate) {
                        degradeChoice = BitRateAutoDegradeChoice.IMMEDIATELY
                        if (DebugConfig.isDebug()) {
                        }
                        val emptySpeeds = JSONArray()
                        val speedConfig = ServiceFactory.getService(IVideoSettingsService::class.java).getNetworkSpeedConfig()
                        val speeds = if (speedConfig.isUploadSpeedInfoEnable()) NetworkSpeedUtil.getRecentSpeeds(speedConfig.getSpeedSampleMaxSize()) else emptySpeeds
                        EventDispatcher.sendEvent(BitrateDegradeEvent(previous.bitrate, targetBitRate.bitrate, speeds, event.bitrateIndex))
                    }
                    if (DebugConfig.isDebug()) {
                        ToastUtils.show("relegate to " + ServiceFactory.getService(IVideoCommonService::class.java)
                            .getDefinitionHelper().getDefinition(targetBitRate) + "P", Toast.LENGTH_SHORT)
                    }
                    switchPlaybackUrl(targetBitRate.url)
                    return
                }
            }
            // Reached when no different bitrate was picked; an automatic switch is then marked
            // ineligible.
            if (!event.enabled) {
                degradeChoice = BitRateAutoDegradeChoice.INELIGIBLE
                if (DebugConfig.isDebug()) {
                    Logger.d(logTag, "No lower bitrate to degrade, curbitrate = ${currentBitrate?.bitrate}")
                }
            }
        } catch (e: Exception) {
            // Any exception ends the switch silently; debug builds show a toast with the message.
            if (DebugConfig.isDebug()) {
                ToastUtils.show("onChangeResolution Crash" + e.message, Toast.LENGTH_SHORT)
            }
        }
    }

    /**
     * The icon drawable is loaded once and shared. A pooled view is reused when one exists. The
     * margins put the icon's bottom centre at the tap: a 237 by 216 px icon at (300, 500) gets
     * margins (182, 284). It also sends a like live event with value 1.
     */
    private fun showLikeAnimation(x: Float, y: Float) {
        if (!likeAnimEnabled) {
            return
        }
        val context = hostContext ?: return
        if (likeDrawable == null) {
            likeDrawable = if (ServiceFactory.getService(ILikeStyleService::class.java).getLikeIconStyle() == 0) {
                VectorDrawableCompat.create(context.resources, likeIconRes, null)
            } else {
                VectorDrawableCompat.create(context.resources, likeIconResAlt, null)
            }
        }
        val view: ImageView
        if (likeViewPool.isEmpty()) {
            view = ImageView(context)
            view.setImageDrawable(likeDrawable)
        } else {
            view = likeViewPool.poll()
        }
        val params = RelativeLayout.LayoutParams(likeViewWidth, likeViewHeight)
        params.setMargins((x - likeViewWidth / 2).toInt(), (y - likeViewHeight).toInt(), 0, 0)
        view.visibility = View.INVISIBLE
        if (view.parent == null) {
            allLayout.addView(view, params)
        }
        view.requestLayout()
        view.visibility = View.VISIBLE
        animateLikeIcon(view)
        sendLiveEvent(PlayerConstants.like(), 1)
    }

    /**
     * Hook called after the comment panel closes and playback state is restored.
     */
    open fun onCommentClosed() {
    }

    /**
     * Hook called at the end of createView.
     */
    open fun onViewCreated() {
    }
}

/**
 * Posted with view.post, so it runs after layout when measuredWidth is set. It makes the list
 * visible and slides it in from its own width to 0 over 200 ms.
 */
class BitrateChoiceShowRunnable(private val view: BitrateChoiceView) : Runnable {
    override fun run() {
        val animation = TranslateAnimation(view.measuredWidth.toFloat(), 0.0f, 0.0f, 0.0f)
        animation.duration = 200L
        view.visibility = View.VISIBLE
        view.startAnimation(animation)
    }
}

/**
 * Download progress callback that passes each update to the layer, which shows a toast when the
 * bound video is complete.
 */
class VideoDownloadCallback(
    private val downloadInfo: VideoDownloadData,
    private val layer: ImmersiveToolbarLayer
) : IVideoDownloadCallback {
    override fun onDownloadProgress(key: String, cacheSize: Int, totalSize: Int, position: VideoCoreModel.Position?) {
        layer.showToastIfComplete(key, cacheSize, totalSize, position)
    }
}

/**
 * Gives the comment panel the article's group id, item id and aggregation type, and adds the
 * record's event name as detail_view.
 */
class CommentInfoProvider(
    private val fragmentManager: FragmentManager,
    private val article: ArticleModel,
    private val event: EventRecord
) : ICommentInfoProvider {
    override val groupId: Long get() = article.groupId
    override val itemId: Long get() = article.itemId
    override val aggrType: Int get() = article.aggrType

    override fun packEnterFromFeedV3(jsonObject: JSONObject?) {
        jsonObject?.put("detail_view", event.eventName)
    }
}
