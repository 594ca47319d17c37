/*
 * Presents a video cover inside a feed card: it binds a VideoMediaModel, opens the immersive video
 * screen on taps, and drives the state of the card's download button. Binding checks the download
 * status on a background thread and posts the result back to the main thread; it may also start a
 * preload or show a download dialog. Download progress comes back through the callback registered
 * in onPositionChanged and ends in onVideoProgress. Cancel and error events arrive through
 * onDownloadCancel and addObserver. EventBus registration follows the host lifecycle: onHostResume
 * registers, while onPageStop and clearObservers unregister.
 */
package com.ss.android.buzz.section.mediacover.presenter

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity
import com.ss.android.utils.kit.string.StringUtils
import com.bytedance.i18n.business.framework.legacy.service.challenge.LegacyTopicSettings
import com.bytedance.i18n.business.video.facade.service.api.VideoFacadeService
import com.bytedance.i18n.business.video.facade.service.source.VideoSourceProvider
import com.bytedance.i18n.business.video.facade.service.impl.PlayerSettings
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.app.core.AppData
import com.ss.android.application.article.video.api.ErrorMsg
import com.ss.android.application.article.video.api.IVideoDownloadUtils
import com.ss.android.application.article.video.api.VideoDownloadCallback2
import com.ss.android.bean.download.DownloadCancelEvent
import com.ss.android.bean.download.DownloadExceptionEvent
import com.ss.android.buzz.ArticleCache
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.detail.BuzzDetailContentFragment
import com.ss.android.buzz.immersive.BuzzImmersiveActivity
import com.ss.android.buzz.immersive.view.BuzzDarkVideoMediaViewNewCard
import com.ss.android.buzz.analyse.AnalyseEventInfo
import com.ss.android.buzz.feed.analyse.FeedAnalyser
import com.ss.android.buzz.podcast.control.PodCastPlayerController
import com.ss.android.buzz.section.mediacover.BaseMediaCoverPresenter
import com.ss.android.buzz.section.mediacover.IBuzzVideoMediaContract
import com.ss.android.buzz.section.mediacover.config.TitledMediaCoverConfig
import com.ss.android.buzz.section.mediacover.model.CoverPositionHolder
import com.ss.android.buzz.section.mediacover.model.VideoMediaModel
import com.ss.android.buzz.section.placeholder.BuzzCommentAction
import com.ss.android.buzz.section.share.ShareGuideEvent
import com.ss.android.buzz.section.share.ShareGuideManager
import com.ss.android.buzz.uggather.ug.downloadvideodialog.DownloadVideoDialogShower
import com.ss.android.buzz.util.VideoKeyRegistry
import com.ss.android.buzz.util.extensions.generateVideoPreloadItem
import com.ss.android.buzz.util.extensions.navigateToImmersiveVideo
import com.ss.android.buzz.video.VideoCoreModel
import com.ss.android.buzz.video.generateVideoDownloadData
import com.ss.android.buzz.video.getVideoDownloadKey
import com.ss.android.buzz.video.isSpipeVideo
import com.ss.android.buzz.view.BuzzVideoDownloadView
import com.ss.android.framework.statistic.ErrorReporter
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.network.threadpool.NamedThreadTask
import com.ss.android.network.utils.NetworkUtils
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.uilib.util.DimenUtils
import com.ss.android.videopreload.PreloadEngine
import com.ss.android.videopreload.PreloadTaskManager
import com.ss.android.videopreload.model.PreloadItem
import com.ss.android.videopreload.model.PreloadStatus
import id.co.quavinia.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The config's title is sent as the category name when navigating, and context is kept for
 * network-type and screen-height lookups.
 */
open class BuzzVideoMediaPresenter(private val context: Context, view: IBuzzVideoMediaContract.VideoView, helper: EventParamHelper, config: TitledMediaCoverConfig, feedAnalyse: FeedAnalyser?, analyseInfo: AnalyseEventInfo?, private val anchorView: View? = null) : BaseMediaCoverPresenter<VideoMediaModel, IBuzzVideoMediaContract.VideoPresenter, IBuzzVideoMediaContract.VideoView, TitledMediaCoverConfig>(view, config, helper, feedAnalyse, analyseInfo), IBuzzVideoMediaContract.VideoPresenter {

