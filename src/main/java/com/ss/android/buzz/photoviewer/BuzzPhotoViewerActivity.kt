/*
 * Shows an article's images full screen in a swipeable pager. Around the pager sit a user header,
 * an interaction bar, an index label, and an optional music player and challenge tag, all driven
 * by one ArticleModel taken from ArticleCache by the group id in the intent. onCreate reads the
 * intent, fills the shared event parameters and builds a music player bound to a private lifecycle
 * owner; initViews then wires the adapter, presenters and listeners before a fade-in animation and
 * a background fetch of fresh article info. EventBus events for the same group change that shared
 * model in place and refresh the action bar, while page changes update the index, the event
 * parameters and a list of viewed positions. onResume and onPause bracket stay-time tracking and
 * impression reporting, and they step the private lifecycle owner through matching states.
 */
package com.ss.android.buzz.photoviewer

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.ss.com.uilanguage.UiLanguageManager
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.viewpager.widget.ViewPager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.bytedance.article.common.impression.ImpressionManager
import com.bytedance.common.utility.NetworkClient
import com.bytedance.i18n.android.impression.report.ImpressionReportService
import com.bytedance.article.common.impression.ImpressionItem
import com.bytedance.i18n.business.guide.service.IGuideService
import com.bytedance.i18n.service.ServiceManager
import com.bytedance.i18n.service.loadFirst
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.ixigua.touchtileimageview.CatchExceptionViewPager
import com.ss.android.application.article.music.factory.MusicPlayerFactory
import com.ss.android.application.article.music.factory.creator.PlayerCreator
import com.ss.android.article.ugc.event.ArticleEditedEvent
import com.ss.android.buzz.ArticleCache
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BuzzArticleInfo
import com.ss.android.buzz.BuzzSPModel
import com.ss.android.buzz.account.AccountHelper
import com.ss.android.buzz.component.music.MusicPlayViewModel
import com.ss.android.buzz.ArticleUtils
import com.ss.android.buzz.event.BuzzEventLogger
import com.ss.android.buzz.section.babe.ArticleEventReporter
import com.ss.android.buzz.event.v1.PhotoViewerEnterEvent
import com.ss.android.buzz.event.v1.PhotoViewerStayEvent
import com.ss.android.buzz.event.v3.PhotoViewerEnterEventV3
import com.ss.android.buzz.event.v3.PhotoViewerStayEventV3
import com.ss.android.buzz.eventbus.RefreshPositionsEvent
import com.ss.android.buzz.eventbus.BuzzEvent
import com.ss.android.buzz.feed.component.action.ActionObserver
import com.ss.android.buzz.feed.component.follow.FollowStateCache
import com.ss.android.buzz.section.placeholder.BuzzSectionAction
import com.ss.android.buzz.section.action.CommentClickAction
import com.ss.android.buzz.section.head.BuzzHeadConfig
import com.ss.android.buzz.section.head.userhead.BuzzUserHeadPresenter
import com.ss.android.buzz.section.head.userhead.MediaViewerUserHeadView
import com.ss.android.buzz.section.interactionbar.BuzzActionBarConfig
import com.ss.android.buzz.section.interactionbar.BuzzActionBarPosition
import com.ss.android.buzz.section.interactionbar.BuzzActionBarPresenter
import com.ss.android.buzz.section.interactionbar.BuzzActionBarViewV2
import com.ss.android.buzz.section.interactionbar.BuzzActionModel
import com.ss.android.buzz.section.interactionbar.IBuzzActionBarContract
import com.ss.android.buzz.section.interactionbar.helper.WhatsAppAnimationHelper
import com.ss.android.buzz.section.music.VolumeMonitor
import com.ss.android.buzz.section.other.BuzzArticleChallengeTagView
import com.ss.android.buzz.util.extensions.mergeArticleInfo
import com.ss.android.buzz.util.extensions.openDetailFromInteractionBar
import com.ss.android.buzz.util.extensions.createFeedActionModel
import com.ss.android.buzz.util.extensions.createHeadInfoModel
import com.ss.android.detailaction.DetailActionParams
import com.ss.android.framework.statistic.EventDefine
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.iconfont.IconFontImageView
import com.ss.android.immersionbar.ImmersionBar
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.uilib.base.ContextHelper
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.utils.ApiConfig
import com.ss.android.utils.AppConfig
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.app.UrlBuilder
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.network.ForbiddenException
import com.ss.android.utils.network.ServerRespException
import com.ss.android.utils.scheduler.TaskScheduler
import id.co.quavinia.R
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.coroutines.CoroutineContext

