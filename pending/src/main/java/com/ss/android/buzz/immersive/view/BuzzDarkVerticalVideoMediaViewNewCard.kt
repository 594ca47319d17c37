/*
 * Displays a full-screen vertical video card in an immersive feed, extending the dark video card
 * and listening to app state. Video sizing takes one of two paths. For cards that are not
 * embedded, setVideoSizeJob fills the screen when the video's aspect ratio is near the screen's.
 * For embedded cards, adjustVideoSize scales the video, sizes the container and shifts the toolbar
 * layer's margins by half the overflow. Toolbar show and hide events save and restore looping
 * through loopStateBeforeBarShow. The cover layer is created lazily and given playJob, which
 * rebinds mediaData, logs a click and posts its media id.
 */
package com.ss.android.buzz.immersive.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.bytedance.common.utility.NetworkClient
import com.bytedance.i18n.business.guide.service.ImmersiveGuideType
import com.bytedance.i18n.business.guide.service.ImmersiveGuideView
import com.bytedance.i18n.business.guide.settings.IGuideLocalSettings
import com.bytedance.i18n.business.delegate.provider.DelegateProviderSingleton
import com.bytedance.i18n.business.video.facade.service.impl.PlayerSettings
import com.bytedance.i18n.calloflayer.core.ApplicationHolder
import com.bytedance.i18n.settings.base.locator.ServiceLocator
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.state.AppStateListener
import com.ss.android.buzz.detail.BuzzDetailContentFragment
import com.ss.android.buzz.eventbus.model.RefreshVerticalProfileEvent
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.buzz.immersive.Layer.CommentPanelLayer
import com.ss.android.buzz.immersive.Layer.ImmersiveImageLayer
import com.ss.android.buzz.immersive.Layer.ImmersiveToolbarLayer
import com.ss.android.buzz.immersive.Layer.ImmersiveWaitingLayer
import com.ss.android.buzz.immersive.Layer.VideoPlaybackTracker
import com.ss.android.buzz.immersive.animation.ImmersivePlaceholder
import com.ss.android.buzz.immersive.animation.VideoFeedSnapHelper
import com.ss.android.buzz.section.mediacover.model.VideoMediaModel
import com.ss.android.buzz.section.mediacover.view.CoverIdHolder
import com.ss.android.buzz.setting.IFeedSettings
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.util.DimenUtils
import com.ss.android.utils.ApiConfig
import com.ss.android.utils.AppConfig
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BuzzDarkVerticalVideoMediaViewNewCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    i: Int = 0
) : BuzzDarkVideoMediaViewNewCard(context, attrs, i), AppStateListener {

    val requestCtx: ApiConfig
    /**
     * Starts false and is set true in init, then overwritten by setEventParamHelper; it only
     * selects mediaViewTag.
     */
    private var immersiveEnabled = false
    val networkClient: NetworkClient = NetworkClient.getDefault()

    private val screenScale: Float
        get() = screenWidth.toFloat() / screenHeight

    val screenHeight: Int
        get() = screenHeightLazy.value

    // Height of the activity's content view, falling back to the screen height
    private val screenHeightLazy = lazy {
        val rootView = (innerContext as? Activity)?.findViewById<View>(android.R.id.content)
        // Computed once, on the first read of screenHeight, and cached for the card's lifetime.
        rootView?.height ?: DimenUtils.getScreenHeight(innerContext)
    }

    override val mediaViewTag: String
        get() = if (immersiveEnabled) "vertical_immersive" else "media_viewer"

    init {
        // Registration happens here; showLoading unregisters the card again.
        DelegateProviderSingleton.getDelegate().register(this)
        this.requestCtx = ServiceFactory.getService(AppConfig::class.java).newRequestContext()
        immersiveEnabled = true
    }

    override fun isHardwareDecodeEnabled(): Boolean {
        return ServiceFactory.getService(PlayerSettings::class.java).isPaused()
    }

    override fun showLoading() {
        super.showLoading()
        DelegateProviderSingleton.getDelegate().unregister(this)
    }

    /**
     * Returns true only when the fragment arguments hold immersive_enable as Boolean true, the
     * feed setting enables the swipe guide, and the guide service reports the swipe-up guide
     * through isShown. A missing config or a non-Boolean argument gives false.
     */
    private fun initCardState(): Boolean {
        if (presenter.getCoverConfig()?.fragment?.arguments?.get("immersive_enable") as? Boolean != true) {
            return false
        }
        if (!ServiceLocator.getInstance(IFeedSettings::class).enableVerticalImmersiveSwipeGuide()) {
            return false
        }
        return ServiceFactory.getService(ImmersiveGuideView::class.java).isShown(ImmersiveGuideType.SWIPE_UP_TO_NEXT_VIDEO)
    }

    override fun registerAndShowGuide() {
        // The user id, name and avatar URL fall back to defaults when the item or user is absent.
        EventBus.getDefault().post(RefreshVerticalProfileEvent(presenter.getCoverConfig()?.fragment, mEventParamHelper, data?.item?.user?.id ?: 0L, data?.item?.user?.name ?: "", data?.item?.user?.avatar?.getFirstUrl() ?: "", false))
        ApplicationHolder.tryShowNext()
        // If initCardState holds, the swipe-up guide is marked shown; otherwise the double-tap
        // guide is queried, but only for users who have entered immersive mode before.
        if (initCardState()) {
            ServiceFactory.getService(ImmersiveGuideView::class.java).markShown(ImmersiveGuideType.SWIPE_UP_TO_NEXT_VIDEO)
        } else if (ServiceLocator.getInstance(IGuideLocalSettings::class).hasEnteredImmersiveBefore) {
            ServiceFactory.getServiceOrNull(ImmersiveGuideView::class.java)?.isShown(ImmersiveGuideType.DOUBLE_TAP_TO_CLICK)
        }
    }

    override fun bindCardData(data: VideoMediaModel) {
        super.bindCardData(data)
        // Runs after super, so this false replaces whatever the base binding set.
        mediaView.setRotateToFullScreenEnable(false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onToolBarHiding(event: ImmersiveOffson) {
        // Restores the looping flag saved by onToolBarShowing, unless the more dialog is open.
        if (!isMoreDialogShowing()) {
            setLooping(loopStateBeforeBarShow)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onToolBarShowing(event: ToolBarShowingEvent) {
        // Events that are not showing leave looping and the saved state untouched.
        if (event.isShowing()) {
            loopStateBeforeBarShow = mediaView.looping
            setLooping(true)
        }
    }

    override fun setEventParamHelper(eventParamHelper: EventParamHelper) {
        super.setEventParamHelper(eventParamHelper)
        // A missing key counts as enabled (default 1); any other value switches mediaViewTag to
        // media_viewer.
        immersiveEnabled = eventParamHelper.getInt("immersive_enable", 1) == 1
    }

    override fun setupAndPlay(data: VideoMediaModel) {
        // Playback is skipped only inside a MainFeedFragment whose snap helper reports position
        // -1. In other fragments, or without a helper, the base setupAndPlay runs.
        val actualImmersivePlaceholder = (presenter.getCoverConfig()?.fragment as? MainFeedFragment)?.feedContext?.lookup(ImmersivePlaceholder::class.java) as VideoFeedSnapHelper?
        if (actualImmersivePlaceholder != null && actualImmersivePlaceholder.getCurrentPosition() == -1) {
            return
        }
        super.setupAndPlay(data)
    }

    override fun setVideoSizeJob(data: VideoMediaModel) {
        if (isEmbeded()) {
            return
        }
        // A missing dimension defaults to 1.
        val videoWidth = getVideoWidth(data) ?: 1
        val videoHeight = getVideoHeight(data) ?: 1
        // Aspect ratios close to the screen's fill the whole screen
        if (Math.abs(getAspectRatio(videoWidth, videoHeight) - screenScale) < 0.2) {
            // For example, on a 1080x1920 screen (0.5625), a 720x1280 video (0.5625) differs by 0
            // and is stretched to 1080x1920, while a 1920x1080 video (about 1.78) goes to the base
            // sizing.
            mediaView.setVideoSize(screenWidth, screenHeight)
        } else {
            super.setVideoSizeJob(data)
        }
    }

    override fun createCardRecorder(data: VideoMediaModel) {
        val video = data.item?.video
        // Each call replaces the previous recorder.
        cardRecorder = VideoPlaybackTracker(innerContext, video?.type, video?.site, "video", "portrait")
        (cardRecorder as? VideoPlaybackTracker)?.bindItem(data.item, mEventParamHelper)
        cardRecorder?.setCardType(2)
        // The init duration is reported only when both timestamps were set, and zeroing them stops
        // a second report.
        if (initEndTime > 0 && initBeginTime > 0) {
            cardRecorder?.let {
                it.reportInitDuration(true, initEndTime - initBeginTime)
                initEndTime = 0L
                initBeginTime = 0L
            }
        }
        cardRecorder?.updateEventParams(mEventParamHelper)
    }

    override fun onVideoCompletion(playType: Long, loop: Boolean) {
        val owner = data?.item?.user?.id
        // The swipe-to-profile guide is queried only when playType equals the item user's id;
        // tryShowNext runs in both cases.
        if (owner != null && playType == owner) {
            ServiceFactory.getServiceOrNull(ImmersiveGuideView::class.java)?.isShown(ImmersiveGuideType.SWIPE_TO_PROFILE)
        }
        ApplicationHolder.tryShowNext()
    }

    override fun adjustVideoSize(videoWith: Int, videoHeight: Int) {
        // Acts only on embedded cards, the case setVideoSizeJob skips. Non-positive dimensions
        // fall back to the screen's.
        if (!isEmbeded()) {
            return
        }
        super.adjustVideoSize(videoWith, videoHeight)
        val calculatedWidth: Int
        val calculatedHeight: Int
        if (videoWith <= 0) {
            calculatedWidth = screenWidth
        } else {
            calculatedWidth = videoWith
        }
        if (videoHeight <= 0) {
            calculatedHeight = this.screenHeight
        } else {
            calculatedHeight = videoHeight
        }
        // For example, on a 1080x1920 screen, a 540x1080 video (0.5) gives -0.0625, so the width
        // becomes 1080 and the height 1080*1080/540 = 2160.
        val scale = getAspectRatio(calculatedWidth, calculatedHeight) - this.screenScale
        val finalWidth: Int
        val finalHeight: Int
        // Slightly wider or narrower than the screen: scale to fill the screen
        if (scale > 0 && scale < 0.2) {
            finalHeight = this.screenHeight
            finalWidth = (calculatedWidth.toFloat() * finalHeight / calculatedHeight).toInt()
        } else if (scale <= 0 && scale >= -0.2) {
            finalWidth = screenWidth
            finalHeight = (finalWidth.toFloat() * calculatedHeight / calculatedWidth).toInt()
        } else {
            finalWidth = calculatedWidth
            finalHeight = calculatedHeight
        }
        // When the result fits, the container stays screen-sized. Otherwise the container takes
        // the video size and the toolbar margins shift by half the overflow, so 1080x2160 gives dx
        // 0 and dy 120.
        if (finalWidth <= screenWidth && finalHeight <= this.screenHeight) {
            mediaView.setContainerSize(screenWidth, this.screenHeight)
        } else {
            mediaView.setContainerSize(finalWidth, finalHeight)
            val dx = (finalWidth - screenWidth) / 2
            val dy = (finalHeight - this.screenHeight) / 2
            getImmersiveToolBarLayer().updateMargins(dx, 0, dx, dy)
        }
        mediaView.setVideoSize(finalWidth, finalHeight)
    }

    private fun getAspectRatio(width: Int, height: Int): Float {
        // A zero height yields Infinity or NaN from float division rather than throwing.
        return width.toFloat() / height
    }

    override fun getMaxHeight(coverWidth: Int, videoW: Int, videoH: Int): Int {
        // Ignores its arguments, so the card always uses the content height.
        return screenHeight
    }

    override fun getImmersiveToolBarLayer(): ImmersiveToolbarLayer {
        return immersiveToolBarLayer.value
    }

    override fun getNormalVideoCoverLayer(): ImmersiveWaitingLayer {
        return normalVideoCoverLayer.value
    }

    /**
     * Runs as the cover layer's play action. It turns off forced and current looping, then, if
     * mediaData is set, rebinds it, logs GroupClick with log_pb outside BuzzDetailContentFragment,
     * and posts the media id.
     */
    val playJob: () -> Unit = {
        forceRejectLooping = false
        setLooping(false)
        mediaData?.let {
            bindCardData(it)
            val coverConfig = presenter.getCoverConfig()
            if (coverConfig?.fragment !is BuzzDetailContentFragment) {
                mEventParamHelper.putValue("log_pb", it.item?.logPb)
                EventDispatcher.sendEventInContext(context, BuzzEvents.GroupClick(mEventParamHelper))
            }
            EventBus.getDefault().post(CoverIdHolder(it.mediaId))
        }
    }

    /**
     * Reads mEventParamHelper and canDoubleClickLike once, at first access; later changes are not
     * pushed to the layer here.
     */
    private val immersiveToolBarLayer = lazy {
        CommentPanelLayer().apply {
            updateEventParamHelper(this@BuzzDarkVerticalVideoMediaViewNewCard.mEventParamHelper)
            setCanDoubleClickLike(this@BuzzDarkVerticalVideoMediaViewNewCard.canDoubleClickLike)
        }
    }

    /**
     * Captures the presenter and mediaData's item at first access only.
     */
    private val normalVideoCoverLayer = lazy {
        ImmersiveImageLayer(showPlayIcon = true, isDisplay16x9 = false).apply {
            setPresenter(this@BuzzDarkVerticalVideoMediaViewNewCard.presenter)
            setItem(this@BuzzDarkVerticalVideoMediaViewNewCard.mediaData?.item)
            setPlayJob(this@BuzzDarkVerticalVideoMediaViewNewCard.playJob)
        }
    }
}
