/*
 * Binds one ArticleModel into the detail sub-content container and routes later page events to the
 * card it built. bind fills the tag cell and meta-info views, then inflates at most one ViewStub
 * for the media card: bindRepostCard when the model has a repostArticle, bindMainCard otherwise,
 * with the layout picked by detailType and then by poll type or listStyle. The video branches keep
 * their presenter in mediaPresenter, and the video and main gallery branches store an autoplay
 * strategy, so onActionBarAction, onSourceChanged, onViewHidden and onDestroy reach whatever bind
 * created. A private LifecycleRegistry is moved only by this class's lifecycle callbacks, and the
 * music player created in bind observes that registry instead of the fragment. On a second bind
 * the stubs are usually gone, because an inflated ViewStub removes itself from the hierarchy, so
 * findViewById returns null and the card branch does nothing.
 */
package com.ss.android.buzz.detail

import android.content.Context
import android.os.Bundle
import android.ss.com.uilanguage.UiLanguageManager
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.bytedance.i18n.business.video.facade.service.api.VideoFacadeService
import com.bytedance.i18n.router.openUrl
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.article.music.factory.MusicPlayerFactory
import com.ss.android.application.article.music.factory.creator.PlayerCreator
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BuzzMusic
import com.ss.android.buzz.NoOpBuzzFeatureHook
import com.ss.android.buzz.isNotFoundPost
import com.ss.android.buzz.base.BuzzAbsFragment
import com.ss.android.buzz.card.podcastcard.section.config.PodCastRepostConfig
import com.ss.android.buzz.card.podcastcard.section.config.PodCastRepostHeadConfig
import com.ss.android.buzz.card.podcastcard.section.presenter.PodCastCardPresenter
import com.ss.android.buzz.card.podcastcard.section.presenter.PodCastCoverPresenter
import com.ss.android.buzz.card.podcastcard.view.BuzzPodCastCoverView
import com.ss.android.buzz.card.podcastcard.view.BuzzPodCastRepostMediaView
import com.ss.android.buzz.component.music.MusicPlayViewModel
import com.ss.android.buzz.eventbus.model.ShareActionEvent
import com.ss.android.buzz.feed.lifecycle.NormalLifecycleOwner
import com.ss.android.buzz.podcast.event.PodCastLocation
import com.ss.android.buzz.richspan.RichSpanTextView
import com.ss.android.buzz.section.babe.ArticleRepostNoImageView
import com.ss.android.buzz.section.babe.ArticleRepostRightImageView
import com.ss.android.buzz.section.babe.ArticleRepostThreeImageView
import com.ss.android.buzz.section.head.BuzzHeadLocaleConfig
import com.ss.android.buzz.section.mediacover.IBuzzVideoMediaContract
import com.ss.android.buzz.section.mediacover.config.DefaultMediaCoverConfig
import com.ss.android.buzz.section.mediacover.config.FallbackMediaCoverConfig
import com.ss.android.buzz.section.mediacover.config.FlaggedMediaCoverConfig
import com.ss.android.buzz.section.mediacover.config.HeadAutoPlayMediaCoverConfig
import com.ss.android.buzz.section.mediacover.config.HeadDefaultMediaCoverConfig
import com.ss.android.buzz.section.mediacover.config.HeadExtrasMediaCoverConfig
import com.ss.android.buzz.section.mediacover.config.HeadMediaCoverConfig
import com.ss.android.buzz.section.mediacover.config.HeadSectionMediaCoverConfig
import com.ss.android.buzz.section.mediacover.config.MinimalMediaCoverConfig
import com.ss.android.buzz.section.mediacover.config.TitledHeadMediaCoverConfig
import com.ss.android.buzz.section.mediacover.config.TitledMediaCoverConfig
import com.ss.android.buzz.section.mediacover.presenter.BuzzGalleryCoverPresenter
import com.ss.android.buzz.section.mediacover.presenter.BuzzVideoMediaPresenter
import com.ss.android.buzz.section.mediacover.presenter.GalleryCoverPresenter
import com.ss.android.buzz.section.mediacover.presenter.ImageMediaCoverPresenter
import com.ss.android.buzz.section.mediacover.presenter.ImageCoverPresenter2
import com.ss.android.buzz.section.mediacover.presenter.MediaCoverPollPresenter
import com.ss.android.buzz.section.mediacover.presenter.MediaCoverPresenter2
import com.ss.android.buzz.section.mediacover.presenter.PollCoverPresenter
import com.ss.android.buzz.section.mediacover.presenter.RepostMediaCoverPresenter
import com.ss.android.buzz.section.mediacover.presenter.TextPollCoverPresenter
import com.ss.android.buzz.section.mediacover.presenter.MediaCoverPresenter3
import com.ss.android.buzz.section.mediacover.view.BuzzGalleryCoverView
import com.ss.android.buzz.section.mediacover.view.BuzzImagePollCoverView
import com.ss.android.buzz.section.mediacover.view.BuzzImagePollRepostCoverView
import com.ss.android.buzz.section.mediacover.view.BuzzImageRepostMediaView
import com.ss.android.buzz.section.mediacover.view.BuzzImageTextCardMediaRepostView
import com.ss.android.buzz.section.mediacover.view.BuzzImageTextCardMediaView
import com.ss.android.buzz.section.mediacover.view.BuzzTextPollCoverView
import com.ss.android.buzz.section.mediacover.view.BuzzTextPollRepostCoverView
import com.ss.android.buzz.section.mediacover.view.BuzzTextRepostView
import com.ss.android.buzz.section.mediacover.view.BuzzVideoMediaViewNewCard
import com.ss.android.buzz.section.mediacover.view.BuzzVideoRepostMediaView
import com.ss.android.buzz.section.other.BuzzArticleMetaInfoViewGroup
import com.ss.android.buzz.section.other.BuzzArticleTagCellView
import com.ss.android.buzz.section.prelink.BuzzPreLinkCardView
import com.ss.android.buzz.section.prelink.PreLinkData
import com.ss.android.buzz.section.prelink.PreLinkPresenter
import com.ss.android.buzz.util.extensions.createContentModel
import com.ss.android.buzz.util.extensions.createGalleryCoverModel
import com.ss.android.buzz.util.extensions.createImageRepostMediaModel
import com.ss.android.buzz.util.extensions.createImageTextMediaModel
import com.ss.android.buzz.util.extensions.createImageTextRepostModel
import com.ss.android.buzz.util.extensions.createPodCastMediaModel
import com.ss.android.buzz.util.extensions.createPodCastRepostMediaModel
import com.ss.android.buzz.util.extensions.createPollCoverModel
import com.ss.android.buzz.util.extensions.createPollRepostCoverModel
import com.ss.android.buzz.util.extensions.createTextRepostModel
import com.ss.android.buzz.util.extensions.createVideoMediaModel
import com.ss.android.buzz.util.extensions.createVideoRepostMediaModel
import com.ss.android.buzz.util.extensions.getLinkPreViewValidInfo
import com.ss.android.buzz.video.VideoCoreModel
import com.ss.android.buzz.view.BuzzDetailSubContentView
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.StatisticBundleHelper
import com.ss.android.uilib.base.page.AbsFragment
import com.ss.android.utils.ApiConfig
import com.ss.android.utils.AppConfig
import com.ss.ttvideoframework.api.FragmentHolder
import com.ss.ttvideoframework.api.LayerEvent
import id.co.quavinia.R
import org.greenrobot.eventbus.EventBus
import java.util.Locale