/**
 * Acts as the host for the image pages: as MediaPageListener it gets page show/hide and alpha
 * callbacks, and it decides whether the chrome (header, action bar, index) is visible.
 */
class BuzzPhotoViewerActivity : AbsAdapterFragmentActivity(), MediaPageListener {

    companion object {
        const val EXTRA_DATA = "extra_data"
        /**
         * Intent keys read in onCreate: EXTRA_DATA carries the group id, EXTRA_POSITION the
         * starting image index, EXTRA_ACTION sets fromUserPage and EXTRA_FROM sets isFromDetail.
         */
        const val EXTRA_POSITION = "extra_positon"
        const val EXTRA_ACTION = "extra_action"
        const val EXTRA_FROM = "extra_from"
    }

    override fun onPageShown() {
        setUserHeadVisibility(View.VISIBLE)
        setActionBarVisibility(View.VISIBLE)
    }

    override fun onPageHidden() {
        setUserHeadVisibility(View.GONE)
        setActionBarVisibility(View.GONE)
    }

    /**
     * Returns the adapter's item at the pager's current index, or null while no adapter exists,
     * which is the case before initViews runs or when it finishes early for a missing article.
     */
    override fun getCurrentFragment(): Fragment? {
        return if (pagerAdapter != null) {
            val viewPager = findViewById<CatchExceptionViewPager>(R.id.view_pager)
            pagerAdapter!!.getItem(viewPager.currentItem)
        } else {
            null
        }
    }

    /**
     * Set only in onCreate from the intent, and mArticleModel reads it lazily, so nothing may
     * touch mArticleModel before onCreate assigns this; otherwise the lookup would run with 0 and
     * its result would be kept for good.
     */
    var articleId: Long = 0
        private set
    val networkClient: NetworkClient = NetworkClient.getDefault()
    val appConfig: ApiConfig = ServiceManager.getService(AppConfig::class.java).getApiConfig()
    private val mImpressionManager: ImpressionManager<ImpressionItem> by lazy { ImpressionManager<ImpressionItem>() }
    /**
     * Every part of the screen shares this one instance, which is why event handlers change its
     * fields directly instead of passing payloads along.
     */
    private val mArticleModel: ArticleModel? by lazy { ArticleCache.getArticleByGroupId(articleId) }
    /**
     * Separate from the activity's own lifecycle; the music player is bound to it, and onCreate,
     * onStart, onResume, onPause and onDestroy move it through the states.
     */
    private val viewerLifecycleOwner: ViewerLifecycleOwner = ViewerLifecycleOwner().apply {
        setLifecycleState(Lifecycle.State.INITIALIZED)
    }
    private var startTimeMs: Long = 0
    /**
     * Records the starting position on each resume and every page selected after it;
     * sendStayPageEvent turns it into slide and distinct-view counts and then clears it.
     */
    val positionList = ArrayList<Int>()
    private val actionBarSharePosition: DetailActionParams = EventDefine.SharePositionV1.BUZZ_PHOTO_VIEWER_MORE
    /**
     * Starts as the generic photo-viewer position and switches to the "self" variant in initViews
     * when the author is the current account; mUserPresenter reads it lazily, so the switch must
     * come before the presenter is first used.
     */
    private var actionParam: DetailActionParams = EventDefine.SharePositionV1.BUZZ_PHOTO_VIEWER_MORE
    private val viewPager: CatchExceptionViewPager by lazy { findViewById<CatchExceptionViewPager>(R.id.view_pager) }
    var pagerAdapter: TouchTileImagePagerAdapter? = null
    var position: Int = 0
    private var fromUserPage = false
    private var touchEventOpacity = true
    // 入场动画结束前为 true
    private var isEntering = true
    private lateinit var musicPlayViewModel: MusicPlayViewModel
    /**
     * Created on first use from the action_bar view, so it needs setContentView to have run; the
     * share position passed here is fixed and does not follow actionParam.
     */
    private val mActionBarPresenter: IBuzzActionBarContract.ActionBarPresenter by lazy {
        val config = BuzzActionBarConfig(
            BuzzActionBarPosition.PHOTO_VIEWER,
            true,
            actionBarSharePosition,
            UiLanguageManager.getCurrentLocale()
        )
        BuzzActionBarPresenter(
            findViewById<BuzzActionBarViewV2>(R.id.action_bar),
            config,
            mEventParamHelper
        )
    }