    /**
     * Fetched once in init; play waits for its subscribe callback before it opens the immersive
     * screen.
     */
    private val podcastService: PodCastPlayerController

    init {
        // Every view receives this presenter, but only the dark new-card view also gets a child
        // event helper tagged with its class name and is marked as in a visible fragment.
        view.setPresenter(this)
        (view as? BuzzDarkVideoMediaViewNewCard)?.apply {
            setEventParamHelper(EventParamHelper(helper, "BuzzDarkVideoMediaViewNewCard"))
            markFragmentVisible()
        }
        podcastService = ServiceFactory.getService(PodCastPlayerController::class.java)
    }

    /**
     * Caches the article under its group id, then takes the immersive route when the video has
     * immersiveEnable == 1 or inline play is enabled; otherwise "icon" and "image" taps run
     * playJob and other sections use the base routing.
     */
    override fun play(section: String?, playJob: () -> Unit) {
        currentModel?.item?.let {
            ArticleCache.cacheArticle(it.groupId, it, true)
        }
        if (currentModel?.item?.video?.immersiveEnable == 1 || isInlinePlayEnabled()) {
            // Navigation happens only when the callback delivers exactly true; false or null
            // returns from the lambda without doing anything.
            podcastService.subscribe {
                if (it != true) {
                    return@subscribe
                }
                currentModel?.let {
                    it.navigateToImmersiveVideo(
                        mView.ctx,
                        isSpecialCategory(),
                        mEventParamHelper
                    ) {
                        // The extras carry the category title, the tapped section, whether the
                        // host is the detail content fragment, and the model's autoPlay flag.
                        withParam("category_name", mConfig.title)
                        withParam("section", section)
                        withParam("extra_from", isDetailContent())
                        withParam("extra_action", currentModel?.autoPlay)
                    }
                }

                // Sits outside currentModel?.let, so observers get the comment action even when no
                // model is bound.
                notifyObservers(BuzzCommentAction())
            }
        } else if (section == "icon" || section == "image") playJob.invoke() else
            super.routeToSection(section)
    }

    /**
     * Acts only when mediaKey matches this item's download key, so progress from other cards'
     * downloads is ignored. The percentage is currentPosition / duration * 100, truncated: 150 of
     * 600 gives 25 and shows DOWNLOADING at 25, while 100 of 100 gives 100 and runs the completion
     * branch.
     */
    override fun onVideoProgress(mediaKey: String, currentPosition: Int, duration: Int, position: VideoCoreModel.Position?) {
        currentModel?.item?.let {
            if (StringUtils.equal(getVideoDownloadKey(it), mediaKey)) {
                // The float factor keeps the division from truncating to zero; for example, 1 of 3
                // gives 33 instead of 0.
                val progress = ((currentPosition * 1F / duration) * 100).toInt()

                when {
                    progress < 0 -> {}
                    progress in 0..99 -> mView.updateDownloadStatus(BuzzVideoDownloadView.DOWNLOADSTAUTS.DOWNLOADING, progress)
                    progress >= 100 -> {
                        // The toast needs a current FragmentActivity. If the current activity is
                        // not one, the let yields null and neither the dialog nor the toast
                        // appears.
                        val app = AppData.inst()
                        val activity: FragmentActivity? = app.currentActivity as? FragmentActivity
                        if (activity?.let { activity ->
                                !shouldShowDownloadDialog(activity, it, position)
                            } == true
                        ) {
                            // 未弹出下载弹窗时，只弹toast
                            ToastUtils.showToast(R.string.hr, Toast.LENGTH_SHORT)
                        }
                        // Set whether or not the dialog or the toast was shown; the key is then
                        // dropped from the registry so the download is no longer tracked.
                        mView.updateDownloadStatus(BuzzVideoDownloadView.DOWNLOADSTAUTS.COMPLETE, 0)
                        VideoKeyRegistry.removeVideoKey(getVideoDownloadKey(it))
                        // A ShareGuideEvent is posted only while the share guide is showing, which
                        // chains a finished download into sharing.
                        if (ShareGuideManager.isShowing()) shareVideo(it)
                    }
                }
            }
        }
    }

