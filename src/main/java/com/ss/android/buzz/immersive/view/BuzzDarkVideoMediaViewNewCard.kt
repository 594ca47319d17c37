package com.ss.android.buzz.immersive.view

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Toast
import com.bytedance.i18n.android.bitrate.select.BitrateSelector
import com.bytedance.i18n.business.guide.service.ImmersiveGuideView
import com.bytedance.i18n.business.guide.settings.IGuideLocalSettings
import com.bytedance.i18n.business.video.facade.service.impl.PlayerSettings
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.settings.framework.locator.ServiceLocator
import com.ss.android.application.app.core.AppData
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.article.video.VideoParams
import com.ss.android.application.article.video.bitrate.BitRateAutoDegradeChoice
import com.ss.android.application.article.video.bitrate.BitrateInfo
import com.ss.android.buzz.BuzzSPModel
import com.ss.android.buzz.BuzzVideo
import com.ss.android.buzz.eventbus.BuzzEvent
import com.ss.android.buzz.immersive.Layer.ImmersiveToolbarLayer
import com.ss.android.buzz.immersive.Layer.ImmersiveWaitingLayer
import com.ss.android.buzz.immersive.Layer.VideoPlaybackTracker
import com.ss.android.buzz.immersive.base.BuzzArticleVideoMediaView
import com.ss.android.buzz.immersive.presenter.ImmersiveVideoPresenter
import com.ss.android.buzz.replay.ReplaySettings
import com.ss.android.buzz.section.interactionbar.helper.DoubleClickLikeHelper
import com.ss.android.buzz.section.mediacover.IBuzzVideoMediaContract
import com.ss.android.buzz.section.mediacover.model.VideoMediaModel
import com.ss.android.buzz.view.BuzzVideoDownloadView
import com.ss.android.detailaction.DetailActionEvents
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.uilib.util.DimenUtils
import com.ss.ttvideoframework.api.FragmentHolder
import com.ss.ttvideoframework.api.LayerEvent
import com.ss.ttvideoframework.event.PlayerConstants
import id.co.quavinia.R
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Suppress("UNCHECKED_CAST", "PropertyName")
open class BuzzDarkVideoMediaViewNewCard : BuzzArticleVideoMediaView<VideoMediaModel>, IBuzzVideoMediaContract.VideoView {
    internal lateinit var presenter: IBuzzVideoMediaContract.VideoPresenter

    private lateinit var mLocale: Locale

    private var fragmentVisible = false

    internal var forceRejectLooping = false

    private var observersRegistered = false

    var scrollHandler: Handler? = null

    internal var mediaData: VideoMediaModel? = null
    var hasBeenInit = false

    var hasbeenAddWaitingLayer = false
    open var hasbeenAddToolBarLayer = false

    var cardBuzzVideo: BuzzVideo? = null

    var tempHaveBeenReadyToPlayed = false

    var loopStateBeforeBarShow = false

    var moreDialogShowing = false
        get() = field

    private var coverWidth = DimenUtils.getScreenWidth(innerContext)
    private var vEnabled = true

    override fun getCtx(): Context = innerContext

    override fun setPresenter(p: IBuzzVideoMediaContract.VideoPresenter) {
        presenter = p
    }

    override fun setCoverWidth(width: Int) {
        coverWidth = width
    }

    override fun setVEnabled(enabled: Boolean) {
        vEnabled = enabled
    }

    open val supportsLooping: Boolean = true

    /**
     * Created on first access and needs presenter to be set by then, because reading an unset
     * lateinit presenter throws. canDoubleClickLike, supportsLooping and the title flag are read
     * only at that moment.
     */
    internal open val immersiveToolBarLayer: ImmersiveToolbarLayer? by lazy {
        ImmersiveToolbarLayer().apply {
            setEventParamHelper(this@BuzzDarkVideoMediaViewNewCard.mEventParamHelper)
            setCanDoubleClickLike(this@BuzzDarkVideoMediaViewNewCard.canDoubleClickLike)

            // The title is shown only when a config exists and asks for it.
            setShowTitle(this@BuzzDarkVideoMediaViewNewCard.presenter.videoModel?.showTitle == true)

            setSupportsLooping(this@BuzzDarkVideoMediaViewNewCard.supportsLooping)
        }
    }

    var canDoubleClickLike = true