    /**
     * Lazy, and captures actionParam when first built; initViews touches it only after possibly
     * switching actionParam to the self variant.
     */
    private val mUserPresenter: BuzzUserHeadPresenter by lazy {
        val view = findViewById<MediaViewerUserHeadView>(R.id.header_view)
        val eventHelper = mEventParamHelper
        val config = BuzzHeadConfig(
            actionParam,
            UiLanguageManager.getCurrentLocale(),
            true,
            true,
            21,
            lifecycleOwner = this
        )
        BuzzUserHeadPresenter(view, eventHelper, config)
    }
    /**
     * Set when state is saved and cleared on resume; onDestroy releases the cached article only
     * when this is false, so a destruction that follows a state save keeps the cache entry.
     */
    private var needReport = false

    /**
     * Reports true only until the enter animation's end callback clears isEntering.
     */
    override fun canSwipe(): Boolean = isEntering

    /**
     * Shows or hides the bottom chrome. The audio view and the challenge tag change only when
     * their content exists, under the same conditions initViews uses, so views hidden there for
     * lack of music or challenge stay hidden.
     */
    private fun setActionBarVisibility(isVisible: Int) {
        findViewById<BuzzActionBarViewV2>(R.id.action_bar).visibility = isVisible
        findViewById<View>(R.id.bottom_bg).visibility = isVisible
        val article = mArticleModel
        if (article != null) {
            val music = article.songItem
            if (music != null && music.isPlayable) {
                findViewById<AudioPlayView>(R.id.audio_play_view).visibility = isVisible
            }
        }
        findViewById<TextView>(R.id.indexTips).visibility = isVisible
        // Matches only a "same" entry of type "effect" while the UGC challenge setting is on;
        // otherwise the tag is left untouched.
        if (mArticleModel?.sames?.find {
                it.type == "effect" && BuzzSPModel.enableUgcChallenge.value
            } != null) {
            findViewById<BuzzArticleChallengeTagView>(R.id.tag_challenge).visibility = isVisible
        }
    }

    /**
     * Top counterpart of setActionBarVisibility; both are called together on page show/hide and at
     * the start of the enter animation.
     */
    private fun setUserHeadVisibility(isVisible: Int) {
        findViewById<IconFontImageView>(R.id.back).visibility = isVisible
        findViewById<MediaViewerUserHeadView>(R.id.header_view).visibility = isVisible
        findViewById<View>(R.id.top_bg).visibility = isVisible
    }