    /**
     * isVisible is ignored; the download view is shown only for items that isSpipeVideo accepts.
     */
    override fun onVisibilityChanged(isVisible: Boolean) {
        mView.setViewVisible(IBuzzVideoMediaContract.ViewType.DOWN_LOAD_VIEW, isSpipeVideo(currentModel?.item))
    }

    override fun getVideoModel(): TitledMediaCoverConfig = mConfig

    /**
     * videoModel resolves to getVideoModel(), which is mConfig, so this checks the fragment held
     * by the config.
     */
    private fun isDetailContent() = videoModel.fragment is BuzzDetailContentFragment

    /**
     * Refreshes the download view's visibility before dropping the EventBus subscription.
     */
    override fun clearObservers() {
        super.clearObservers()
        onVisibilityChanged(true)
        EventBus.getDefault().unregister(this)
    }

    /**
     * greenrobot EventBus throws when a subscriber registers twice, so registration is checked
     * first; repeated resumes are harmless.
     */
    override fun onHostResume() {
        super.onHostResume()
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
    }

    /**
     * Pairs with onHostResume: a stopped page neither receives CoverPositionHolder events nor runs
     * onFeedVideoPlay.
     */
    override fun onPageStop() {
        super.onPageStop()
        mView.showLoading()
        EventBus.getDefault().unregister(this)
    }

    /**
     * True when the title is one of the two listed category values, the host is the detail content
     * fragment, or the model auto-plays; the result is passed to navigateToImmersiveVideo.
     */
    private fun isSpecialCategory(): Boolean {
        val specialCategories = listOf("495", "392")
        return specialCategories.contains(mConfig.title) || isDetailContent() || currentModel?.autoPlay == true
    }

    override fun updateCoverWidth(width: Int) {
        mView.setCoverWidth(width)
    }

    /**
     * The ShareGuideEvent goes to EventBus subscribers; this presenter does not handle that event
     * itself.
     */
    private fun shareVideo(article: ArticleModel) {
        EventBus.getDefault().post(ShareGuideEvent(article, mEventParamHelper))
    }

    /**
     * Runs on the main thread. The card whose timestamp equals the posted position returns early,
     * and every other registered card refreshes its download view's visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedVideoPlay(videoPositionHolder: CoverPositionHolder) {
        val position = videoPositionHolder.position
        if (currentModel?.timestamp == position) {
            return
        }

        onVisibilityChanged(true)
    }

    /**
     * The share guide is reset for every cancel event, even one for another item. A reason equal
     * to this item's key shows CANCEL. "permission_deny" and "4g_deny" are not tied to a key, so
     * every bound card returns to DOWNLOAD. Any other reason leaves the state unchanged through
     * return@let.
     */
    override fun onDownloadCancel(downloadCancelEvent: DownloadCancelEvent) {
        ShareGuideManager.setShowing(false)
        currentModel?.item?.let {
            val mediaKey = getVideoDownloadKey(it)
            when {
                StringUtils.equal(mediaKey, downloadCancelEvent.reason) -> {
                    mView.updateDownloadStatus(BuzzVideoDownloadView.DOWNLOADSTAUTS.CANCEL, 0)
                    VideoKeyRegistry.removeVideoKey(mediaKey)
                }
                StringUtils.equal("permission_deny", downloadCancelEvent.reason) -> {
                    mView.updateDownloadStatus(BuzzVideoDownloadView.DOWNLOADSTAUTS.DOWNLOAD, 0)
                    VideoKeyRegistry.removeVideoKey(mediaKey)
                }
                StringUtils.equal("4g_deny", downloadCancelEvent.reason) -> {
                    mView.updateDownloadStatus(BuzzVideoDownloadView.DOWNLOADSTAUTS.DOWNLOAD, 0)
                }
                else -> return@let
            }
            // Reached only by the three matched reasons, so the 4g_deny case also frees the key
            // here.
            VideoKeyRegistry.removeVideoKey(mediaKey)
        }
    }

