/*
 * Shows a full-screen pager over a list of album media items (images, videos and a trailing
 * loading placeholder) and binds the header, interaction bar, music player and analytics to the
 * article behind the current page. onCreate reads the intent extras, builds the music controller,
 * observes PhotoViewerViewModel's album state and requests the first page with
 * loadByFetcherMode("0"). Each album state is appended to mediaItemList, and the first one calls
 * setupViews, which builds the pager. Page changes go through selectPage and refreashArticle,
 * which resolve the ArticleModel off the main thread and then bind presenters and report events on
 * it. currentMedia and lastArticleId are the shared state that EventBus subscribers, comment
 * handling and downloads all read, and the activity callbacks mirror their states into a separate
 * lifecycle owner used by the music player.
 */
package com.ss.android.buzz.photoviewer

import android.animation.ValueAnimator
import android.os.Bundle
import android.ss.com.uilanguage.UiLanguageManager
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import androidx.collection.LongSparseArray
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bytedance.common.utility.NetworkClient
import com.bytedance.article.common.impression.ImpressionItem
import com.bytedance.i18n.android.impression.report.ImpressionReportService
import com.bytedance.i18n.business.guide.service.IGuideService
import com.bytedance.i18n.business.video.facade.service.api.VideoFacadeService
import com.bytedance.i18n.service.ServiceManager
import com.bytedance.i18n.service.loadFirst
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.ixigua.touchtileimageview.CatchExceptionViewPager
import com.ss.android.application.article.music.factory.MusicPlayerFactory
import com.ss.android.application.article.music.factory.creator.PlayerCreator
import com.ss.android.application.article.video.api.IVideoDownloadUtils
import com.ss.android.article.ugc.event.ArticleEditedEvent as UgcArticleEditEvent
import com.ss.android.bean.download.DownloadExceptionEvent
import com.ss.android.bean.download.DownloadProgressEvent
import com.ss.android.buzz.ArticleCache
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BuzzArticleInfo
import com.ss.android.buzz.BuzzSPModel
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.component.music.MusicPlayViewModel
import com.ss.android.buzz.ArticleUtils
import com.ss.android.buzz.event.BuzzEventLogger
import com.ss.android.buzz.section.babe.ArticleEventReporter
import com.ss.android.buzz.event.v1.PhotoViewerEnterEvent as MediaViewerEnterEventV1
import com.ss.android.buzz.event.v1.PhotoViewerStayEvent as MediaViewerStayEventV1
import com.ss.android.buzz.event.v3.PhotoViewerEnterEventV3 as MediaViewerEnterEventV3
import com.ss.android.buzz.event.v3.PhotoViewerStayEventV3 as MediaViewerStayEventV3
import com.ss.android.buzz.eventbus.BuzzEvent as ArticleActionEvent
import com.ss.android.buzz.eventbus.ArticleDeleteEvent
import com.ss.android.buzz.eventbus.RefreshPositionsEvent as ArticleUpdateEvent
import com.ss.android.buzz.feed.component.follow.FollowStateCache
import com.ss.android.buzz.feed.component.action.ActionObserver as ActionListener
import com.bytedance.article.common.impression.ImpressionManager
import com.ss.android.buzz.profile.album.AlbumDataFetcherName
import com.ss.android.buzz.profile.album.AlbumMediaItem
import com.ss.android.buzz.profile.album.AlbumMediaType
import com.ss.android.buzz.section.action.CommentClickAction as CommentAction
import com.ss.android.buzz.section.action.DownloadAction
import com.ss.android.buzz.section.placeholder.BuzzSectionAction as SectionAction
import com.ss.android.buzz.section.head.BuzzHeadConfig
import com.ss.android.buzz.section.head.userhead.BuzzUserHeadPresenter
import com.ss.android.buzz.section.head.userhead.MediaViewerUserHeadView
import com.ss.android.buzz.section.interactionbar.BuzzActionBarConfig
import com.ss.android.buzz.section.interactionbar.BuzzActionModel as BuzzActionBarModel
import com.ss.android.buzz.section.interactionbar.BuzzActionBarPosition
import com.ss.android.buzz.section.interactionbar.BuzzActionBarPresenter
import com.ss.android.buzz.section.interactionbar.BuzzActionBarViewV2
import com.ss.android.buzz.section.interactionbar.IBuzzActionBarContract
import com.ss.android.buzz.section.interactionbar.helper.WhatsAppAnimationHelper
import com.ss.android.buzz.section.mediacover.presenter.MediaItemList
import com.ss.android.buzz.section.music.VolumeMonitor
import com.ss.android.buzz.section.other.BuzzArticleChallengeTagView
import com.ss.android.buzz.service.useraction.ExtendedUserActionService as IVideoRunningGod
import com.ss.android.buzz.util.extensions.mergeArticleInfo
import com.ss.android.buzz.util.extensions.createFeedActionModel as toActionBarModel
import com.ss.android.buzz.util.extensions.openDetailFromInteractionBar
import com.ss.android.buzz.util.extensions.createHeadInfoModel as toUserHeadModel
import com.ss.android.buzz.video.autoplay.AutoPlayEventHelper
import com.ss.android.framework.statistic.EventDefine
import com.ss.android.framework.statistic.ErrorReporter as ExceptionReporter
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.iconfont.IconFontImageView
import com.ss.android.immersionbar.ImmersionBar
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.uilib.base.ContextHelper
import com.ss.android.uilib.toast.ToastUtils as ToastHelper
import com.ss.android.utils.ErrorReporter as AppLogger
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.AppConfig
import com.bytedance.i18n.business.framework.legacy.service.url.FeedUrls
import com.ss.android.utils.app.UrlBuilder
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.network.ForbiddenException
import com.ss.android.utils.network.ServerRespException
import com.ss.ttvideoframework.ctr.TTMediaView
import id.co.quavinia.R
import java.util.ArrayList
import java.util.LinkedHashMap
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BuzzMediaViewerActivity : AbsAdapterFragmentActivity(), MediaPageListener,
    MediaItemInfo {

    /**
     * currentPosition lives in the companion object, so it is a single value shared by every
     * instance of this activity; only code inside this class can assign it, while other code reads
     * it through the property or currentPosition().
     */
    companion object {
        var currentPosition = 0
            private set

        fun currentPosition(): Int = currentPosition
    }

    /**
     * When true, reportPageParamsInit fills article params through ArticleEventReporter instead of
     * BuzzEventLogger, and applyArticleInfo overwrites commentNum with the refetched comment
     * count.
     */
    private var fromAction = false
    /**
     * Selects "detail" or "channel" for viewer_from, and decides whether a comment tap posts
     * OpenComment back to the detail screen or opens a new detail page.
     */
    private var fromDetail = false
    /**
     * Article holder looked up in ArticleCache by batchCacheId in onCreate; loadMediaAt checks it
     * first, and FETCHER_ONE_VIDEO mode needs its entry for dataId or the activity closes.
     */
    private var batchCache: LongSparseArray<ArticleModel>? = null
    private var batchCacheId = ""
    /**
     * Set in onSaveInstanceState and cleared in onResume; while it is true, onDestroy keeps the
     * batch cache and dataId references in ArticleCache instead of releasing them.
     */
    private var savedInstance = false
    private var categoryName = ""
    /**
     * Key from the data_fetcher_key extra, passed to loadVideoAlbum in FETCHER_VIDEO_LIST_CARD
     * mode.
     */
    private var fetcherKey: Long = 0

    /**
     * Resumed in onResume and paused in onPause, where its collected impressions are handed to the
     * impression reporter.
     */
    private val mImpressionManager: ImpressionManager<ImpressionItem> by lazy { ImpressionManager<ImpressionItem>() }
    val networkClient: NetworkClient = NetworkClient.getDefault()
    /**
     * Supplies the host used by loadArticleInfoFromNetwork and the base URL and API version used
     * by getArticleInfoAsync.
     */
    val hostConfig = ServiceManager.getService(AppConfig::class.java).getApiConfig()
    /**
     * Used only by doVideoDownloadAction to check whether a video is already fully downloaded; the
     * pager adapter receives videoDownloadUtils instead.
     */
    private var downloadUtils: IVideoDownloadUtils? =
        ServiceManager.getService(VideoFacadeService::class.java).getDownloadUtils()

    private lateinit var musicPlayViewModel: MusicPlayViewModel

    /**
     * A lifecycle owner separate from the activity, starting at INITIALIZED; onCreate, onStart,
     * onResume, onPause and onDestroy move it, and the music player created in onCreate is bound
     * to it.
     */
    private val lifecycleRegistry =
        ViewerLifecycleOwner().also { it.setLifecycleState(Lifecycle.State.INITIALIZED) }

    /**
     * Group id from the extra_data extra; it is the batch cache key in FETCHER_ONE_VIDEO mode and
     * is released from ArticleCache in onDestroy.
     */
    private var dataId: Long = 0
    /**
     * Enables the header mute control and the volume/flag wiring in tryInitIfOnlyOneVideo, and is
     * also what canShare returns.
     */
    private var onlyOneVideo = false
    // the list always ends with a loading placeholder while more pages can be fetched
    private var mediaItemList =
        MediaItemList(arrayListOf<AlbumMediaItem>().apply { addLoadingPlaceholder(this) })
    /**
     * The article for the current page; it is null from the moment a new article starts loading
     * until loadMediaAt returns, so every reader guards against null.
     */
    private var currentMedia: ArticleModel? = null
    private val sharePosition = EventDefine.SharePositionV1.BUZZ_PHOTO_VIEWER
    var mediaAdapter: MediaViewerPagerAdapter? = null
    private val viewPager by lazy { findViewById<CatchExceptionViewPager>(R.id.view_pager) }
    private var sharePositionMore = EventDefine.SharePositionV1.BUZZ_PHOTO_VIEWER_MORE
    private val videoRunningGodImpl: IVideoRunningGod by lazy {
        ServiceManager.getService(IVideoRunningGod::class.java)
    }

    /**
     * Created on first use, which needs the content view to be set; it subscribes actionListener
     * so a DownloadAction from the bar reaches doVideoDownloadAction.
     */
    private val mActionBarPresenter: IBuzzActionBarContract.ActionBarPresenter by lazy {
        val config = BuzzActionBarConfig(
            BuzzActionBarPosition.PHOTO_VIEWER, true, sharePosition, UiLanguageManager.getCurrentLocale()
        )
        BuzzActionBarPresenter(
            findViewById<BuzzActionBarViewV2>(R.id.action_bar), config, mEventParamHelper
        ).apply { addObserver(actionListener) }
    }
    /**
     * Created on first use from the header view; the config passes this activity as lifecycle
     * owner, and onAttach is called in setupViews.
     */
    private val mUserPresenter: BuzzUserHeadPresenter by lazy {
        BuzzUserHeadPresenter(
            findViewById<MediaViewerUserHeadView>(R.id.header_view),
            mEventParamHelper,
            BuzzHeadConfig(
                sharePositionMore, UiLanguageManager.getCurrentLocale(), true, true, 21,
                lifecycleOwner = this
            )
        )
    }
    /**
     * Handles only DownloadAction; other actions from the bar are ignored here, and comment taps
     * are handled by the second observer added in setupViews.
     */
    private var actionListener: ActionListener<SectionAction> = object : ActionListener<SectionAction> {
        override fun onAction(action: SectionAction) {
            when (action) {
                is DownloadAction -> {
                    doVideoDownloadAction()
                }
            }
        }
    }
    val videoDownloadUtils: IVideoDownloadUtils =
        ServiceManager.getService(VideoFacadeService::class.java).getDownloadUtils()

    /**
     * Must be non-empty or onCreate shows a toast and finishes; FETCHER_PROFILE_GALLERY mode
     * passes it to loadUserAlbum.
     */
    private var userId = ""
    /**
     * Compared against AlbumDataFetcherName names in loadByFetcherMode to choose how pages are
     * loaded.
     */
    private var albumFetcherName = ""
    /**
     * Reported as is_self_homepage; -1 when the extra is missing.
     */
    private var isSelfHomepage = -1
    private lateinit var albumViewModel: PhotoViewerViewModel
    /**
     * Updated from every album state; it decides whether the placeholder is appended again and
     * whether reaching the end of the list fetches another page.
     */
    var hasMore = true
    /**
     * Group id of the article last requested by refreashArticle, -1 before the first request; it
     * skips reloading while swiping inside one post and drops results from loads that finished too
     * late.
     */
    private var lastArticleId = -1L
    /**
     * Makes setupViews run only for the first album state.
     */
    private var initialized = false
    private var autoPlayEnabled = true
    /**
     * Tracks which side of the 150 background-alpha threshold onPageChanged last saw.
     */
    private var overlayOpaque = true
    /**
     * Timestamp taken in recordPageEntry on resume; reportPageExit turns it into stay time and
     * resets it to 0.
     */
    private var resumeTimeMillis: Long = 0
    /**
     * Positions added on each resume and each completed page selection, duplicates included;
     * reportPageExit derives slide and distinct-view counts from it and then clears it.
     */
    val viewedPositions = ArrayList<Int>()
    /**
     * A single animator reused by fadeInControls and fadeOutControls, so a new fade replaces the
     * running one.
     */
    private val alphaAnimator = ValueAnimator()

    override fun canShare(): Boolean {
        return onlyOneVideo
    }

    override fun canSwipe(): Boolean = false

    fun isAutoPlayEnabled(): Boolean {
        return autoPlayEnabled
    }

    fun hasOnlyOneVideo(): Boolean {
        return onlyOneVideo
    }

    /**
     * Null until setupViewPager assigns mediaAdapter; otherwise asks the adapter for the fragment
     * at the pager's current item.
     */
    override fun getCurrentFragment(): Fragment? {
        return mediaAdapter?.let {
            val viewPager = findViewById<CatchExceptionViewPager>(R.id.view_pager)
            it.getItem(viewPager.currentItem)
        }
    }

    fun initImmersionBar() {
        ImmersionBar.with(this)?.statusBarColor(R.color.d9)?.init()
    }

    /**
     * Also used as the scene name in tryInitIfOnlyOneVideo, where the mute flag "video_channel" is
     * read and written.
     */
    override fun getMediaUrl(): String {
        return "video_channel"
    }

    /**
     * Builds the key passed to getDownloadStatus by appending ".mp4" to the video id, so id "abc"
     * becomes "abc.mp4".
     */
    fun toMp4FileName(url: String?): String = "$url.mp4"

    override var transitionType: Int = 1

    /**
     * Called on every animator frame with the animated value, so the back button, header and top
     * background fade together.
     */
    private fun setTopAlpha(alpha: Float) {
        findViewById<IconFontImageView>(R.id.back).apply {
            this.alpha = alpha
        }
        findViewById<MediaViewerUserHeadView>(R.id.header_view).apply {
            this.alpha = alpha
        }
        findViewById<View>(R.id.top_bg).apply {
            this.alpha = alpha
        }
    }

    /**
     * The bottom counterpart of setTopAlpha, covering the action bar, its background, the audio
     * view and the challenge tag.
     */
    private fun setBottomAlpha(alpha: Float) {
        findViewById<BuzzActionBarViewV2>(R.id.action_bar).apply {
            this.alpha = alpha
        }
        findViewById<View>(R.id.bottom_bg).apply {
            this.alpha = alpha
        }
        findViewById<AudioPlayView>(R.id.audio_play_view).apply {
            this.alpha = alpha
        }
        findViewById<BuzzArticleChallengeTagView>(R.id.tag_challenge).apply {
            this.alpha = alpha
        }
    }

    private fun setTopVisibility(visibility: Int) {
        findViewById<IconFontImageView>(R.id.back).apply {
            this.visibility = visibility
        }
        findViewById<MediaViewerUserHeadView>(R.id.header_view).apply {
            this.visibility = visibility
        }
        findViewById<View>(R.id.top_bg).apply {
            this.visibility = visibility
        }
    }

    /**
     * Unlike the top group, some bottom views are conditional: the audio view changes only when
     * the current song is playable, and the challenge tag only when an "effect" entry exists and
     * the UGC challenge flag is on.
     */
    private fun setBottomVisibility(visibility: Int) {
        findViewById<BuzzActionBarViewV2>(R.id.action_bar).apply {
            this.visibility = visibility
        }
        findViewById<View>(R.id.bottom_bg).apply {
            this.visibility = visibility
        }
        currentMedia?.apply {
            if (songItem?.isPlayable == true) {
                findViewById<AudioPlayView>(R.id.audio_play_view).apply {
                    this.visibility = visibility
                }
            }
        }
        val effectChallenge = currentMedia?.sames?.firstOrNull {
            it.type == "effect" && BuzzSPModel.enableUgcChallenge.value
        }
        if (effectChallenge != null) {
            findViewById<BuzzArticleChallengeTagView>(R.id.tag_challenge).apply {
                this.visibility = visibility
            }
        }
        // The video control board is only ever hidden here, never shown, and only when the current
        // item is a video; the size check keeps currentPosition within the list, e.g. size 5
        // allows positions 0 to 4.
        if (mediaItemList.allMediaItem.size - 1 >= currentPosition &&
            mediaItemList.allMediaItem[currentPosition].mediaType == AlbumMediaType.VIDEO &&
            visibility != View.VISIBLE
        ) {
            findViewById<VideoControlView>(R.id.video_play_broad).apply {
                this.visibility = visibility
            }
        }
    }

    /**
     * Starts a 100 ms fade to transparent and then sets the top and bottom groups to GONE.
     */
    override fun onPageHidden() {
        fadeOutControls()
        setTopVisibility(View.GONE)
        setBottomVisibility(View.GONE)
    }

    /**
     * The header's visibility is the marker for shown controls, so a second call while they are
     * visible does nothing instead of restarting the fade.
     */
    override fun onPageShown() {
        if (findViewById<MediaViewerUserHeadView>(R.id.header_view).visibility == View.VISIBLE) {
            return
        }
        setTopVisibility(View.VISIBLE)
        setBottomVisibility(View.VISIBLE)
        fadeInControls()
    }

    /**
     * Clears the bound article and stops music before another article is loaded;
     * musicPlayViewModel must already be initialized, which onCreate does before any page is
     * selected.
     */
    private fun resetCurrentMedia() {
        currentMedia = null
        musicPlayViewModel.setPlaying(false)
    }

    /**
     * Results are not returned here; every mode ends in albumViewModel.albumState, whose observer
     * in onCreate merges the new items.
     */
    private fun loadByFetcherMode(cursor: String) {
        when {
            // Single-video mode builds its album from the batch cache entry for dataId; if that
            // entry is missing it shows a toast and closes.
            albumFetcherName == AlbumDataFetcherName.FETCHER_ONE_VIDEO.name -> {
                val mediaViewerStateViewModel = albumViewModel
                val cacheValue = batchCache?.get(dataId)
                if (cacheValue != null) {
                    mediaViewerStateViewModel.loadAlbumFromArticle(cacheValue)
                } else {
                    ToastHelper.show(R.string.dk, 0)
                    finish()
                }
            }
            // Profile gallery pages by cursor: "0" for the first page, then the behotTime of the
            // last list item.
            albumFetcherName == AlbumDataFetcherName.FETCHER_PROFILE_GALLERY.name -> {
                val mediaViewerStateViewModel = albumViewModel
                mediaViewerStateViewModel.loadUserAlbum(userId, cursor)
            }
            // Video list card mode loads by fetcherKey and ignores the cursor.
            albumFetcherName == AlbumDataFetcherName.FETCHER_VIDEO_LIST_CARD.name -> {
                val mediaViewerStateViewModel = albumViewModel
                mediaViewerStateViewModel.loadVideoAlbum(fetcherKey)
            }
            else -> {
                // Any other fetcher name is reported and the activity closes.
                ExceptionReporter.report(IllegalArgumentException("Wrong fetcherMode arguments"))
                finish()
            }
        }
    }

    /**
     * Applies the alpha to the root background and flips overlayOpaque only when it crosses the
     * threshold, e.g. 150 sets it false and 151 sets it true.
     */
    override fun onPageChanged(alpha: Int) {
        findViewById<ConstraintLayout>(R.id.root_view).background?.alpha = alpha
        if (alpha <= 150 && overlayOpaque) {
            overlayOpaque = false
        } else if (alpha > 150 && !overlayOpaque) {
            overlayOpaque = true
        }
    }

    fun onPageTransition(state: Int) {
    }

    /**
     * Runs the base class onStop, which the onStop override below does not call directly.
     */
    fun onStopSuper() {
        super.onStop()
    }

    /**
     * Returns null when the pager has no MediaViewerPagerAdapter, when currentPosition is past the
     * adapter count, or when the current page is not a video fragment.
     */
    private fun getCurrentVideoView(): TTMediaView? {
        val viewPager = findViewById<CatchExceptionViewPager>(R.id.view_pager)
        val adapter = viewPager.adapter as? MediaViewerPagerAdapter
        return if (adapter != null && currentPosition < adapter.count) {
            getCurrentVideoFragment()?.mediaView
        } else {
            null
        }
    }

    private fun getCurrentVideoFragment(): MediaViewerVideoFragment? {
        val viewPager = findViewById<CatchExceptionViewPager>(R.id.view_pager)
        val adapter = viewPager.adapter as? MediaViewerPagerAdapter
        return adapter?.getItem(currentPosition) as? MediaViewerVideoFragment
    }

    /**
     * Mutes both the music controller and the current video view.
     */
    private fun muteMedia() {
        musicPlayViewModel.setMuted(true)
        getCurrentVideoView()?.setMute(true)
    }

    /**
     * Besides unmuting both players, this also sets the music controller to playing.
     */
    private fun unmuteMedia() {
        musicPlayViewModel.setMuted(false)
        getCurrentVideoView()?.setMute(false)
        musicPlayViewModel.setPlaying(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDownloadExceptionEvent(event: DownloadExceptionEvent) {
    }

    /**
     * Runs once, from the first album state, because the pager needs the first page of items; the
     * volume observer mutes music and the current video whenever the volume reaches 0.
     */
    private fun setupViews() {
        initialized = true
        ServiceManager.getService(IGuideService::class.java).setGuideEnabled(false)
        (this as? LifecycleOwner)?.let { owner ->
            VolumeMonitor.volume.observe(owner, Observer<Int> { volume ->
                val mute = volume == 0
                musicPlayViewModel.setMuted(mute)
                getCurrentVideoView()?.setMute(mute)
            })
        }
        findViewById<BuzzActionBarViewV2>(R.id.action_bar).setTheme(1)
        findViewById<MediaViewerUserHeadView>(R.id.header_view).setTheme(1)
        findViewById<BuzzActionBarViewV2>(R.id.action_bar).setBackgroundResource(R.drawable.fq)
        findViewById<BuzzActionBarViewV2>(R.id.action_bar).setAnimEnable(false)
        findViewById<BuzzActionBarViewV2>(R.id.action_bar)
            .setAnimationProgress(5.0F, 0.0F, 5.0F, resources.getColor(R.color.bh))
        findViewById<MediaViewerUserHeadView>(R.id.header_view)
            .setNameShadow(5.0F, 0.0F, 5.0F, resources.getColor(R.color.bh))
        findViewById<TextView>(R.id.indexTips)
            .setShadowLayer(5.0F, 0.0F, 5.0F, resources.getColor(R.color.bh))
        // The pager must exist before the currentItem assignment and selectPage call at the end of
        // this method.
        setupViewPager()
        // The back button does not finish the activity itself; it asks the current page fragment
        // through canHandleBackPress.
        findViewById<IconFontImageView>(R.id.back).setOnClickListener {
            val adapter = findViewById<CatchExceptionViewPager>(R.id.view_pager).adapter as MediaViewerPagerAdapter
            adapter.currentFragment()?.canHandleBackPress()
        }
        // Adds a second observer next to actionListener so comment taps on the bar reach
        // handleCommentAction with the current article.
        mActionBarPresenter.reset()
        mActionBarPresenter.addObserver(object : ActionListener<SectionAction> {
            override fun onAction(action: SectionAction) {
                if (action is CommentAction) {
                    currentMedia?.let {
                        handleCommentAction(it.toActionBarModel())
                    }
                }
            }
        })
        mUserPresenter.onAttach()
        // Jumps to the start position from the intent, which fires onPageSelected through the
        // listener for any non-zero page.
        findViewById<CatchExceptionViewPager>(R.id.view_pager).currentItem = currentPosition
        // Page 0 is already the pager's current item, so setting currentItem does not trigger
        // onPageSelected and the page is selected by hand.
        if (currentPosition == 0) {
            selectPage(0)
        }
    }

    /**
     * The adapter is built over mediaItemList.allMediaItem; the album observer appends to that
     * list and then calls notifyDataSetChanged on this adapter.
     */
    private fun setupViewPager() {
        val pagerAdapter = MediaViewerPagerAdapter(
            this, supportFragmentManager,
            findViewById<VideoControlView>(R.id.video_play_broad),
            findViewById<CatchExceptionViewPager>(R.id.view_pager).id,
            mediaItemList.allMediaItem, this, videoDownloadUtils, mEventParamHelper
        )
        mediaAdapter = pagerAdapter

        findViewById<CatchExceptionViewPager>(R.id.view_pager).apply {
            adapter = mediaAdapter
        }

        // The bar count starts at the image's index within its own article, not its index in the
        // whole list.
        mActionBarPresenter.setCount(getActualGalleryPosition(currentPosition))
        mEventParamHelper.putInt("pic_ind", currentPosition)
        mEventParamHelper.putString("category_name", categoryName)

        findViewById<CatchExceptionViewPager>(R.id.view_pager).apply {
            val pageChangeListener = object : AdapterPageChangeListener(pagerAdapter) {
                private var scrolled = false
                private var prevPageSet = false
                private var lastDir = 0

                // Runs onPageShown; it is posted 1 s after the pager settles and removed when a
                // new drag starts.
                private val hideRunnable: Runnable = Runnable {
                    this@BuzzMediaViewerActivity.onPageShown()
                }

                private var lastPosition = -1

                // Every settled page change goes through selectPage, which loads and binds the
                // article behind the page.
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    this@BuzzMediaViewerActivity.selectPage(position)
                }

                override fun onPageScrollStateChanged(state: Int) {
                    // Dragging cancels the pending delayed showControls while the finger is down.
                    // At idle, it is posted again for one second later.
                    if (ViewPager.SCROLL_STATE_DRAGGING == state) {
                        removeCallbacks(hideRunnable)
                    } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                        // near the end of the list: fetch the next page
                        if (currentPosition != 0 && mediaItemList.allMediaItem.size == currentPosition + 2 && this@BuzzMediaViewerActivity.hasMore) {
                            this@BuzzMediaViewerActivity.loadByFetcherMode(mediaItemList.allMediaItem[mediaItemList.allMediaItem.size - 1].behotTime.toString())
                        }
                        // Resets the offset tracking and the latched direction so the next swipe
                        // detects its direction again.
                        trackOffset(-1)
                        onScrollDirection(0)
                        if (prevPageSet) {
                            this@BuzzMediaViewerActivity.muteMedia()
                        } else {
                            this@BuzzMediaViewerActivity.unmuteMedia()
                        }

                        postDelayed(hideRunnable, 1000)
                    }
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    offset: Int
                ) {
                    if (scrolled) {
                        if (position == 0 || mediaItemList.allMediaItem.size != (position + 1)) {
                            scrolled = false
                        }
                    }
                    // Feeds the pixel offset of each scroll frame to direction tracking.
                    trackOffset(offset)
                }

                // hides the controls once the swipe heads towards an item of another article
                private fun onScrollDirection(dir: Int) {
                    // A non-zero direction is latched until a 0 resets it, so only the first
                    // direction of a swipe counts; a 0 itself leaves no neighbour to check.
                    if (dir == 0) {
                        lastDir = dir
                    } else if (lastDir != 0) {
                        return
                    } else {
                        lastDir = dir
                    }

                    // A negative direction means the offset is growing, which points at the next
                    // page; e.g. currentPosition 3 and a negative direction check position 4.
                    val neighborPosition =
                        when {
                            lastDir < 0 -> currentPosition + 1
                            lastDir > 0 -> currentPosition - 1
                            else -> -1
                        }

                    // Controls hide only when the neighbour belongs to a different article;
                    // swiping between images of one post keeps them.
                    if (neighborPosition >= 0 &&
                        neighborPosition < mediaItemList.allMediaItem.size &&
                        currentPosition < mediaItemList.allMediaItem.size &&
                        mediaItemList.allMediaItem[neighborPosition].group_ID != mediaItemList.allMediaItem[currentPosition].group_ID
                    ) {
                        this@BuzzMediaViewerActivity.onPageHidden()
                    }
                }

                // derives the swipe direction from consecutive scroll offsets
                private fun trackOffset(offset: Int) {
                    // The first sample after a reset, or any negative offset, is only recorded;
                    // e.g. offsets 20 then 45 give lastPosition 20 < 45, so direction -1.
                    if (lastPosition > 0 && offset >= 0) {
                        if (lastPosition > offset) {
                            onScrollDirection(1)
                        }
                        if (lastPosition < offset) {
                            onScrollDirection(-1)
                        }
                    }
                    lastPosition = offset
                }
            }
            addOnPageChangeListener(pageChangeListener)
        }
    }

    /**
     * Returns a fresh insertion-ordered map filled with the common params from mEventParamHelper.
     */
    private fun buildCommonEventParams(): MutableMap<String, Any?> {
        val map = LinkedHashMap<String, Any?>()
        BuzzEventLogger.appendCommonParams(mEventParamHelper, map)
        return map
    }

    /**
     * The V1 enter event also receives the common params map; the V3 event is built from
     * mEventParamHelper alone.
     */
    private fun reportEnterEvent() {
        val enterEvent = MediaViewerEnterEventV1(mEventParamHelper)
        enterEvent.extractJsonStrings(buildCommonEventParams())
        EventDispatcher.sendEventInContext(this, enterEvent)
        val enterEventV3 = MediaViewerEnterEventV3(mEventParamHelper)
        // V3 is sent after V1.
        EventDispatcher.sendEventInContext(this, enterEventV3)
    }

    private fun fadeInControls() {
        alphaAnimator.setFloatValues(0F, 1F)
        animateControls()
    }

    private fun fadeOutControls() {
        alphaAnimator.setFloatValues(1F, 0F)
        animateControls()
    }

    /**
     * Removing old listeners first leaves exactly one update listener, so the alternating fade-in
     * and fade-out calls never stack.
     */
    private fun animateControls() {
        alphaAnimator.removeAllUpdateListeners()
        alphaAnimator.addUpdateListener { animator ->
            val alpha = animator.animatedValue as Float
            setTopAlpha(alpha)
            setBottomAlpha(alpha)
        }
        alphaAnimator.duration = 100
        alphaAnimator.start()
    }

    /**
     * V1 gets stay time in seconds and V3 in milliseconds, e.g. 2500 ms becomes 2.5 and 2500. With
     * viewedPositions [0, 0, 1, 2], slide_cnt is 3 and pic_viewed is 3.
     */
    private fun reportPageExit() {
        val inViewTime = System.currentTimeMillis() - resumeTimeMillis
        resumeTimeMillis = 0
        val stayEvent = MediaViewerStayEventV1(mEventParamHelper)
        stayEvent.setStayTime(inViewTime / 1000F)
        EventDispatcher.sendEventInContext(this, stayEvent)
        eventParamHelper.putInt("slide_cnt", viewedPositions.size - 1)
        eventParamHelper.putInt("pic_viewed", viewedPositions.distinct().size)
        // is_followed is written only when the current article has a user, and it is 1 only for a
        // cached follow state of true.
        currentMedia?.user?.let { user ->
            val isFollow = FollowStateCache.getFollowState(user.userId)
            eventParamHelper.putInt("is_followed", if (isFollow == true) 1 else 0)
        }
        val stayEventV3 = MediaViewerStayEventV3(mEventParamHelper)
        stayEventV3.setDuration(inViewTime)
        EventDispatcher.sendEventInContext(this, stayEventV3)
        // Cleared so counts start again from the next onResume.
        viewedPositions.clear()
    }

    private fun recordPageEntry() {
        // require to record viewed position
        viewedPositions.add(currentPosition)
        resumeTimeMillis = System.currentTimeMillis()
    }

    /**
     * Called once in onCreate, before any article is loaded, so only the fixed keys are set there;
     * each loaded article calls it again to add its topic, log_extra, log_pb and article params.
     */
    private fun reportPageParamsInit() {
        val params = eventParamHelper
        params.putString("viewer_from", if (fromDetail) "detail" else "channel")
        params.putInt("is_self_homepage", isSelfHomepage)
        params.putString("enter_profile_click_by", "detail_page_source")
        params.putString("detail_type", "img_viewer")
        params.putInt("is_fullscreen", 0)
        params.putString("share_type", "group")
        params.putString("Follow Position", "detail")
        params.putString("follow_source", "detail")
        params.putString("enter_profile_position", "detail")
        params.putString("video_position", "detail")
        params.putString("action_position", "detail")
        params.putString("topic_follow_position", "detail")
        params.putString("favor_position", "detail")
        params.putString("download_position", "detail")
        params.putString("repost_position", "detail")
        params.putString("comment_view_position", "img_viewer")
        params.putString("category_name", categoryName)

        currentMedia?.apply {
            val topicId = ArticleUtils.getSuperTopicId(this)
            // The super topic id wins; otherwise the plain topic id is written, and a missing
            // topic is written as the string "null".
            if (topicId != null) {
                params.putString("topic_id", topicId.toString())
            } else {
                params.putString("topic_id", topic?.id.toString())
            }
            params.putString("log_extra", logExtra)
            if (fromAction) {
                ArticleEventReporter.reportArticleEvents(this, params)
            } else {
                BuzzEventLogger.fillArticleParams(params, this)
            }
            params.putString("log_pb", logPb)
        }
    }

    /**
     * Returns the index, within the current article's items, of the first non-video item whose
     * image uri contains the uri at the given position; videos, out-of-range positions, no match
     * and exceptions all give 0. Example: [A image u1, A video, A image u2, B image] at position 2
     * returns 2, because the video is counted in the filtered list.
     */
    private fun getActualGalleryPosition(position: Int): Int {
        try {
            // An out-of-range position closes the activity, but the method still goes on to return
            // 0.
            if (mediaItemList.allMediaItem.size <= position) {
                finish()
            }
            if (mediaItemList.allMediaItem.size <= position || mediaItemList.allMediaItem[position].mediaType == AlbumMediaType.VIDEO) return 0
            val path = mediaItemList.allMediaItem[position].imageInfo.uri
            // When currentMedia is null, no item matches its group id, so the result is 0.
            val actualList =
                mediaItemList.allMediaItem
                    .filter { it.group_ID == currentMedia?.groupId }
            actualList.forEachIndexed { positionInnerCounter, item ->
                if (item.mediaType != AlbumMediaType.VIDEO && item.imageInfo.uri.contains(path)) return positionInnerCounter
            }
        }
        catch (e: Exception){
            AppLogger.reportMessage("findActualArcticleGalleryPositionByPosition:position-$position->size-${mediaItemList.allMediaItem.size}")
        }
        return 0
    }

    /**
     * The placeholder takes its id from the list size, e.g. "fake:10" for 10 items, and copies the
     * last item's behotTime so the next page request can use it as a cursor; an empty list gives
     * behotTime 0.
     */
    private fun addLoadingPlaceholder(ret: ArrayList<AlbumMediaItem>) {
        ret.add(
            AlbumMediaItem(
                media_ID = "fake:${ret.size}",
                group_ID = -1L,
                mediaType = AlbumMediaType.LOADING,
                imageInfo = BzImage(),
                behotTime = if (ret.size > 0) ret[ret.size - 1].behotTime else 0L
            )
        )
    }

    /**
     * Removes the last element only if it is a placeholder (negative group_ID); an empty list or a
     * real last item is left unchanged.
     */
    private fun removeLoadingPlaceholder(ret: ArrayList<AlbumMediaItem>) {
        if (ret.size < 1) return
        if (ret[ret.size - 1].group_ID < 0) {
            ret.removeAt(ret.size - 1)
        }
    }

    /**
     * Positions past the end return the last item, which is the placeholder while more pages
     * exist.
     */
    private fun getMediaItem(mediaListPosition: Int): AlbumMediaItem {
        if (mediaListPosition >= mediaItemList.allMediaItem.size) {
            return mediaItemList.allMediaItem[mediaItemList.allMediaItem.size - 1]
        }
        return mediaItemList.allMediaItem[mediaListPosition]
    }

    /**
     * The total includes the placeholder, so position 0 of 10 items plus a placeholder shows
     * "1/11".
     */
    private fun getIndexText(position: Int): String {
        return "${position + 1}/${mediaItemList.allMediaItem.size}"
    }

    private fun loadMediaAt(position: Int): ArticleModel? {
        // Lookup order is the batch cache, then ArticleCache, then the network. The first non-null
        // result wins, and the result is null if all three miss.
        val mediaItem = getMediaItem(position)
        return batchCache?.get(mediaItem.group_ID)
            ?: ArticleCache.getArticleByGroupId(mediaItem.group_ID)
            ?: loadArticleInfoFromNetwork(mediaItem)
    }

    /**
     * Blocks on the network, so it is only reached from the background coroutine in
     * refreashArticle. Every failure, including 403, an error response, missing data or a parse
     * error, is swallowed and ends in null.
     */
    private fun loadArticleInfoFromNetwork(mediaItem: AlbumMediaItem): ArticleModel? {
        listOf(hostConfig.getHost()).forEach { host ->
            try {
                val requestBuilder = UrlBuilder("$host${FeedUrls.ARTICLE_CONTENT_PATH}${mediaItem.group_ID}/${mediaItem.item_ID}/0")
                requestBuilder.addParam("logo", "helo")
                val resp = networkClient.get(requestBuilder.build())
                val typedResp =
                    GsonProvider.getDefaultGson().fromJson<BaseResp<ArticleModel>>(resp,
                        object : TypeToken<BaseResp<ArticleModel>>(){}.type)
                when {
                    typedResp.permissionStatus == 403 -> throw ForbiddenException(typedResp.permissionStatus)
                    // A successful response has its videos normalized before it is returned;
                    // success without data throws and ends in the same null result.
                    typedResp.isSuccess -> typedResp.data?.apply {
                        ArticleModel.normalizeVideos(this)
                        return this
                    } ?: throw NullPointerException()
                    else -> throw ServerRespException(errorCode = typedResp.errorCode, response = JsonParser().parse(resp))
                }
            } catch (e: Exception) {
            }
        }
        return null
    }

    /**
     * Reads currentMedia when the coroutine runs on the IO dispatcher; the result is null when
     * there is no current article or the request fails with anything but a 403.
     */
    private fun getArticleInfoAsync(context: CoroutineContext): Deferred<BuzzArticleInfo?> =
        GlobalScope.async(context + ThreadPools.ioDispatcher()) {
            currentMedia?.let { article ->
                try {
                    val requestBuilder =
                        UrlBuilder("${hostConfig.getBaseUrl()}/api/${hostConfig.getApiVersion()}/article/info")
                    requestBuilder.addParam("group_id", article.groupId)
                    requestBuilder.addParam("item_id", article.itemId)
                    requestBuilder.addParam("aggr_type", article.aggrType)
                    requestBuilder.addParam("context", 1)
                    requestBuilder.addParam("come_from", eventParamHelper.getString("article_come_from", ""))
                    val resp = networkClient.get(requestBuilder.build())
                    val typedResp =
                        GsonProvider.getDefaultGson().fromJson<BaseResp<BuzzArticleInfo>>(
                            resp,
                            object :
                                TypeToken<BaseResp<BuzzArticleInfo>>() {}.type
                        )
                    when {
                        typedResp.permissionStatus == 403 -> throw ForbiddenException(typedResp.permissionStatus)
                        typedResp.isSuccess -> typedResp.data ?: throw NullPointerException()
                        else -> throw ServerRespException(
                            errorCode = typedResp.errorCode,
                            response = JsonParser().parse(resp)
                        )
                    }
                } catch (e: Exception) {
                    when (e) {
                        is ForbiddenException -> {
                            // A 403 still yields a BuzzArticleInfo, with visible set to false.
                            // getActionBarInfo applies it only if it passes the visible check.
                            BuzzArticleInfo().apply {
                                visible = false
                            }
                        }
                        else -> null
                    }
                }
            }
        }

    /**
     * Merges the refetched info into currentMedia in place, refreshes the bar from it and posts an
     * ArticleUpdateEvent carrying the updated article for other subscribers.
     */
    private fun applyArticleInfo(info: BuzzArticleInfo) {
        currentMedia?.let { refetchedArticle ->
            refetchedArticle.mergeArticleInfo(info)
            if (fromAction) {
                refetchedArticle.commentNum = info.commentCount
            }
            mActionBarPresenter.restoreState(refetchedArticle.toActionBarModel())
            EventBus.getDefault().post(ArticleUpdateEvent(refetchedArticle.groupId, refetchedArticle))
        }
    }

    /**
     * A post with comments disabled only gets a toast.
     */
    private fun handleCommentAction(model: BuzzActionBarModel) {
        if (!model.userAction.enableComment) {
            ToastHelper.show(R.string.ib, 0)
            return
        }
        // From a detail page, the viewer asks the detail screen to scroll to comments and then
        // closes itself. From anywhere else, it opens the post's detail page at its comments.
        if (fromDetail) {
            currentMedia?.let {
                EventBus.getDefault().post(ArticleActionEvent.OpenComment(it.groupId, it.itemId, false))
                val adapter = findViewById<CatchExceptionViewPager>(R.id.view_pager).adapter as MediaViewerPagerAdapter
                adapter.currentFragment()?.canHandleBackPress()
            }
        } else {
            currentMedia?.let {
                // The article is put into ArticleCache before the detail page opens.
                ArticleCache.cacheArticle(it.groupId, it, true)
            }
            model.openDetailFromInteractionBar(this, mEventParamHelper, null) {
                // With no comments yet, the detail page opens with the input box; otherwise it
                // opens at the comment section.
                if (model.commentNum <= 0) withParam("open_input", true) else withParam("section", "comment")
            }
        }
    }

    /**
     * Does nothing until an article is loaded; the bar count is the image index within its article
     * from getActualGalleryPosition.
     */
    private fun bindPresenters() {
        currentMedia?.let {
            mActionBarPresenter.restoreState(it.toActionBarModel())
            mUserPresenter.refreshData(it.toUserHeadModel(), false)
            mActionBarPresenter.setCount(getActualGalleryPosition(currentPosition))
        }
    }

    // loads the article behind the current page once, then runs the page callback
    private fun refreashArticle(tag: String, onLoaded: () -> Unit) {
        if (getMediaItem(currentPosition).group_ID < 0L) {
            onPageHidden()
            return
        }
        if (lastArticleId == getMediaItem(currentPosition).group_ID) {
            onPageShown()
            onLoaded()
            return
        }
        // The id and position are captured before the coroutine so the main-thread step can
        // compare them against later selections.
        lastArticleId = getMediaItem(currentPosition).group_ID
        val groupId = lastArticleId
        val position = currentPosition
        resetCurrentMedia()
        // loadMediaAt may block on network requests, so it runs on a background thread. Binding,
        // event reporting and the page callback run on the main thread once it finishes, unless
        // another article was selected meanwhile.
        GlobalScope.launch(ThreadPools.background()) {
            val article = loadMediaAt(position)
            withContext(Dispatchers.Main) {
                if (lastArticleId != groupId) return@withContext
                currentMedia = article
                bindPresenters()
                reportPageParamsInit()
                reportEnterEvent()
                getActionBarInfo()
                onPageShown()
                onLoaded()
            }
        }
    }

    /**
     * Updates currentPosition and the "n/total" label at once; the bar count, pic_ind and
     * viewedPositions change only once the article is available, so a placeholder page records
     * nothing.
     */
    fun selectPage(position: Int) {
        val count = findViewById<CatchExceptionViewPager>(R.id.view_pager).adapter!!.count
        if (currentPosition >= count || currentPosition < 0) {
            currentPosition = 0
        }
        currentPosition = position
        findViewById<TextView>(R.id.indexTips).text = getIndexText(currentPosition)
        refreashArticle("onPageSelected") {
            if (currentMedia != null) {
                mActionBarPresenter.setCount(getActualGalleryPosition(currentPosition))
            }
            mEventParamHelper.putInt("pic_ind", getActualGalleryPosition(currentPosition))
            viewedPositions.add(position)
            mActionBarPresenter.refresh()
        }
    }

    /**
     * Nothing happens when the article forbids saving; an already fully downloaded video only gets
     * a toast.
     */
    fun doVideoDownloadAction() {
        currentMedia?.let { article ->
            if (!article.actionControl.enableSave) {
                return
            }
            val status = downloadUtils?.getDownloadStatus(toMp4FileName(article.video?.id))
            if (status == IVideoDownloadUtils.FILEDOWNLOADSTATUS.FULL_DOWNLOAD) {
                ToastHelper.show(R.string.k2, 0)
                return
            }
            // downloadState toggles between 0 and 1, and any other value becomes 0; the download
            // itself runs in DoVideoDownloadActionLambda on a background thread.
            article.downloadState = if (article.downloadState == 0) 1 else 0
            GlobalScope.launch(ThreadPools.background()) {
                DoVideoDownloadActionLambda(article, this@BuzzMediaViewerActivity).execute(this)
            }
        }
    }

    /**
     * The header mute control is shown only for a single video. In that mode the "video_channel"
     * flag is set whenever the observed count reaches 0, its current value is stored in
     * BuzzSPModel and shown on the icon, and later confirmations update the icon and report the
     * switch.
     */
    private fun tryInitIfOnlyOneVideo() {
        if (!onlyOneVideo) {
            findViewById<MediaViewerUserHeadView>(R.id.header_view).toggleMuteControl(false)
            return
        }
        findViewById<MediaViewerUserHeadView>(R.id.header_view).toggleMuteControl(true)
        videoRunningGodImpl.observeCount(this) { volume ->
            videoRunningGodImpl.setFlag("video_channel", volume == 0)
        }
        val scene = getMediaUrl()
        val isMute = videoRunningGodImpl.hasFlag(scene)
        BuzzSPModel.mediaViewerVideoMute.value = isMute
        findViewById<MediaViewerUserHeadView>(R.id.header_view)?.updateMuteIcon(isMute)
        videoRunningGodImpl.requestConfirm(this, scene) { mute ->
            findViewById<MediaViewerUserHeadView>(R.id.header_view)?.updateMuteIcon(mute)
            AutoPlayEventHelper.reportMuteSwitch(mute, mEventParamHelper)
        }
    }

    /**
     * Events whose groupId differs from currentMedia, or that arrive while no article is loaded,
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onActionEvent(event: ArticleActionEvent) {
        // Only events for the article currently shown are applied, and they are applied to
        // currentMedia.
        val currentData = currentMedia ?: return
        if (event.groupId != currentData.groupId) return
        // modify data
        when (event) {
            is ArticleActionEvent.DigStateChanged -> {
                currentData.digNum = event.digCount
                currentData.buryNum = event.buryCount
                currentData.userDig = if (event.isDigged) 1 else 0
                currentData.userBury = if (event.isBuried) 1 else 0
            }
            is ArticleActionEvent.BuzzEventSubtype -> {
                currentData.commentNum = event.commentCount
            }
            is ArticleActionEvent.RepostEvent -> {
                // Repost counts are taken unless reposting is explicitly disabled; a null flag
                // counts as enabled.
                if (currentData.actionControl.enableRepost != false) {
                    currentData.repostCount = event.repostCount
                }
            }
            is ArticleActionEvent.FavoriteStateChanged -> {
                currentData.userRepin = if (event.isFavorite) 1 else 0
            }
        }
        // notify views
        if (event.shouldRefreshActionBar) {
            mActionBarPresenter.restoreState(currentData.toActionBarModel())
        }
    }

    // 删除article
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onArticleDelete(event: ArticleDeleteEvent) {
        val currentGroupId = event.groupId
        currentMedia?.let { currentMedia ->
            if (currentGroupId == currentMedia.groupId) {
                finish()
            }
        }
    }

    // 编辑article
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onArticleEdited(event: UgcArticleEditEvent) {
        if (isFinishing) {
            return
        }
        val currentMedia = currentMedia
        if (currentMedia == null || event.groupId != currentMedia.groupId) {
            return
        }
        if (currentMedia.itemId == event.itemId) {
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDownloadProgressEvent(event: DownloadProgressEvent) {
        if (event.downloaded == event.total) {
            ToastHelper.show(R.string.hr, 0)
        }
    }

    /**
     * Mirrors the activity start into lifecycleRegistry.
     */
    override fun onStart() {
        super.onStart()
        lifecycleRegistry.setLifecycleState(Lifecycle.State.STARTED)
    }

    /**
     * onPause leaves lifecycleRegistry at CREATED, so it is raised to STARTED before RESUMED. The
     * stay timer and viewed positions restart here, and savedInstance is cleared because the
     * activity is visible again.
     */
    override fun onResume() {
        // animation
        overridePendingTransition(
            R.anim.m,
            R.anim.n
        )
        super.onResume()

        // lifecycle
        if (lifecycleRegistry.lifecycle.currentState == Lifecycle.State.CREATED) {
            lifecycleRegistry.setLifecycleState(Lifecycle.State.STARTED)
        }
        lifecycleRegistry.setLifecycleState(Lifecycle.State.RESUMED)

        mImpressionManager.resume()
        recordPageEntry()
        savedInstance = false
    }

    /**
     * Stay events are reported here, and lifecycleRegistry is stepped down through STARTED to
     * CREATED. Impressions are paused before they are collected and sent.
     */
    override fun onPause() {
        // animation
        overridePendingTransition(
            R.anim.m,
            R.anim.n
        )
        super.onPause()

        // animation
        overridePendingTransition(
            R.anim.m,
            R.anim.n
        )
        // report
        reportPageExit()

        // lifecycle
        lifecycleRegistry.setLifecycleState(Lifecycle.State.STARTED)
        lifecycleRegistry.setLifecycleState(Lifecycle.State.CREATED)

        mImpressionManager.pause()
        ImpressionReportService::class.java.loadFirst().getReporter()
            .report(this, mImpressionManager.getImpressions(), eventParamHelper)
    }

    /**
     * Hands this activity to MediaViewerEnterTransitionFixer; the base onStop is reachable through
     * onStopSuper.
     */
    override fun onStop() {
        MediaViewerEnterTransitionFixer.applyEnterTransitionFix(this)
    }

    /**
     * The three releases share one try block, so an exception stops the remaining ones in it;
     * EventBus unregistering and the cache release below run regardless.
     */
    override fun onDestroy() {
        super.onDestroy()

        // lifecycle
        lifecycleRegistry.setLifecycleState(Lifecycle.State.DESTROYED)

        try {
            musicPlayViewModel.release()
            MediaViewerImageFragment.setTileProvider(null)
            mActionBarPresenter.clear()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        EventBus.getDefault().unregister(this)

        // If the state was saved and no onResume followed, the batch cache and dataId entries stay
        // in ArticleCache.
        if (!savedInstance) {
            ArticleCache.releaseRef(batchCacheId)
            ArticleCache.releaseGroupId(dataId)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        savedInstance = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(
            R.anim.m,
            R.anim.n
        )
        // EventBus registration comes first so that the subscribers are active for the whole life
        // of the activity; onDestroy unregisters them.
        super.onCreate(savedInstanceState)

        EventBus.getDefault().register(this)

        // extract intent arguments
        dataId = intent.getLongExtra("extra_data", 0)
        onlyOneVideo = intent.getBooleanExtra("extra_only_one_video", false)
        currentPosition = intent.getIntExtra("extra_positon", 0)
        fromAction = intent.getBooleanExtra("extra_action", false)
        fromDetail = intent.getBooleanExtra("extra_from", false)
        albumFetcherName = intent.getStringExtra("album_fetcher_name") ?: ""
        userId = intent.getStringExtra("user_id") ?: ""
        isSelfHomepage = intent.getIntExtra("is_self_homepage", -1)

        // retrieve media list
        batchCacheId =
            intent.getStringExtra("extra_batch_cache_id") ?: ""
        // An empty batchCacheId still gets a lookup; loadMediaAt then falls through to
        // ArticleCache and the network when no holder entry exists.
        batchCache = ArticleCache.getArticleHolder(batchCacheId)

        // 标签
        categoryName = intent.getStringExtra("category_name") ?: ""
        fetcherKey = intent.getLongExtra("data_fetcher_key", 0)
        // The content view must be set before tryInitIfOnlyOneVideo and the lazy presenters, which
        // look up views by id.
        setContentView(R.layout.cx)
        initImmersionBar()
        tryInitIfOnlyOneVideo()

        // This runs before the player is created because PlayerCreator is given eventParamHelper's
        // "viewer_from", which this call sets.
        reportPageParamsInit()

        // mark as initialized
        lifecycleRegistry.setLifecycleState(Lifecycle.State.CREATED)
        // The music controller is bound to lifecycleRegistry rather than to the activity, so it
        // follows the states mirrored in the callbacks.
        musicPlayViewModel = ServiceManager.getService(MusicPlayerFactory::class.java).createController(
            ServiceManager.getService(MusicPlayerFactory::class.java).createPlayer(
                ServiceManager.getService(
                    PlayerCreator::class.java
                ).create(
                    1,
                    this,
                    eventParamHelper,
                    eventParamHelper.getString("viewer_from", "")
                )
            ).apply { bindLifecycle(lifecycleRegistry) }
        )
        WhatsAppAnimationHelper.putConfig(
            1,
            getString(R.string.af4),
            resources.getDrawable(R.drawable.aq5),
            resources.getDrawable(R.drawable.nl),
            resources.getColor(R.color.fi),
            resources.getColor(R.color.fi)
        )
        if (userId.isEmpty()) {
            ToastHelper.show(R.string.dk, 0)
            finish()
        }

        albumViewModel =
            ViewModelProviders.of(this@BuzzMediaViewerActivity).get(PhotoViewerViewModel::class.java)
        // An empty page shows a toast and closes the viewer. Otherwise the placeholder is swapped
        // for the new items and appended again if more remain, e.g. 10 items plus placeholder and
        // a page of 5 with more left give 15 plus placeholder, 16 in all.
        albumViewModel.albumState.observe(this@BuzzMediaViewerActivity,
            object : Observer<AlbumPageState> {
                override fun onChanged(state: AlbumPageState) {
                    hasMore = state.hasMore
                    val pageInfoList = state.albums
                    if (pageInfoList.isNullOrEmpty()) {
                        ToastHelper.show(R.string.rh, 0)
                        finish()
                        return
                    }
                    removeLoadingPlaceholder(mediaItemList.allMediaItem)
                    mediaItemList.allMediaItem.addAll(pageInfoList)
                    if (state.hasMore) addLoadingPlaceholder(mediaItemList.allMediaItem)
                    mediaAdapter?.notifyDataSetChanged()
                    // set views
                    if (!initialized)
                        setupViews()

                    mActionBarPresenter.refresh()
                }
            }
        )
        // "0" is the first-page cursor; later pages pass a placeholder's behotTime.
        loadByFetcherMode("0")
    }

    /**
     * Applies the refetched info only when it is non-null and visible, so the visible = false
     * result built for a 403 changes nothing.
     */
    private fun getActionBarInfo() {
        launch {
            val info = getArticleInfoAsync(ContextHelper.from(this@BuzzMediaViewerActivity)).await()
            if (info != null && info.visible) {
                applyArticleInfo(info)
            }
        }
    }
}