    //是否是从详情页进入的
    private var isFromDetail: Boolean = false
    /**
     * The lifecycle owner and the EventBus registration are set before super.onCreate, and
     * onDestroy undoes both.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        viewerLifecycleOwner.setLifecycleState(Lifecycle.State.CREATED)
        EventBus.getDefault().register(this)
        super.onCreate(savedInstanceState)
        // The intent values are read before addArticleData and initViews, since both depend on
        // articleId, position, fromUserPage and isFromDetail.
        this.articleId = intent.getLongExtra(EXTRA_DATA, 0)
        this.position = intent.getIntExtra(EXTRA_POSITION, 0)
        this.fromUserPage = intent.getBooleanExtra(EXTRA_ACTION, false)
        this.isFromDetail = intent.getBooleanExtra(EXTRA_FROM, false)
        setContentView(R.layout.cx)
        initStatusBar()
        // Must run before the player is created, because the player receives the "viewer_from"
        // value this call stores; when the article is missing it returns early and the player gets
        // "" instead.
        addArticleData()
        val musicService = ServiceManager.getService(MusicPlayerFactory::class.java)
        val musicPlayer = ServiceManager.getService(MusicPlayerFactory::class.java).createPlayer(
            ServiceManager.getService(PlayerCreator::class.java).create(
                1,
                this,
                getEventParamHelper(),
                getEventParamHelper().getString("viewer_from", "")
            )
        )
        // The player follows viewerLifecycleOwner rather than the activity, and the lifecycle
        // methods below set that owner's state.
        musicPlayer.bindLifecycle(viewerLifecycleOwner)
        musicPlayViewModel = musicService.createController(musicPlayer)

        initViews()

        WhatsAppAnimationHelper.putConfig(
            1,
            getString(R.string.af4),
            getResources().getDrawable(R.drawable.aq5),
            getResources().getDrawable(R.drawable.nl),
            getResources().getColor(R.color.fi),
            getResources().getColor(R.color.fi)
        )
        // Paired with TaskScheduler.end using the same key in onDestroy.
        TaskScheduler.begin("ENTER_PHOTO_VIEWER")
    }

    /**
     * Marks that the system saved state, so onDestroy keeps the cached article unless a later
     * onResume clears the flag.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        needReport = true
    }

    fun initStatusBar() {
        ImmersionBar.with(this)?.statusBarColor(R.color.d9)?.init()
    }

    /**
     * Builds the whole screen from the cached article and finishes the activity when the article
     * is absent or its image lists disagree; both exits come before the pager, presenters and
     * events are set up.
     */
    private fun initViews() {
        ServiceManager.getService(IGuideService::class.java).setGuideEnabled(false)
        val article = mArticleModel
        if (article == null) {
            finish()
            return
        }

        (this as? LifecycleOwner)?.let { owner ->
            VolumeMonitor.volume.observe(owner, Observer<Int> { volume ->
                // 系统音量为 0 时静音
                musicPlayViewModel.setMuted(volume != null && volume == 0)
            })
        }
        val music = article.songItem
        if (music != null && music.isPlayable) {
            findViewById<AudioPlayView>(R.id.audio_play_view).visibility = View.VISIBLE
            findViewById<AudioPlayView>(R.id.audio_play_view).bindAudio(music.coverUrl, music.musicName ?: "")
            musicPlayViewModel.bindMusic(music)
            musicPlayViewModel.playStatus().observe(this, Observer {
                findViewById<AudioPlayView>(R.id.audio_play_view).setNewStatus(it.second)
            })
        } else {
            findViewById<AudioPlayView>(R.id.audio_play_view).visibility = View.GONE
        }

        // Runs after the music setup, so an inconsistent article still gets its player bound
        // before the activity finishes.
        if (checkFakeArticle(article)) {
            finish()
            return
        }

        val user = article.user
        // Switching to the self share position here takes effect because mUserPresenter has not
        // been created yet.
        if (user != null && AccountHelper.isSelf(user.userId)) {
            actionParam = EventDefine.SharePositionV1.BUZZ_PHOTO_VIEWER_MORE_SELF
        }
        findViewById<TextView>(R.id.indexTips).text = getIndexTips(position)

        findViewById<BuzzActionBarViewV2>(R.id.action_bar).setTheme(1)
        findViewById<MediaViewerUserHeadView>(R.id.header_view).setTheme(1)

        if (WhatsAppAnimationHelper.getConfig().isPicDetailAnimationEnable) {
            findViewById<BuzzActionBarViewV2>(R.id.action_bar).setAnimEnable(true)
        } else {
            findViewById<BuzzActionBarViewV2>(R.id.action_bar).setAnimEnable(false)
        }

        findViewById<BuzzActionBarViewV2>(R.id.action_bar).setAnimationProgress(5F, 0F, 5F, getResources().getColor(R.color.aj))
        findViewById<MediaViewerUserHeadView>(R.id.header_view).setNameShadow(5F, 0F, 5F, getResources().getColor(R.color.aj))
        findViewById<TextView>(R.id.indexTips).setShadowLayer(5f, 0f, 5f, getResources().getColor(R.color.aj))

        // The adapter gets the start position as well, and the pager is moved to that same index
        // right after, so the first page shown matches the intent.
        val adapter = TouchTileImagePagerAdapter(
            supportFragmentManager,
            findViewById<CatchExceptionViewPager>(R.id.view_pager).id,
            article,
            position
        )
        pagerAdapter = adapter
        findViewById<CatchExceptionViewPager>(R.id.view_pager).adapter = pagerAdapter
        findViewById<CatchExceptionViewPager>(R.id.view_pager).currentItem = position
        // Primes the action bar count and the "pic_ind" event parameter for the first page, since
        // onPageSelected fires only on later changes.
        mActionBarPresenter.setCount(position)
        mEventParamHelper.putValue("pic_ind", position)
        findViewById<CatchExceptionViewPager>(R.id.view_pager).addOnPageChangeListener(
            object : AdapterPageChangeListener(adapter) {
                // 滑到最后一页时置为 true
                private var reachedLastPage = false

                // Keeps the activity's position, the index label, the action bar count and
                // "pic_ind" in step with the visible page, and appends the page to positionList
                // for the stay event.
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    this@BuzzPhotoViewerActivity.position = position
                    findViewById<TextView>(R.id.indexTips).text = getIndexTips(position)
                    mActionBarPresenter.setCount(position)
                    mEventParamHelper.putValue("pic_ind", position)
                    positionList.add(position)
                    mActionBarPresenter.refresh()
                }

                // A drag begins in the dragging state. One that starts on the last image sets the
                // flag, so the idle state that follows can show the end-of-list toast. When
                // position is 0, no toast is shown, so a single-image article never shows it.
                override fun onPageScrollStateChanged(state: Int) {
                    if (ViewPager.SCROLL_STATE_DRAGGING == state) {
                        // Example with 4 images: a drag that starts on index 3 gives nextIndex 4,
                        // which equals the size, so the flag is set and the following idle state
                        // shows the toast.
                        val nextIndex = position + 1
                        mArticleModel?.galleryList?.let { images ->
                            if (nextIndex == images.size) {
                                reachedLastPage = true
                            }
                        }
                    } else if (state == ViewPager.SCROLL_STATE_IDLE && reachedLastPage && position != 0) {
                        mArticleModel?.galleryList?.let { images ->
                            if (images.size == position + 1) {
                                ToastUtils.show(R.string.ab2, Toast.LENGTH_SHORT)
                            }
                        }
                    }
                }

                // Clears the flag as soon as a scroll reports a page other than the last one, so a
                // drag that started at the end and moved back shows no toast; page 0 always clears
                // it, which keeps single-image articles quiet.
                override fun onPageScrolled(pagePosition: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    if (reachedLastPage) {
                        if (pagePosition != 0) {
                            mArticleModel?.galleryList?.let { images ->
                                if (images.size == pagePosition + 1) {
                                    return
                                }
                            }
                        }
                        reachedLastPage = false
                    }
                }
            })
        // Reset runs before restoreState, so the bar starts from the article's own counts and
        // flags.
        mActionBarPresenter.reset()