    /**
     * Handles a download exception: only the card whose key equals the event's itemId marks it
     * handled and shows ERROR. The share-guide reset happens for every event.
     */
    override fun addObserver(downloadExceptionEvent: DownloadExceptionEvent) {
        ShareGuideManager.setShowing(false)
        currentModel?.item?.let {
            val mediaKey = getVideoDownloadKey(it)
            if (downloadExceptionEvent.itemId == mediaKey) {
                downloadExceptionEvent.markHandled()
                mView.updateDownloadStatus(BuzzVideoDownloadView.DOWNLOADSTAUTS.ERROR, 0)
                VideoKeyRegistry.removeVideoKey(mediaKey)
            }
        }
    }

    /**
     * The status check and the preload run on a named background thread. UI updates are posted to
     * the main looper and applied only if currentModel is still this model, so a recycled card
     * that was rebound in the meantime keeps its new state.
     */
    override fun bindModel(model: VideoMediaModel) {
        super.bindModel(model)
        NamedThreadTask.execute({
            val utils = ServiceFactory.getService(VideoFacadeService::class.java).downloadUtils
            model.item?.let {
                val videoDownloadStatus = if (utils.getDownloadStatus(getVideoDownloadKey(it)) == IVideoDownloadUtils.FILEDOWNLOADSTATUS.FULL_DOWNLOAD)
                    BuzzVideoDownloadView.DOWNLOADSTAUTS.COMPLETE else BuzzVideoDownloadView.DOWNLOADSTAUTS.DOWNLOAD
                Handler(Looper.getMainLooper()).post {
                    if (currentModel === model) mView.updateDownloadStatus(videoDownloadStatus, 0)
                }

                // When the player settings report isEnded, an existing preload item is used, or
                // one is generated from the video; with neither, the task returns. Items that are
                // SUCCESS, FINISHED or RUNNING are not preloaded again.
                if (isPreloadEnabled()) {
                    if (ServiceFactory.getService(PlayerSettings::class.java).isEnded) {
                        val item: PreloadItem = PreloadTaskManager.getPreloadItem(it.video?.videoKey)
                            ?: it.video?.generateVideoPreloadItem()
                            ?: return@let
                        if (item.status != PreloadStatus.SUCCESS && item.status != PreloadStatus.FINISHED && item.status != PreloadStatus.RUNNING) {
                            // A missing size is looked up in item.segments under the cache size
                            // for the current network type: the Wi-Fi value on Wi-Fi and the 4G
                            // value otherwise.
                            if (item.fileSize <= 0) {
                                val segments = item.segments
                                val preloadSize = if (NetworkUtils.getNetworkType(context) == NetworkUtils.NetworkType.WIFI)
                                    AppData.inst().cacheSizeWifi else AppData.inst().cacheSize4g
                                // default preload size: 256 KB
                                item.fileSize = segments?.get(preloadSize) ?: 262144L
                            }
                            PreloadEngine.preload(item)
                        }
                    } else {
                        // When the player settings are not ended, a download dialog is shown
                        // instead, still guarded against rebinding.
                        Handler(Looper.getMainLooper()).post {
                            if (currentModel === model) utils.showDownloadDialog(mView.ctx, it, null)
                        }
                    }
                }
            }
        })

        // Runs on the calling thread right after the background task is queued, so visibility does
        // not wait for the status lookup.
        mView.setViewVisible(IBuzzVideoMediaContract.ViewType.DOWN_LOAD_VIEW,
            (isSpipeVideo(model.item)))
        // If the topic settings service exists and video download is enabled, binding immediately
        // starts the download flow at the cover-download position.
        ServiceFactory.getServiceOrNull(LegacyTopicSettings::class.java)?.let {
            if (it.isVideoDownloadEnabled()) {
                onPositionChanged(VideoCoreModel.Position.BuzzCoverDownload)
            }
        }
    }