/**
 * Buzz 详情的 SubContentView 的 presenter
 */
class BuzzDetailPresenter(
    private val activity: FragmentActivity,
    private val mEventParamHelper: EventParamHelper,
    private val normalLifeCycleOwner: NormalLifecycleOwner,
    private val containerFragment: BuzzAbsFragment,
    private val container: BuzzDetailSubContentView,
    private val config: BuzzDetailConfig
) : BuzzDetailLifecycleListener {
    /**
     * Set only by the two video branches (repost detailType 5 and main detailType 5). For every
     * other card it stays null, so onViewHidden, onActionBarAction and onDestroy have no video to
     * act on.
     */
    private var mediaPresenter: IBuzzVideoMediaContract.VideoPresenter? = null
    /**
     * Set by the video branches and by the main gallery branch. bind hands it fromPage as its last
     * step, and onSourceChanged forwards later sources. It is not cleared between binds.
     */
    private var strategy: AutoPlayStrategy? = null
    /**
     * Created lazily by initMusicComponent on the first bind and reused after that. Until then
     * setMuted has no effect.
     */
    private var musicPlayer: MusicPlayViewModel? = null
    /**
     * Song item of the most recently bound model, possibly null. Only the main gallery branch
     * reads it, when it builds a MusicAutoPlayStrategy.
     */
    private var music: BuzzMusic? = null
    /**
     * Stored by setFromPage and read only at the end of bind. setFromPage must therefore run
     * before bind if the strategy is to receive the page at bind time.
     */
    private var fromPage: String? = null
    private var isSpecialType = false
    private var isVideo = false
    private var layout: ViewGroup? = null
    /**
     * Looked up once at construction and passed to the poll cover presenters, both main and
     * repost.
     */
    private val settings: ApiConfig = ServiceFactory.getService(AppConfig::class.java).getApiConfig()
    /**
     * Read once when the presenter is built. Every config in this class gets this value, so a UI
     * language change after construction is not reflected in cards bound later.
     */
    private val locale: Locale = UiLanguageManager.getCurrentLocale()
    private var downloadUtils =
        ServiceFactory.getService(VideoFacadeService::class.java).downloadUtils
    /**
     * Registry owned by containerFragment but driven only by the callbacks below. It starts at
     * INITIALIZED, so anything bound to it, the music player in particular, sees no events before
     * the first onResume.
     */
    private val lifecycleRegistry = LifecycleRegistry(containerFragment)
    /**
     * Jumping straight to RESUMED makes the registry dispatch every intermediate event to its
     * observers in order: for example, from INITIALIZED they receive ON_CREATE, ON_START and
     * ON_RESUME.
     */
    override fun onResume() {
        lifecycleRegistry.currentState = (Lifecycle.State.RESUMED)
    }

    /**
     * Going from RESUMED to CREATED makes the registry dispatch ON_PAUSE and then ON_STOP. Pause
     * and stop therefore look the same to observers.
     */
    override fun onPause() {
        lifecycleRegistry.currentState = (Lifecycle.State.CREATED)
    }

    /**
     * Only the video presenter is told to stop. The registry state is left as it is, so the music
     * player is not paused by this call.
     */
    override fun onViewHidden() {
        mediaPresenter?.onPageStop()
    }

    /**
     * Same target state as onPause. If onPause already ran, the state is already CREATED and the
     * registry dispatches nothing new.
     */
    override fun onStop() {
        lifecycleRegistry.currentState = (Lifecycle.State.CREATED)
    }

    /**
     * actionbar 点击回调
     */
    fun onActionBarAction() {
        // Reports the action-bar position to the video presenter. For non-video cards
        // mediaPresenter is null and the call does nothing.
        mediaPresenter?.onPositionChanged(VideoCoreModel.Position.BuzzDetailActionBar)
    }

    /**
     * The registry moves to DESTROYED first, so the music player observing it gets its down events
     * before the video view is released.
     */
    override fun onDestroy() {
        lifecycleRegistry.currentState = (Lifecycle.State.DESTROYED)
        try {
            mediaPresenter?.releaseView()
        } catch (e: Throwable) {
            throw e
        }
    }

    /**
     * Builds the music controller only once: PlayerCreator makes the player source from the
     * activity, the shared event helper and its viewer_from param (defaulting to an empty string),
     * MusicPlayerFactory wraps it in a player, and the player is bound to this class's registry
     * before being wrapped in a controller.
     */
    private fun initMusicComponent() {
        if (musicPlayer == null) {
            val factory = ServiceFactory.getService(MusicPlayerFactory::class.java)
            musicPlayer =
                factory.createController(
                    ServiceFactory.getService(MusicPlayerFactory::class.java).createPlayer(
                        ServiceFactory.getService(PlayerCreator::class.java).create(
                            1, activity, mEventParamHelper,
                            mEventParamHelper.getParam("viewer_from", "")
                        )
                    ).apply {
                        // The anonymous owner exposes lifecycleRegistry, not the fragment's own
                        // lifecycle, so the player follows only onResume, onPause, onStop and
                        // onDestroy of this presenter.
                        bindLifecycle(object : LifecycleOwner {
                            override fun getLifecycle(): LifecycleRegistry {
                                return lifecycleRegistry
                            }
                        })
                    }
                )
        }
    }

    fun onSourceChanged(s: String?) {
        // No-op until a video or main gallery card has built a strategy.
        strategy?.onPageEvent(s)
    }

    fun setLayout(layout: ViewGroup) {
        this.layout = layout
    }

    /**
     * Both branches post to the default EventBus with containerFragment as payload. The flag only
     * selects the event type, FragmentHolder when true and LayerEvent when false, and subscribers
     * decide what each one means.
     */
    fun postVisibilityEvent(updateFeedListState: Boolean) {
        if (updateFeedListState) {
            EventBus.getDefault().post(FragmentHolder(containerFragment))
        } else {
            EventBus.getDefault().post(LayerEvent(containerFragment))
        }
    }

    /**
     * 点击 topic 时的跳转
     * @param s
     */
    private fun go2AnyWhere(s: String) {
        // Builds a child helper tagged with the tag cell class name and adds the click position.
        // source_category_name is added only when category_name is non-empty, so an empty category
        // leaves the key out rather than sending a blank value. bind passes this method to the tag
        // cell as its topic click handler.
        val newHelper = EventParamHelper(mEventParamHelper, BuzzArticleTagCellView::class.java.name).apply {
            put("topic_click_position", "content_detail")
            val categoryName = mEventParamHelper.getParam("category_name")
            if (!TextUtils.isEmpty(categoryName)) {
                put("source_category_name", categoryName)
            }
        }
        // Copies the helper's params into a new Bundle, which travels with the routed URL so the
        // opened page can continue the statistics.
        val data = StatisticBundleHelper.fillBundle(Bundle(), newHelper)
        openUrl(s, data)
    }

    fun setFromPage(s: String) {
        fromPage = s
    }

    fun setMuted(muted: Boolean) {
        // No effect before the first bind, since musicPlayer is created there.
        musicPlayer?.setMuted(muted)
    }

    /**
     * 收到ArticleModel之后的回调，进行 **所有**数据的绑定
     * @param context
     * @param mArticleModel
     * @param callback
     */
    override fun bind(
        context: Context,
        mArticleModel: ArticleModel,
        callback: ((Int, EventParamHelper) -> Unit)?
    ) {
        // Stored before the card is built because the main gallery branch reads it when it builds
        // its strategy. initMusicComponent itself does not use it.
        music = mArticleModel.songItem
        initMusicComponent()
        isVideo = mArticleModel.articleClass == "Video"
        isSpecialType = mArticleModel.listStyle == 67
        val publishTime = mArticleModel.publishTime
        // The vote count is taken from the main post first, then from the reposted post, then 0.
        val status = mArticleModel.pollInfo?.totalCount
            ?: mArticleModel.repostArticle?.pollInfo?.totalCount
            ?: 0
        // Despite its name, this local holds impressionCount. It is the fourth bindSuperTopic
        // argument and is distinct from mArticleModel.modifyTime, which is passed second.
        val modifyTime = mArticleModel.impressionCount
        // With no poll on either model, -1 is passed in place of the vote count.
        if (mArticleModel.pollInfo == null && mArticleModel.repostArticle?.pollInfo == null) {
            container.requireViewById<BuzzArticleTagCellView>(R.id.tag_view)
                .bindSuperTopic(
                    publishTime,
                    mArticleModel.modifyTime,
                    -1,
                    modifyTime, null, null, null,
                    this::go2AnyWhere, null, null, null
                )
        } else {
            // Reached when either model has a poll. status then comes from the fallback chain: for
            // example, with no poll on the main post and 42 votes on the reposted one, 42 is
            // passed, and a poll whose totalCount is null gives 0.
            container.requireViewById<BuzzArticleTagCellView>(R.id.tag_view)
                .bindSuperTopic(
                    publishTime,
                    mArticleModel.modifyTime, status,
                    modifyTime, null, null, null,
                    this::go2AnyWhere, null, null, null
                )
        }
        // Same main-then-repost fallback as the vote count, with 0L meaning no end time.
        val deadline = mArticleModel.pollInfo?.endTime
            ?: mArticleModel.repostArticle?.pollInfo?.endTime
            ?: 0L
        // endTime is compared against the current time in seconds. For example, with endTime 1000
        // and a clock of 1_000_500 ms (1000 s), the poll counts as ended and the tag cell switches
        // back to the default publish time after the bindSuperTopic call above.
        if (deadline != 0L && deadline <= System.currentTimeMillis() / 1000) {
            container.requireViewById<BuzzArticleTagCellView>(R.id.tag_view).showDefaultPublishTime()
        }
        // The meta-info view, named createModel here, gets the location info and the first entry
        // of sames. Each one is stamped in place with impression id, group id, article class and
        // category, and is passed as null when absent, or when sames is empty.
        val createModel =
            container.requireViewById<BuzzArticleMetaInfoViewGroup>(R.id.meta_info_view)
        createModel.bindChallenge(
            mArticleModel.locationInfo?.apply {
                imprId = mArticleModel.imprId.toString()
                groupId = mArticleModel.groupId
                articleClass = mArticleModel.articleClass
                val categoryName = mEventParamHelper.getParam("category_name")
                // category_name may be missing from the helper, in which case categoryId becomes
                // an empty string rather than null.
                categoryId = categoryName ?: ""
            },
            mArticleModel.sames?.firstOrNull()?.apply {
                imprId = mArticleModel.imprId.toString()
                groupId = mArticleModel.groupId
                articleClass = mArticleModel.articleClass
                val categoryName = mEventParamHelper.getParam("category_name")
                categoryId = categoryName ?: ""
            },
            mEventParamHelper
        )
        // One child helper, with comment_view_position set to detail_page, is shared by whichever
        // card is built, repost or main, despite its name.
        val repostParamsHelper = EventParamHelper(mEventParamHelper, "subContentEventParamsHelper")
        repostParamsHelper.put("comment_view_position", "detail_page")
        // bindRepostCard returns Unit, which is non-null, so the elvis branch runs only when
        // repostArticle is null. Exactly one of the two card binders is called.
        mArticleModel.repostArticle?.let {
            bindRepostCard(it, mArticleModel, repostParamsHelper)
        } ?: bindMainCard(mArticleModel, repostParamsHelper, context, callback)
        // Runs after the card is built so that a strategy created there receives fromPage. When no
        // video or gallery branch ran, strategy is still null or still holds one from an earlier
        // bind.
        strategy?.onPageEvent(fromPage)
    }

    /**
     * 绑定.repost.article如果有的话
     * @param originModel 原贴
     * @param articleModel 转评贴
     * @param repostParamsHelper
     */
    private fun bindRepostCard(originModel: ArticleModel, articleModel: ArticleModel, repostParamsHelper: EventParamHelper) {
        // A missing original post has its detailType overwritten with 12. This mutates the model,
        // which then falls into the gallery branch below.
        if (originModel.isNotFoundPost()) {
            originModel.detailType = 12
        }
        // The layout is chosen from the reposted post's detailType, while the card models are
        // built from the outer post through the createXxxRepost extensions. originModel is the
        // reposted post and articleModel is the outer one.
        when (originModel.detailType) {
            // The stub's root is searched for the repost_video view. If the stub or that view is
            // missing, or the repost video model is null, nothing is bound and mediaPresenter and
            // strategy keep their previous values.
            5 -> container.findViewById<ViewStub>(R.id.repost_video_stub)?.inflate()?.let { repostVideoCover ->
                repostVideoCover.findViewById<BuzzVideoRepostMediaView>(R.id.repost_video)?.run {
                    MediaCoverPresenter3(
                        this, repostParamsHelper, TitledHeadMediaCoverConfig(
                            locale,
                            repostParamsHelper.getParam("category_name"), containerFragment as AbsFragment,
                            BuzzHeadLocaleConfig(locale, containerFragment as AbsFragment)
                        ),
                        null,
                        null
                    ).apply {
                        articleModel.createVideoRepostMediaModel()?.let {
                            bindModel(it)
                            // Taken from the MediaCoverPresenter3 receiver after bindModel. Here
                            // onHostResume and the strategy come after binding, unlike the main
                            // video branch, which builds the strategy and resumes first.
                            mediaPresenter = videoCoverPresenter
                            mediaPresenter?.let { presenter ->
                                presenter.onHostResume()
                                // findViewById is called on the BuzzVideoRepostMediaView receiver,
                                // so the strategy gets the inner video_media_cover view, which may
                                // be null.
                                strategy = VideoAutoPlayStrategy(
                                    presenter,
                                    findViewById<BuzzVideoMediaViewNewCard>(R.id.video_media_cover)
                                )
                            }
                        }
                    }
                }
            }
            // The stub's root view must itself be a BuzzImageTextCardMediaRepostView, or nothing
            // is bound. The presenter is attached to the view before the model is bound.
            15 -> container.findViewById<ViewStub>(R.id.repost_image_text_stub)?.inflate()?.let {
                (it as? BuzzImageTextCardMediaRepostView)?.run {
                    val cardPresenter = ImageMediaCoverPresenter(
                        this, repostParamsHelper, HeadExtrasMediaCoverConfig(
                            locale,
                            containerFragment as AbsFragment,
                            BuzzHeadLocaleConfig(locale, containerFragment as AbsFragment)
                        ),
                        null, null, RichSpanTextView.defaultConfig()
                    )
                    setPresenter(cardPresenter)
                    articleModel.createImageTextRepostModel()?.let { cardPresenter.bindModel(it) }
                }
            }
            // articleModel.repostArticle is the same post as originModel here. Poll type 0 gets
            // the text poll repost card, type 1 the image poll repost card, and any other type,
            // including a null pollInfo, inflates nothing.
            14 ->
                if (articleModel.repostArticle?.pollInfo?.type == 0) {
                    container.findViewById<ViewStub>(R.id.repost_text_poll_stub)?.inflate()?.let {
                        (it as? BuzzTextPollRepostCoverView)?.run {
                            RepostMediaCoverPresenter(
                                this, repostParamsHelper, HeadDefaultMediaCoverConfig(
                                    locale,
                                    containerFragment as AbsFragment,
                                    BuzzHeadLocaleConfig(locale, containerFragment as AbsFragment)
                                ),
                                settings
                            ).run {
                                articleModel.createPollRepostCoverModel()?.let {
                                    bindModel(it)
                                }
                            }
                        }
                    }
                } else {
                    // The returns below only end the method early. No code follows the when, so
                    // they behave like falling through.
                    if (articleModel.repostArticle?.pollInfo?.type == 1) {
                        container.findViewById<ViewStub>(R.id.repost_image_poll_stub)?.inflate()?.let {
                            (it as? BuzzImagePollRepostCoverView)?.run {
                                PollCoverPresenter(
                                    this, repostParamsHelper, HeadMediaCoverConfig(
                                        locale,
                                        containerFragment as AbsFragment,
                                        BuzzHeadLocaleConfig(locale, containerFragment as AbsFragment)
                                    ),
                                    settings
                                ).run {
                                    articleModel.createPollRepostCoverModel()?.let {
                                        // The keep-expire flag is set before binding, as in the
                                        // main image poll branch. Neither text poll branch sets
                                        // it.
                                        setKeepPollExpire(true)
                                        bindModel(it)
                                    }
                                }
                            }
                        }
                        return
                    }
                    return
                }
            // This text repost card hands its model to onPreLinkChanged rather than to a bindModel
            // call.
            13 -> container.findViewById<ViewStub>(R.id.text_repost_stub)?.inflate()?.let {
                (it as? BuzzTextRepostView)?.run {
                    MediaCoverPresenter2(
                        this, repostParamsHelper,
                        HeadSectionMediaCoverConfig(
                            locale,
                            containerFragment as AbsFragment,
                            BuzzHeadLocaleConfig(locale, containerFragment as AbsFragment)
                        )
                    ).run {
                        articleModel.createTextRepostModel()?.let {
                            onPreLinkChanged(it)
                        }
                    }
                }
            }
            // Also receives every not-found post, through the detailType rewrite at the top of
            // this method.
            7, 12 -> container.findViewById<ViewStub>(R.id.repost_gallery_stub)?.inflate()?.let {
                (it as? BuzzImageRepostMediaView)?.run {
                    GalleryCoverPresenter(
                        this, repostParamsHelper,
                        HeadAutoPlayMediaCoverConfig(
                            locale,
                            containerFragment as AbsFragment,
                            BuzzHeadLocaleConfig(locale, containerFragment as AbsFragment),
                            config.supportAutoPlay()
                        ),
                        containerFragment as LifecycleOwner, normalLifeCycleOwner, NoOpBuzzFeatureHook.INSTANCE, null, null
                    ).run {
                        articleModel.createImageRepostMediaModel()?.let {
                            // The model is bound, then normalLifeCycleOwner resumed. This matches
                            // the main gallery branch, so keep the two in step.
                            bindModel(it)
                            normalLifeCycleOwner.onResume()
                        }
                    }
                }
            }
            // The root view is shadowed as it in the inner let, and the presenter is built with
            // the detail podcast location.
            19 -> container.findViewById<ViewStub>(R.id.repost_podcast_stub)?.inflate()?.let {
                (it as? BuzzPodCastRepostMediaView)?.let {
                    PodCastCardPresenter(
                        it, repostParamsHelper, PodCastRepostHeadConfig(
                            locale, containerFragment as AbsFragment,
                            BuzzHeadLocaleConfig(locale, containerFragment as AbsFragment)
                        ),
                        PodCastLocation.DETAIL, null, null
                    ).run {
                        articleModel.createPodCastRepostMediaModel()?.let {
                            bindModel(it)
                        }
                    }
                }
            }
            // detailType 0 picks a layout from the reposted post's listStyle: 0 gives no image, 2
            // gives three images, 1 or 3 give a right-side image, and any other value gives the
            // same text repost card as detailType 13. The first three views bind the outer model
            // directly, without a presenter.
            0 ->
                when (originModel.listStyle) {
                    0 -> container.findViewById<ViewStub>(R.id.long_article_no_image_repost_stub)?.inflate()?.let {
                            (it as? ArticleRepostNoImageView)?.bind(
                                articleModel, repostParamsHelper
                            )
                        }
                    2 -> container.findViewById<ViewStub>(R.id.long_article_three_image_repost_stub)?.inflate()?.let {
                            (it as? ArticleRepostThreeImageView)?.bind(
                                articleModel, repostParamsHelper
                            )
                        }
                    1, 3 -> container.findViewById<ViewStub>(R.id.long_article_right_image_repost_stub)?.inflate()?.let {
                            (it as? ArticleRepostRightImageView)?.bind(
                                articleModel, repostParamsHelper
                            )
                        }
                    else -> container.findViewById<ViewStub>(R.id.text_repost_stub)?.inflate()?.let {
                            (it as? BuzzTextRepostView)?.run {
                                MediaCoverPresenter2(
                                    this, repostParamsHelper,
                                    HeadSectionMediaCoverConfig(
                                        locale,
                                        containerFragment as AbsFragment,
                                        BuzzHeadLocaleConfig(locale, containerFragment as AbsFragment)
                                    )
                                ).run {
                                    articleModel.createTextRepostModel()
                                        ?.let {
                                            onPreLinkChanged(it)
                                        }
                                }
                            }
                        }
                }
            else -> return
        }
    }

    /**
     * Builds the card for a post with no repostArticle, chosen by the post's own detailType.
     * Unlisted types return without inflating anything.
     */
    private fun bindMainCard(
        mArticleModel: ArticleModel,
        repostParamsHelper: EventParamHelper,
        context: Context,
        callback: ((Int, EventParamHelper) -> Unit)?
    ) {
        when (mArticleModel.detailType) {
            5 -> {
                // The root must be a BuzzVideoMediaViewNewCard for the detail style, the detail
                // media tag and the strategy view to apply. Otherwise those steps see null.
                val videoCover = container.findViewById<ViewStub>(R.id.post_video_stub_new)?.inflate()
                val videoView = videoCover?.findViewById<View>(R.id.post_video) as IBuzzVideoMediaContract.VideoView
                BuzzVideoMediaPresenter(
                    context,
                    videoView,
                    repostParamsHelper, TitledMediaCoverConfig(
                        locale,
                        title = repostParamsHelper.getParam("category_name"),
                        fragment = containerFragment as AbsFragment
                    ),
                    null, null
                ).run {
                    (videoCover as? BuzzVideoMediaViewNewCard)?.setDetailStyle(true)
                    (videoCover as? BuzzVideoMediaViewNewCard)?.mediaTag = "detail"
                    // The strategy is set before onHostResume and bindModel. mediaPresenter
                    // and the callback (type 5) follow only after bindModel.
                    strategy = VideoAutoPlayStrategy(
                        this,
                        videoCover as? BuzzVideoMediaViewNewCard
                    )
                    onHostResume()
                    bindModel(mArticleModel.createVideoMediaModel())
                    mediaPresenter = this
                    // The only place callback is invoked, with 5 and the shared helper. Other
                    // cards never notify the caller.
                    callback?.invoke(5, repostParamsHelper)
                }
            }
            7, 12 -> {
                // Safe cast: a missing stub or a different root type gives null. The music
                // strategy is still built then, with a null view, and no presenter is bound.
                val galleryView = container.findViewById<ViewStub>(R.id.gallery_stub)?.inflate() as? BuzzGalleryCoverView
                // Built before the gallery presenter, from the player and song prepared at the
                // start of bind. The player is still null only if initMusicComponent had not run,
                // which bind rules out.
                strategy = MusicAutoPlayStrategy(
                    musicPlayer,
                    music,
                    galleryView
                )
                galleryView?.run {
                    BuzzGalleryCoverPresenter(
                        this, repostParamsHelper, FlaggedMediaCoverConfig(
                            locale, true, containerFragment as AbsFragment, config.supportAutoPlay()
                        ),
                        normalLifeCycleOwner, NoOpBuzzFeatureHook.INSTANCE, null, null
                    ).run {
                        // The main gallery model is built with false, and the same
                        // normalLifeCycleOwner is passed to the presenter and resumed right after
                        // binding.
                        val model = mArticleModel.createGalleryCoverModel(false)
                        bindModel(model)
                        normalLifeCycleOwner.onResume()
                    }
                }
            }
            19 -> container.findViewById<ViewStub>(R.id.podcast_stub)?.inflate()?.let {
                (it as? BuzzPodCastCoverView)?.let {
                    // Uses PodCastRepostConfig even for a main post, with the detail podcast
                    // location.
                    PodCastCoverPresenter(
                        it, repostParamsHelper,
                        PodCastRepostConfig(locale, containerFragment as AbsFragment), PodCastLocation.DETAIL, null, null
                    ).run {
                        val model = mArticleModel.createPodCastMediaModel()
                        bindModel(model)
                    }
                }
            }
            // Poll type 0 gets TextPollCoverPresenter with the fallback config, type 1 gets
            // MediaCoverPollPresenter with keep-expire set before binding, and any other type,
            // including no pollInfo, returns without inflating anything.
            14 ->
                if (mArticleModel.pollInfo?.type == 0) {
                    container.findViewById<ViewStub>(R.id.text_poll_stub)?.inflate()?.let {
                        (it as? BuzzTextPollCoverView)?.run {
                            TextPollCoverPresenter(
                                this, repostParamsHelper, FallbackMediaCoverConfig(
                                    locale, containerFragment as AbsFragment
                                ), settings
                            ).run {
                                bindModel(
                                    mArticleModel.createPollCoverModel()
                                )
                            }
                        }
                    }
                } else {
                    if (mArticleModel.pollInfo?.type == 1) {
                        container.findViewById<ViewStub>(R.id.image_poll_stub)?.inflate()?.let {
                            (it as? BuzzImagePollCoverView)?.run {
                                MediaCoverPollPresenter(
                                    this, repostParamsHelper,
                                    DefaultMediaCoverConfig(locale, containerFragment as AbsFragment),
                                    settings
                                ).let {
                                    val model = mArticleModel.createPollCoverModel()
                                    it.setKeepPollExpire(true)
                                    it.bindModel(model)
                                }
                            }
                        }
                        return
                    }
                    return
                }
            // detailType 0 and 13 both show the link preview card. The content model is built with
            // true, and its preview list is filtered by getLinkPreViewValidInfo.
            0, 13 -> container.findViewById<ViewStub>(R.id.pre_link_stub)?.inflate()?.let {
                (it as? BuzzPreLinkCardView)?.let {
                    PreLinkPresenter(
                        it,
                        repostParamsHelper,
                        containerFragment as Fragment
                    ).run {
                        mArticleModel.createContentModel(
                            true
                        ).prewViewInfoList.getLinkPreViewValidInfo()?.let {
                            // The last PreLinkData argument is true only when the post has a
                            // repostArticle.
                            if (mArticleModel.repostArticle == null) {
                                bindView(
                                    PreLinkData(
                                        it,
                                        mArticleModel.groupId,
                                        mArticleModel,
                                        false
                                    )
                                )
                            } else {
                                bindView(
                                    PreLinkData(
                                        it,
                                        mArticleModel.groupId,
                                        mArticleModel,
                                        true
                                    )
                                )
                            }
                        } ?: onShow()
                    }
                }
            }
            // The stub's root must be a BuzzImageTextCardMediaView. The presenter is attached
            // before its model is bound, as in the repost image-text branch.
            15 -> container.findViewById<ViewStub>(R.id.image_text_stub)?.inflate()?.let {
                (it as? BuzzImageTextCardMediaView)?.run {
                    val cardPresenter = ImageCoverPresenter2(
                        this, repostParamsHelper, MinimalMediaCoverConfig(
                            locale,
                            containerFragment as AbsFragment
                        ),
                        null, null, RichSpanTextView.defaultConfig()
                    )
                    setPresenter(cardPresenter)
                    cardPresenter.bindModel(
                        mArticleModel.createImageTextMediaModel()
                    )
                }
            }
            else -> return
        }
    }

    fun onEvent(event: ShareActionEvent) {}
    override fun onRefresh() {}
    /**
     * Always returns false, so a back press is never consumed by this presenter.
     */
    fun shouldInterceptBack(): Boolean {
        return false
    }

    override fun onDetach() {}

    companion object
}