        mActionBarPresenter.restoreState(article.createFeedActionModel())
        // Only comment clicks are handled here; the click rebuilds the action model from the
        // article at that moment, so it sees any counts changed by events since setup.
        mActionBarPresenter.addObserver(object : ActionObserver<BuzzSectionAction> {
            override fun onAction(action: BuzzSectionAction) {
                if (action is CommentClickAction) {
                    handleCommentAction(article.createFeedActionModel())
                }
            }
        })
        mUserPresenter.onAttach()
        mUserPresenter.refreshData(article.createHeadInfoModel())
        // The fade-in, the article info request and the enter events start only after the pager
        // and presenters are ready, since each of them uses that state.
        startEnterAnimation()
        getActionBarInfo()
        sendEnterEvent()

        // The back button does not finish the activity itself; it asks the current page fragment
        // to handle the back press.
        findViewById<IconFontImageView>(R.id.back).setOnClickListener {
            (findViewById<CatchExceptionViewPager>(R.id.view_pager).adapter as TouchTileImagePagerAdapter)
                .currentFragment?.canHandleBackPress()
        }

        //挑战话题UI
        val challenge = article.sames?.find {
            it.type == "effect" && BuzzSPModel.enableUgcChallenge.value
        }
        // The click callback records that the challenge was clicked; without a challenge the tag
        // is unbound and hidden for the rest of the session.
        if (challenge != null) {
            findViewById<BuzzArticleChallengeTagView>(R.id.tag_challenge).bindChallenge(challenge, getEventParamHelper()) {
                BuzzSPModel.clickUgcChallengeFab.value = true
            }
        } else {
            findViewById<BuzzArticleChallengeTagView>(R.id.tag_challenge).bindChallenge(null)
            findViewById<BuzzArticleChallengeTagView>(R.id.tag_challenge).visibility = View.GONE
        }
    }

    /**
     * Closes the viewer when the article it shows is edited; the handler runs on the posting
     * thread, and both group and item ids must match.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onArticleEdited(event: ArticleEditedEvent) {
        if (isFinishing) {
            return
        }

        if (mArticleModel?.groupId == event.groupId && mArticleModel?.itemId == event.itemId) {
            finish()
        }

    }

    /**
     * Runs on the main thread and ignores events for other groups, so counts from other articles
     * never reach this model.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onActionEvent(event: BuzzEvent) {
        if (event.groupId != articleId) {
            return
        }

        // 因为 Activity 内所有都是用的同一个 Article Model
        // 所以更新 Model 即可，无需传送对应的 Payload 了
        val article = mArticleModel ?: return
        // Each branch copies the event's values onto the shared model; the boolean states are
        // stored as 1 or 0.
        when (event) {
            is BuzzEvent.FavoriteStateChanged -> {
                article.userRepin = if (event.isFavorite) 1 else 0
            }

            is BuzzEvent.DigStateChanged -> {
                article.digNum = event.digCount
                article.buryNum = event.buryCount
                article.userDig = if (event.isDigged) 1 else 0
                article.userBury = if (event.isBuried) 1 else 0
            }

            is BuzzEvent.BuzzEventSubtype -> {
                article.commentNum = event.commentCount
            }

            is BuzzEvent.ShareEvent -> {
                // A share count is applied only when the article's action control enables sharing,
                // so a disabled share keeps its old count.
                if (article.actionControl.resolveEnableShare()) {
                    article.shareNum = event.shareCount
                }
            }

            is BuzzEvent.RepostEvent -> {
                article.repostCount = event.repostCount
            }
        }
        // The bar is rebuilt from the changed model only when the event asks for it; otherwise the
        // new values wait for the next restoreState.
        if (event.shouldRefreshActionBar) {
            mActionBarPresenter.restoreState(article.createFeedActionModel())
        }
    }

    /**
     * Fades the root background from 0 to 255 over 200 ms through onPageChanged; the chrome is
     * shown when the animation starts and swiping is switched off when it ends.
     */
    private fun startEnterAnimation() {
        val animator = ValueAnimator.ofInt(0, 255)
        animator.duration = 200L
        animator.addUpdateListener {
            onPageChanged(it.animatedValue as Int)
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                isEntering = false
            }

            override fun onAnimationStart(animation: Animator) {
                setUserHeadVisibility(View.VISIBLE)
                setActionBarVisibility(View.VISIBLE)
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        animator.start()
    }

    /**
     * Applies fresh server info only when it arrives and is visible; a forbidden response comes
     * back as an invisible result and is ignored like a failure.
     */
    private fun getActionBarInfo() {
        launch {
            val articleInfo = getArticleInfoAsync(ContextHelper.from(this@BuzzPhotoViewerActivity)).await()
            if (articleInfo != null && articleInfo.visible) {
                updateArticleInfo(articleInfo)
            }
        }
    }

    /**
     * Runs the request on the IO dispatcher combined with the given context; it yields null when
     * there is no article or on any failure, and an info with visible = false on a 403.
     */
    private fun getArticleInfoAsync(context: CoroutineContext): Deferred<BuzzArticleInfo?> {
        return GlobalScope.async(context + ThreadPools.ioDispatcher()) {
            val article = mArticleModel
            var articleInfo: BuzzArticleInfo? = null
            if (article != null) {
                try {
                    // The URL is the configured base plus "/api/", the API version and
                    // "/article/info", with the article's ids, aggr type, context 1 and the
                    // "article_come_from" event value as query parameters.
                    val urlBuilder = UrlBuilder(
                        appConfig.getBaseUrl() + "/api/" + appConfig.getApiVersion() + "/article/info"
                    )
                    urlBuilder.addParam("group_id", article.groupId)
                    urlBuilder.addParam("item_id", article.itemId)
                    urlBuilder.addParam("aggr_type", article.aggrType)
                    urlBuilder.addParam("context", 1)
                    urlBuilder.addParam("come_from", getEventParamHelper().getString("article_come_from", ""))
                    val resp = networkClient.get(urlBuilder.build())
                    val baseResp = GsonProvider.getDefaultGson().fromJson<BaseResp<BuzzArticleInfo>>(
                        resp,
                        object : TypeToken<BaseResp<BuzzArticleInfo>>() {}.type
                    )
                    // Permission status is checked before the success flag, so a 403 always takes
                    // the forbidden path even when other fields say failure.
                    if (baseResp.permissionStatus == 403) {
                        throw ForbiddenException(baseResp.permissionStatus)
                    }
                    if (!baseResp.isSuccess) {
                        throw ServerRespException(baseResp.errorCode, null, JsonParser().parse(resp))
                    }
                    // A success response with no data throws inside the try and so also ends as
                    // null.
                    articleInfo = baseResp.data!!
                } catch (e: Exception) {
                    articleInfo = null
                    // 无权限时返回一个不可读的结果
                    if (e is ForbiddenException) {
                        articleInfo = BuzzArticleInfo()
                        articleInfo.visible = false
                    }
                }
            }
            articleInfo
        }
    }

    /**
     * Merges the server info into the shared model, refreshes the action bar and posts
     * RefreshPositionsEvent with the article, passing the update to other subscribers of that
     * event.
     */
    private fun updateArticleInfo(articleInfo: BuzzArticleInfo) {
        val article = mArticleModel ?: return
        article.mergeArticleInfo(articleInfo)
        // Only viewers opened with the EXTRA_ACTION flag take the server comment count directly.
        if (fromUserPage) {
            article.commentNum = articleInfo.commentCount
        }
        mActionBarPresenter.restoreState(article.createFeedActionModel())
        EventBus.getDefault().post(RefreshPositionsEvent(article.groupId, article))
    }

    /**
     * onPause leaves the viewer owner at CREATED, so on return it is lifted to STARTED first and
     * then to RESUMED; stay timing restarts and the saved-state flag is cleared here.
     */
    override fun onResume() {
        super.onResume()
        if (viewerLifecycleOwner.lifecycle.currentState == Lifecycle.State.CREATED) {
            viewerLifecycleOwner.setLifecycleState(Lifecycle.State.STARTED)
        }
        viewerLifecycleOwner.setLifecycleState(Lifecycle.State.RESUMED)
        mImpressionManager.resume()
        startStayTiming()
        needReport = false
    }

    override fun onStart() {
        super.onStart()
        viewerLifecycleOwner.setLifecycleState(Lifecycle.State.STARTED)
    }

    /**
     * The current position is the first entry of each stay period, so slide_cnt counts moves after
     * it.
     */
    private fun startStayTiming() {
        positionList.add(position)
        startTimeMs = java.lang.System.currentTimeMillis()
    }

    /**
     * Sends the stay time twice, in seconds for the v1 event and in milliseconds for v3; for
     * example, 2500 ms gives 2.5 and 2500.
     */
    private fun sendStayPageEvent() {
        val duration = java.lang.System.currentTimeMillis() - startTimeMs
        startTimeMs = 0
        val stayEvent = PhotoViewerStayEvent(mEventParamHelper)
        stayEvent.setStayTime(duration / 1000f)
        EventDispatcher.sendEventInContext(this, stayEvent)

        // Example: positionList [0, 1, 2, 1] gives slide_cnt 3 and pic_viewed 3, because the
        // distinct set is {0, 1, 2}.
        getEventParamHelper().putValue("slide_cnt", positionList.size - 1)
        getEventParamHelper().putValue("pic_viewed", positionList.toSet().size)
        val article = mArticleModel
        if (article != null) {
            article.user?.let { user ->
                getEventParamHelper().putValue(
                    "is_followed",
                    if (FollowStateCache.getFollowState(user.userId) == true) 1 else 0
                )
            }
        }
        val stayEventV3 = PhotoViewerStayEventV3(mEventParamHelper)
        stayEventV3.setDuration(duration)
        EventDispatcher.sendEventInContext(this, stayEventV3)
        // Cleared so the next resume starts a fresh period.
        positionList.clear()
    }

    /**
     * Sent once from initViews; the v1 event also gets the common parameters built into a map.
     */
    private fun sendEnterEvent() {
        val enterEvent = PhotoViewerEnterEvent(mEventParamHelper)
        enterEvent.extractJsonStrings(buildEventExtraParams())
        EventDispatcher.sendEventInContext(this, enterEvent)
        val enterEventV3 = PhotoViewerEnterEventV3(mEventParamHelper)
        EventDispatcher.sendEventInContext(this, enterEventV3)
    }

    private fun buildEventExtraParams(): MutableMap<String, Any?> {
        val map = LinkedHashMap<String, Any?>()
        BuzzEventLogger.appendCommonParams(mEventParamHelper, map)
        return map
    }

    // 添加统计信息
    private fun addArticleData() {
        // Fills the shared event parameters that the player, presenters and events read later;
        // without an article nothing is stored.
        val article = mArticleModel ?: return
        getEventParamHelper().putValue("viewer_from", if (isFromDetail) "detail" else "channel")
        if (article.joinedTopic != null) {
            getEventParamHelper().putValue("follow_group_type", "joined_topic")
        }
        getEventParamHelper().putValue("enter_profile_click_by", "detail_page_source")
        getEventParamHelper().putValue("detail_type", "img_viewer")
        getEventParamHelper().putValue("is_fullscreen", 0)
        getEventParamHelper().putValue("share_type", "group")
        // A super-topic id takes precedence; otherwise the article's topic id is stored as text,
        // so a missing topic gives the string "null".
        val topicId = ArticleUtils.getSuperTopicId(article)
        if (topicId != null) {
            getEventParamHelper().putValue("topic_id", topicId)
        } else {
            getEventParamHelper().putValue("topic_id", article.topic?.id.toString())
        }
        getEventParamHelper().putValue("log_extra", article.logExtra)
        // Viewers opened with the EXTRA_ACTION flag report article events through
        // ArticleEventReporter, and all others fill the article parameters through
        // BuzzEventLogger.
        if (fromUserPage) {
            ArticleEventReporter.reportArticleEvents(article, getEventParamHelper())
        } else {
            BuzzEventLogger.fillArticleParams(getEventParamHelper(), article)
        }
        getEventParamHelper().putValue("Follow Position", "detail")
        getEventParamHelper().putValue("follow_source", "detail")
        getEventParamHelper().putValue("enter_profile_position", "detail")
        getEventParamHelper().putValue("video_position", "detail")
        getEventParamHelper().putValue("action_position", "detail")
        getEventParamHelper().putValue("topic_follow_position", "detail")
        getEventParamHelper().putValue("favor_position", "detail")
        getEventParamHelper().putValue("download_position", "detail")
        getEventParamHelper().putValue("repost_position", "detail")
        getEventParamHelper().putValue("log_pb", article.logPb)
        getEventParamHelper().putValue("comment_view_position", "img_viewer")
    }

    /**
     * The stay event goes out first, while positionList and startTimeMs still hold this period;
     * the owner then steps down from RESUMED to STARTED to CREATED.
     */
    override fun onPause() {
        super.onPause()
        sendStayPageEvent()
        viewerLifecycleOwner.setLifecycleState(Lifecycle.State.STARTED)
        viewerLifecycleOwner.setLifecycleState(Lifecycle.State.CREATED)
        mImpressionManager.pause()
        // Impressions collected by the manager are reported on every pause, after the manager
        // itself is paused.
        ImpressionReportService::class.java.loadFirst().getReporter().report(
            this,
            mImpressionManager.getImpressions(),
            getEventParamHelper()
        )
    }

    /**
     * Release and clearing run inside a try so that an exception there still leaves EventBus
     * unregistered and the task ended.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewerLifecycleOwner.setLifecycleState(Lifecycle.State.DESTROYED)
        try {
            musicPlayViewModel.release()
            // Clears a static field on TouchTileImageFragment so it no longer holds a provider
            // after this viewer is gone.
            TouchTileImageFragment.rectProvider = null
            mActionBarPresenter.clear()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        EventBus.getDefault().unregister(this)
        if (!needReport) {
            ArticleCache.releaseGroupId(articleId)
        }
        // Closes the task opened in onCreate under the same key.
        TaskScheduler.end("ENTER_PHOTO_VIEWER")
    }

    /**
     * Receives background alpha from 0 to 255, from the enter animation or the pages, and flips
     * touchEventOpacity at the threshold; for example, 100 clears it and 200 sets it again.
     */
    override fun onPageChanged(alpha: Int) {
        findViewById<ConstraintLayout>(R.id.root_view).background?.alpha = alpha
        // 透明度低于 150 视为半透明
        if (alpha <= 150) {
            if (touchEventOpacity) {
                touchEventOpacity = false
            }
        } else if (!touchEventOpacity) {
            touchEventOpacity = true
        }
    }

    /**
     * Zero-based position to one-based label; position 0 of 5 images gives "1/5".
     */
    private fun getIndexTips(position: Int): String {
        return "${position + 1}/${mArticleModel?.galleryList?.size}"
    }

    /**
     * Comments disabled gives a toast. When opened from a detail page, that page is asked to open
     * comments and this viewer backs out. Otherwise the article is cached and the detail page
     * opened on the comment section.
     */
    private fun handleCommentAction(model: BuzzActionModel) {
        if (!model.userAction.enableComment) {
            ToastUtils.show(R.string.ib, Toast.LENGTH_SHORT)
            return
        }
        if (isFromDetail) {
            // 从详情页进入时通知详情页打开评论，并退出当前页面
            mArticleModel?.let {
                EventBus.getDefault().post(
                    BuzzEvent.OpenComment(
                        it.groupId,
                        it.itemId,
                        false
                    )
                )
                (findViewById<CatchExceptionViewPager>(R.id.view_pager).adapter as TouchTileImagePagerAdapter)
                    .currentFragment?.canHandleBackPress()
            }
        } else {
            // The article is put back into the cache before the detail page opens.
            mArticleModel?.let {
                ArticleCache.cacheArticle(it.groupId, it, true)
            }
            model.openDetailFromInteractionBar(this, mEventParamHelper, null) {
                // With no comments yet the detail opens the input box, otherwise it jumps to the
                // comment section; for example, commentNum 0 sets "open_input".
                if (model.commentNum <= 0) {
                    withParam("open_input", true)
                } else {
                    withParam("section", "comment")
                }
            }
        }
    }

    // 图片列表与图片信息列表不一致时视为异常数据
    private fun checkFakeArticle(model: ArticleModel): Boolean {
        // Not fake when only galleryList exists, or when both lists exist with equal sizes (3 and
        // 3); every other case, including a missing galleryList or sizes 3 and 2, is treated as
        // fake.
        if (model.imageList == null && model.galleryList != null) {
            return false
        }
        if (model.imageList != null && model.galleryList != null) {
            if (model.imageList!!.size == model.galleryList!!.size) {
                return false
            }
        }
        return true
    }

    /**
     * The override below does not call super, so this method is the way to run the framework
     * onStop for this activity.
     */
    fun callSuperOnStop() {
        super.onStop()
    }

    fun onDragStateChanged(state: Int) {
    }

    /**
     * Hands this activity to PhotoViewerEnterTransitionFixer.applyEnterTransitionFix instead of
     * calling super.onStop directly.
     */
    override fun onStop() {
        PhotoViewerEnterTransitionFixer.applyEnterTransitionFix(this)
    }

    fun getViewerType(): Int = 1

}