    /**
     * Builds download data for the current item at this position and passes it, with a callback,
     * to the video source. The early return fires whenever the data is non-null. If the item is
     * null or no data is built, the let yields null and the elvis reports an error.
     */
    override fun onPositionChanged(position: VideoCoreModel.Position) {
        currentModel?.item?.let { mediaModel ->
            generateVideoDownloadData(mediaModel, position)?.let { data ->
                AppData.inst().currentActivity?.let {
                    ServiceFactory.getService(VideoSourceProvider::class.java).videoSource?.onVideoReady(data, object : VideoDownloadCallback2 {
                        override fun onProgress(mediaKey: String, total: Int, msg: String) {
                            // total is passed as the current position against a duration of 100,
                            // so onVideoProgress treats it directly as a percentage.
                            onVideoProgress(mediaKey, total, 100, data.position)

                        }

                        override fun onMessage(mediaKey: String, msg: String) {

                        }

                        override fun onTip(mediaKey: String, msg: String) {

                        }

                        override fun onFinished(mediaKey: String, success: Boolean, msg: String, errCode: Short) {
                            // Only the "already downloaded" error code is acted on here; it is
                            // treated as a 100% completion.
                            if (errCode == ErrorMsg.VIDEO_HAS_BEEN_DOWNLOAD.value) {
                                onVideoProgress(mediaKey, 100, 100, data.position)
                            }
                        }

                        override fun onComplete(mediaKey: String, success: Boolean, msg: String, errCode: Short) {
                            // On failure the share guide is reset and ERROR is shown; on success
                            // the flow runs the same completion path as a finished progress.
                            if (!success) {
                                ShareGuideManager.setShowing(false)
                                mView.updateDownloadStatus(BuzzVideoDownloadView.DOWNLOADSTAUTS.ERROR, 0)
                            } else {
                                onVideoProgress(mediaKey, 100, 100, data.position)
                            }
                        }

                        override fun onFailed(mediaKey: String, success: Boolean, msg: String, errCode: Short) {

                        }
                    }, it, mEventParamHelper)
                }
                return
            }
        } ?: ErrorReporter.report(Exception("article model is null when download."))

    }

    /**
     * Same caching and immersive navigation as play, but it navigates at once without waiting for
     * the podcast controller; sections other than "icon" go to the base routing.
     */
    override fun routeToSection(section: String?) {
        currentModel?.item?.let {
            ArticleCache.cacheArticle(it.groupId, it, true)
        }
        if (currentModel?.item?.video?.immersiveEnable == 1 || isInlinePlayEnabled()) {
            currentModel?.let {
                it.navigateToImmersiveVideo(
                    mView.ctx,
                    isSpecialCategory(),
                    mEventParamHelper
                ) {
                    withParam("category_name", mConfig.title)
                    withParam("section", section)
                    withParam("extra_from", isDetailContent())
                    withParam("extra_action", currentModel?.autoPlay)
                }
            }
            notifyObservers(BuzzCommentAction())
        } else if (section == "icon") {
            isAutoPlayEnabled()
        } else
            super.routeToSection(section)
    }

    /**
     * Out of screen means the view's bottom is above the top quarter or its top is below three
     * quarters. With a 2000 px screen, a view at y=400 with height 200 ends at 600, not below 500,
     * so it counts as on screen.
     */
    private fun isOutOfScreen(coordinate: IntArray, anchor: View): Boolean =
        with(DimenUtils.getScreenHeight(context)) {
            coordinate[1] + anchor.height < this * 0.25 || coordinate[1] > this * 0.75
        }

    /**
     * Returns false for WhatsApp shares, when mView is not a View, when the view is detached, or
     * when it lies outside the middle band. Otherwise it returns the result of the dialog shower,
     * which is told whether the host is the immersive activity.
     */
    private fun shouldShowDownloadDialog(activity: FragmentActivity, article: ArticleModel, position: VideoCoreModel.Position?): Boolean {
        if (position == VideoCoreModel.Position.WhatsAppShare) {
            return false
        }
        return (mView as? View)?.let { anchor ->
            if (!ViewCompat.isAttachedToWindow(anchor)) {
                return false
            }
            with(IntArray(2)) {
                anchor.getLocationOnScreen(this)
                if (isOutOfScreen(this, anchor)) {
                    return false
                }
                ServiceFactory.getService(DownloadVideoDialogShower::class.java)
                    .show(activity.supportFragmentManager, article, activity is BuzzImmersiveActivity)
            }

        } ?: false
    }

    private fun isInlinePlayEnabled() = true

    /**
     * Open hooks for subclasses: by default auto play is off and bindModel may preload.
     */
    open fun isAutoPlayEnabled() = false
    open fun isPreloadEnabled() = true

}