    internal open val normalVideoCoverLayer: ImmersiveWaitingLayer by lazy {
        getCoverLayer().apply { setEventParamHelper(this@BuzzDarkVideoMediaViewNewCard.mEventParamHelper) }
    }

    override fun setLocale(locale: Locale) {
        mLocale = locale
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(context, attrs, defStyle) {
        initBeginTime = System.currentTimeMillis()
        // cardType is read here during construction, so an override must not rely on fields that
        // the subclass initialises later.
        buzzCardType = cardType
        initView()
        initEndTime = System.currentTimeMillis()
    }

    private fun initView() {
    }

    open fun getRootViewGroup(): ViewGroup {
        return LinearLayout(innerContext)
    }

    open fun getVideoPlayIcon(): View {
        return Button(innerContext)
    }

    open fun getCoverLayer(): ImmersiveWaitingLayer {
        return ImmersiveWaitingLayer(false)
    }

    open val cardType: String
        get() = "BuzzDarkVideoMediaViewNewCard"

    override fun getMediaViewTag(): String {
        return "immersive"
    }

    override fun isPlayerSettingEnabled(): Boolean {
        return ServiceFactory.getService(PlayerSettings::class.java).isPreloaded()
    }

    override fun setSizeListener(callback: (Int) -> Unit) {
        bufferingUpdateCallback = callback
    }

    override fun hide() {
        visibility = View.GONE
    }

    open fun markFragmentVisible() {
        fragmentVisible = true
    }

    open fun initRecorder(data: VideoMediaModel) {
        val video = data.item?.video

        cardRecorder = VideoPlaybackTracker(innerContext, video?.id, video?.cdnUrl, "video", "landscape")
        (cardRecorder as VideoPlaybackTracker).bindArticle(data.item, mEventParamHelper)
        cardRecorder?.setPlayerType(2)
        // The construction time is reported only once. Zeroing both timestamps keeps later rebinds
        // of the same view from reporting it again.
        if (initEndTime > 0L && initBeginTime > 0L) {
            cardRecorder?.let {
                it.setInitDuration(true, initEndTime - initBeginTime)
                initEndTime = 0L
                initBeginTime = 0L
            }
        }
    }

    fun addToolBarLayer() {
        // Guarded so the layer is added at most once. recycle also relies on this flag to decide
        // whether to reset the layer.
        if (!hasbeenAddToolBarLayer && immersiveToolBarLayer != null) {
            hasbeenAddToolBarLayer = true
            addLayer(immersiveToolBarLayer!!)
        }
    }

    override fun hidePlayIcon() {

    }

    fun addNormalCoverLayer() {
        // The flag makes adding the cover idempotent and tells recycle and other code whether the
        // cover exists.
        if (hasbeenAddWaitingLayer) {
            return
        }
        hasbeenAddWaitingLayer = true
        addLayer(normalVideoCoverLayer)
    }

    /**
     * refreshView calls this on every bind, and the flag keeps observers from being added more
     * than once per view.
     */
    private fun registerObservers() {
        if (observersRegistered) {
            return
        }
        observersRegistered = true

        observeEvent(PlayerConstants.COMPLETE) {
            sFirstPlayPending = true
            // Continue while the next play would stay under the video's maximum play count. With
            // replay count 0 and max 3, 0 + 1 < 3 plays again; at count 2, 3 < 3 stops. A missing
            // max becomes -1, so needPlay is then always false.
            val needPlay = (cardRecorder?.getLoopingCount()
                    ?: 0) + 1 < (cardBuzzVideo?.playTimes ?: -1)

            // forceRejectLooping overrides both looping and the play-count rule. Otherwise a
            // replayable card shows the replay button and skips after a delay, and any other card
            // skips to the next item at once.
            if (!forceRejectLooping && (looping || needPlay)) {
                replay()
                cardRecorder?.setLoopingCount(cardRecorder?.getLoopingCount()!! + 1)
            } else {
                if (isReplayable()) {
                    showLoading()
                } else {
                    (presenter as? ImmersiveVideoPresenter)?.getImmersiveCallback()?.skipToNext()
                }
            }
        }

        observeEvent(PlayerConstants.PLAYING) {
            hasBeenPlay = true
            if (!haveBeenRePlayed) {
                cardRecorder?.setVoiceOn(!mute)
                cardRecorder?.onPlay(null)
            }
            cardRecorder?.setVideoDuration(duration.toLong())
            registerAndShowGuide()
        }

        observeEvent(PlayerConstants.PAUSED) {
            if (isActive() && moreDialogShowing) {
                replay()
            }
        }
    }

    override fun onVideoPause() {
        super.onVideoPause()
        if (isActive()) {
            // Recorder failures are swallowed so that pausing always completes.
            try {
                cardRecorder?.setVoiceOn(!mute)
                cardRecorder?.recordProgress(playPercent)
            } catch (e: Exception) {
            }
        }
    }

    override fun recycle() {

        super.recycle()
        if (hasbeenAddWaitingLayer) {
            normalVideoCoverLayer.resetState()
        }

        if (hasbeenAddToolBarLayer) {
            immersiveToolBarLayer?.unbind()
        }

        if (scrollHandler != null) {
            // This also drops the delayed skipToNext posted by showLoading, so a recycled card
            // cannot jump the list later.
            scrollHandler?.removeCallbacksAndMessages(null) //清除所有【发送】的信息
            scrollHandler = null
        }

        methodInvokeWhenWrong = null
    }

    override fun onPlayParamsNotFound() {
        if (methodInvokeWhenWrong != null) {
            mediaView.sendEvent(PlayerConstants.ERROR, Error("PlayParamsNotFoundException"))
        } else {
            playAndStopHandler?.let {
                // When the player cannot report the error itself, a toast is shown after 1 s and
                // then the fallback runs, which by default skips to the next item. If
                // playAndStopHandler is null, nothing happens.
                it.postDelayed ({
                    ToastUtils.show(resources.getString(R.string.video_play_error), Toast.LENGTH_LONG)
                    methodInvokeWhenUrlNotFound?.invoke()
                }, 1000L)
            }
        }
    }

    override fun onPlayUrlNotFound() {
        if (methodInvokeWhenWrong != null) {
            mediaView.sendEvent(PlayerConstants.ERROR, Error("PlayUrlNotFoundException"))
        } else {
            playAndStopHandler?.let {
                it.postDelayed ({
                    ToastUtils.show(resources.getString(R.string.video_play_error), Toast.LENGTH_LONG)
                    methodInvokeWhenUrlNotFound?.invoke()
                }, 1000L)
            }
        }
    }

    /**
     * Layers are released first, then the player view is released and destroyed, and only then is
     * the EventBus subscription dropped.
     */
    override fun releaseView() {
        normalVideoCoverLayer.onRelease(innerContext)
        immersiveToolBarLayer?.onRelease(innerContext)
        immersiveToolBarLayer?.showToolbar(false)


        mediaView.releasePlayer()
        mediaView.finish()

        EventBus.getDefault().unregister(this)
        releasePlayer()
    }

    open fun registerAndShowGuide() {
        // Registering twice makes EventBus throw, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // The guide is attached only after the user has entered immersive mode before. This runs
        // on every playing event.
        if (ServiceLocator.get(IGuideLocalSettings::class).hasEnteredImmersiveBefore) {
            val view = ServiceFactory.getServiceOrNull(ImmersiveGuideView::class.java)
            view?.attach(this as View)
        }
    }

    @Synchronized
    override fun showLoading() {
        immersiveToolBarLayer?.setReplayVisible(true)

        if (scrollHandler == null) {
            // Handler() binds to the calling thread's looper, so the first call must run on a
            // looper thread. Each call posts another skip 500 ms later.
            scrollHandler = Handler()
        }
        scrollHandler?.postDelayed(Runnable {
            (presenter as? ImmersiveVideoPresenter)?.getImmersiveCallback()?.skipToNext()
        }, 500L)
    }

    override fun getWidth(data: VideoMediaModel): Int? {
        return data.item?.video?.width

    }

    override fun getHeight(data: VideoMediaModel): Int? {
        return data.item?.video?.height
    }

    private fun setLastProgress(lastProgress: Long) {
        (presenter as? ImmersiveVideoPresenter)?.getImmersiveCallback()?.updateProgress(lastProgress)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onActionDialogDismiss(event: DetailActionEvents.ActionDialogDismissEvent) {
        if (isActive()) {
            // Restores the loop state saved when the dialog opened. Only the active card reacts.
            looping = loopStateBeforeBarShow
            moreDialogShowing = false
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onActionDialogShow(event: DetailActionEvents.ActionDialogShowEvent) {
        if (isActive()) {
            // Looping is forced on while the dialog is open, so the video keeps playing under it.
            loopStateBeforeBarShow = mediaView.getLooping()
            looping = true
            moreDialogShowing = true
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCacheInfo(info: VideoParams?) {
        if (isActive() && info != null) {
            cardRecorder?.setPreloadInfo(0, !info.path.isNullOrEmpty(), 0)
        }
    }

    override fun bindVideoCover(data: VideoMediaModel) {
        // This is captured before super.bindVideoCover, which may change haveBeenReadyToPlayed.
        tempHaveBeenReadyToPlayed = haveBeenReadyToPlayed
        super.bindVideoCover(data)

        val width = getWidth(data)
        val height = getHeight(data)

        // When the video gives no size, screenWidth is used for both sides, which gives a square
        // cover.
        val realWidth = width ?: screenWidth
        val realHeight = height ?: screenWidth

        bindCoverLayer(data, realWidth, realHeight)
    }

    override fun playVideo(data: VideoMediaModel) {
        // Show the loading view if the cover is still waiting to play after one second
        val passedView = normalVideoCoverLayer.progressBar
        passedView?.postDelayed({
            if (normalVideoCoverLayer.progressBar?.tag == "READY_TO_PLAY") {
                normalVideoCoverLayer.progressBar?.visibility = View.VISIBLE
            }
        }, 1000L)

        normalVideoCoverLayer.progressBar?.tag = "READY_TO_PLAY"
        cardRecorder?.setVoiceOn(!mute)
        cardRecorder?.setStartProgress(0)

        // The saved progress is handed to the immersive callback before playback starts.
        setLastProgress(mediaView.getStartTime().toLong())
        super.playVideo(data)
    }

    open fun bindCoverLayer(data: VideoMediaModel, videoWidth: Int, videoHeight: Int) {
        normalVideoCoverLayer.bind(data.item!!, videoWidth, videoHeight, getCoverHeight(videoWidth, videoHeight, screenWidth), textureHeightSize, screenWidth, textureHeightSize, needBlur = true)
        if (hasbeenAddToolBarLayer) {
            immersiveToolBarLayer?.unbind()
        }
    }

    open fun refreshView(data: VideoMediaModel, payload: Any?) {
        refreshView(data)
    }

    override fun isPreloadNeeded() {
        releaseView()
    }

    @Synchronized
    override fun refreshView(data: VideoMediaModel) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        fragmentActivity = presenter.videoModel?.fragment?.activity

        registerObservers()

        setVisibility(View.VISIBLE)

        mediaData = data
        isInnerRecordLoopState = false
        mediaView.setFirstTimeEngineError(true)
        // These defaults are installed only when none is set, so a handler supplied earlier is
        // kept.
        if (methodInvokeWhenWrong == null) {
            methodInvokeWhenWrong = {
                ToastUtils.show(resources.getString(R.string.video_play_error), Toast.LENGTH_LONG)
                val handler = playAndStopHandler
                handler?.postDelayed({ (presenter as? ImmersiveVideoPresenter)?.getImmersiveCallback()?.skipToNext() }, 1000L)
            }
        }

        if (methodInvokeWhenUrlNotFound == null) {
            methodInvokeWhenUrlNotFound = { (presenter as? ImmersiveVideoPresenter)?.getImmersiveCallback()?.skipToNext() }
        }

        initRecorder(data)

        (mediaView.recorder as? VideoPlaybackTracker)?.bitRateChoice = immersiveToolBarLayer?.degradeChoice

        // A prepared model is played right away. It is also prepared first when this view has not
        // been initialised yet. An unprepared model is only prepared, and it marks the view
        // initialised.
        if (data.cached) {
            if (!hasBeenInit) {
                addNormalCoverLayer()
                prepareVideo(data)
            }
            isReGetUrl = false
            playVideo(data)
        } else {
            hasBeenInit = true
            addNormalCoverLayer()
            prepareVideo(data)
        }
    }

    override fun onShow() {

    }

    override fun onHide() {

    }

    override fun setViewVisible(viewType: IBuzzVideoMediaContract.ViewType, enabled: Boolean) {

    }

    override fun updateDownloadStatus(status: BuzzVideoDownloadView.DOWNLOADSTAUTS, progress: Int) {

    }

    override fun prepareVideo(data: VideoMediaModel): Boolean {
        addToolBarLayer()
        immersiveToolBarLayer?.degradeChoice = BitRateAutoDegradeChoice.DEFAULT
        if (sFirstPlayPending) {
            cardRecorder?.onLoadStart()
        } else {
            cardRecorder?.onLoadStart()
        }
        sFirstPlayPending = false

        val video = data.item?.video

        if (video != null) {
            cardBuzzVideo = video
            val b = getBitrateList(video)

            // If bitrate selection throws, the card skips to the next item and reports that it was
            // not prepared. When the flag is on, the author's own videos use the owner selection.
            val bitrateInfo: BitrateInfo = try {
                if (BuzzSPModel.isEnableMyBestVideo.value) {
                    if (data.item?.user?.userId ==
                            SpipeData.instance().getUserId()
                    ) {
                        BitrateSelector.pickBitrate(b).bitrate!!
                    } else {
                        BitrateSelector.pickBitrate(b).bitrate!!
                    }
                } else {
                    BitrateSelector.pickBitrate(b).bitrate!!
                }
            } catch (e: Exception) {
                (presenter as? ImmersiveVideoPresenter)?.getImmersiveCallback()?.skipToNext()
                return false
            }

            // The cover reset and toolbar rebinding are skipped only for a replayable card that
            // has already replayed.
            if (!isReplayable() || !haveBeenRePlayed) {
                normalVideoCoverLayer.resetState()
                immersiveToolBarLayer?.bindMediaData(data, bitrateInfo, b)
            }

            if (haveBeenRePlayed && ReplaySettings.isHideCoverOnReplay()) {
                normalVideoCoverLayer.updateCoverVisibility(false)
            }

            // 判断双击喜欢
            DoubleClickLikeHelper.apply {
                // This throws if the article or its group id is null.
                setCurrentGroupId(data.item?.groupId!!)
                if (hasRecord(data.item?.groupId!!)) {
                    // With a stored record, the animation event is posted unless the video is
                    // liked and unchanged. Without one, it is posted only when the video is not
                    // liked.
                    if (!getLikeState().isLiked() || getLikeState().isChanged()) {
                        EventBus.getDefault().post(
                            BuzzEvent.DoubleClickLikeAnimEvent(
                                data.item?.groupId!!, getCount()
                            )
                        )
                    }
                } else {
                    if (!getLikeState().isLiked()) {
                        EventBus.getDefault().post(
                            BuzzEvent.DoubleClickLikeAnimEvent(
                                data.item?.groupId!!, getLikeState().getCount()
                            )
                        )
                    }
                }
            }
            return true
        }
        (presenter as? ImmersiveVideoPresenter)?.getImmersiveCallback()?.skipToNext()
        return false
    }

    open fun setEventParamHelper(eventParamHelper: EventParamHelper) {
        // Wraps the given helper under this class's name. It adds the cache switch as ON or OFF
        // and the auto-play flag as 1 or 0.
        mEventParamHelper = EventParamHelper(eventParamHelper, this::class.java.simpleName)
        mEventParamHelper.put("video_cache_switch",
                    if (AppData.inst().isVideoCacheSwitch()) "ON" else "OFF")
        mEventParamHelper.put(VideoPlaybackTracker.autoPlayKey, if (isAutoPlayChannel()) 1 else 0)
    }

    open fun isAutoPlayChannel(): Boolean {
        return false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onActionEvent(event: BuzzEvent) {
        val groupId = event.groupId
        val mediaModel = data

        if (mediaModel != null && groupId == mediaModel.mediaId
                && event is BuzzEvent.DoubleClickLikeAnimEvent && !event.isLiked()) {
            val view = ServiceFactory.getServiceOrNull(ImmersiveGuideView::class.java)
            view?.attach(this as View)
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMediaViewFragmentInvisible(n: LayerEvent?) {
        // Fragment events are forwarded only after markFragmentVisible, and only for this card's
        // own fragment.
        if (fragmentVisible && n != null) {
            val fragment = n.fragment
            if (fragment != null && fragment == presenter.videoModel?.fragment) {
                mediaView.dispatchLayerEvent(n)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMediaViewFragmentVisible(n: FragmentHolder?) {
        if (fragmentVisible && n != null) {
            val fragment = n.fragment
            if (fragment != null && fragment == presenter.videoModel?.fragment) {
                mediaView.dispatchFragmentHolder(n)
            }
        }
    }

    companion object {
        /**
         * This flag lives in the companion object, so it is shared by every card. Play completion
         * sets it and the next prepareVideo clears it.
         */
        var sFirstPlayPending = false
    }
}
