/*
 * Shows one post's detail page inside BuzzDetailContentActivity. It reads group, item and
 * aggregation ids from its arguments and loads the article from ArticleCache, or else from
 * BuzzArticleRepository. It then binds the header, toolbar, action bar, comment bar, the
 * comment/like pager and the sub-content view, and finally merges a second remote fetch
 * (BuzzArticleInfo) into the same article. Views are looked up once in bindViews, while the
 * lateinit models and presenters exist only after initData reaches bindArticle and the setup
 * calls, so several callbacks check isDataLoaded or isInitialized first. The ArticleModel and
 * mEventParamHelper are shared mutable state: EventBus handlers update them in place, and every
 * analytics event reads from them. Stay time is measured through the page-visibility callback, and
 * the nested classes supply pager pages, link handlers, guide-layer config and click listeners.
 */
package com.ss.android.buzz.detail

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import android.ss.com.uilanguage.UiLanguageManager
import android.widget.Toast
import com.bytedance.article.common.impression.ImpressionManager
import com.bytedance.common.utility.NetworkClient
import com.bytedance.common.utility.NetworkUtils
import com.bytedance.i18n.android.impression.report.ImpressionReportService
import com.bytedance.i18n.calloflayer.core.api.CallOfLayerConfig
import com.bytedance.i18n.router.BuzzRouter
import com.bytedance.i18n.service.loadFirst
import com.google.android.material.appbar.AppBarLayout
import com.ss.android.app.IAppContextProvider
import com.ss.android.application.app.core.ActionListener
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.app.image.AppImageLoader
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.detail.ArticleDetailListener
import com.ss.android.application.article.share.ArticleActionHelper
import com.ss.android.application.article.video.event.CommentCountRefreshEvent
import com.ss.android.application.channel.ShareChannelManager
import com.ss.android.application.channel.ShareChannelManagerFactory
import com.ss.android.buzz.ArticleCache
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.ArticleUtils
import com.ss.android.buzz.BuzzArticleInfo
import com.ss.android.buzz.BuzzArticleRepository
import com.ss.android.buzz.BuzzMusic
import com.ss.android.buzz.BuzzSettings
import com.ss.android.buzz.FollowGuideModel
import com.ss.android.buzz.ShareSwitches
import com.ss.android.buzz.account.AccountHelper
import com.ss.android.buzz.articledetail.style.LongArticleStyle
import com.ss.android.buzz.audio.AudioStatus
import com.ss.android.buzz.base.BuzzAbsFragment
import com.ss.android.buzz.base.SlideBackHost
import com.ss.android.buzz.comment.CommentNavigator
import com.ss.android.buzz.comment.CommentPresenter
import com.ss.android.buzz.comment.listener.CommentDetailDismissEvent
import com.ss.android.buzz.comment.listener.CommentDetailEnterEvent
import com.ss.android.buzz.event.BuzzEventLogger
import com.ss.android.buzz.event.BuzzEvent.ArticleDetailEnterEvent
import com.ss.android.buzz.event.BuzzEvent.ArticleDetailStayEvent
import com.ss.android.buzz.event.BuzzEvents.CommentAttachMediaClick
import com.ss.android.buzz.event.BuzzEvents.EnterSubTab
import com.ss.android.buzz.event.BuzzEvents.GoDetail
import com.ss.android.buzz.event.BuzzEvents.MoreButtonClick
import com.ss.android.buzz.event.BuzzEvents.StayPage
import com.ss.android.buzz.eventbus.ArticleDeleteEvent
import com.ss.android.buzz.eventbus.BuzzEvent
import com.ss.android.buzz.eventbus.BuzzRefreshEvent
import com.ss.android.buzz.eventbus.PollUpdateEvent
import com.ss.android.buzz.eventbus.RefreshPositionsEvent
import com.ss.android.buzz.eventbus.model.ShareActionEvent
import com.ss.android.buzz.feed.component.action.ActionObserver
import com.ss.android.buzz.feed.component.follow.FollowStateCache
import com.ss.android.buzz.feed.component.follow.FollowView
import com.ss.android.buzz.feed.component.follow.FollowComponent
import com.ss.android.buzz.feed.lifecycle.NormalLifecycleOwner
import com.ss.android.buzz.follow.FollowPresenterFactory
import com.ss.android.buzz.home.TabLayoutBinder
import com.ss.android.buzz.podcast.inflate.PodCastViewStubInflater
import com.ss.android.buzz.podcast.control.PodCastPlayerController
import com.ss.android.buzz.polaris.banner.PolarisStayTaskHost
import com.ss.android.buzz.profile.more.UserRemarkManager
import com.ss.android.buzz.section.placeholder.BannerSection
import com.ss.android.buzz.section.placeholder.BuzzPositionAction
import com.ss.android.buzz.section.placeholder.BuzzSectionAction
import com.ss.android.buzz.section.placeholder.ErrorSection
import com.ss.android.buzz.section.placeholder.RetrySection
import com.ss.android.buzz.section.placeholder.TitleSection
import com.ss.android.buzz.section.content.BuzzContentConfig
import com.ss.android.buzz.section.content.BuzzContentModel
import com.ss.android.buzz.section.content.BuzzFeedContentPresenter
import com.ss.android.buzz.section.content.BuzzContentContract
import com.ss.android.buzz.section.doublelike.BuzzDoubleClickLikeView
import com.ss.android.buzz.section.head.BuzzHeadConfig
import com.ss.android.buzz.section.head.BuzzHeadInfoModel
import com.ss.android.buzz.section.head.BuzzHeadContract
import com.ss.android.buzz.section.head.userhead.BuzzCardStatusView
import com.ss.android.buzz.section.head.userhead.BuzzUserHeadPresenter
import com.ss.android.buzz.section.interactionbar.BuzzActionBarConfig
import com.ss.android.buzz.section.interactionbar.BuzzActionBarPosition
import com.ss.android.buzz.section.interactionbar.BuzzActionBarPresenter
import com.ss.android.buzz.section.interactionbar.BuzzActionBarViewV2
import com.ss.android.buzz.section.interactionbar.BuzzActionModel
import com.ss.android.buzz.section.interactionbar.IBuzzActionBarContract
import com.ss.android.buzz.section.music.VolumeMonitor
import com.ss.android.buzz.section.other.BuzzArticleChallengeTagView
import com.ss.android.buzz.section.other.BuzzArticleMetaInfoViewGroup
import com.ss.android.buzz.section.other.BuzzArticleTagCellView
import com.ss.android.buzz.service.useraction.ExtendedUserActionService
import com.ss.android.buzz.service.useraction.MuteRelationIntercept
import com.ss.android.buzz.setting.BuzzSettingsModule
import com.ss.android.buzz.uggather.ug.action.MoreActionDialogHost
import com.ss.android.buzz.util.extensions.mergeArticleInfo
import com.ss.android.buzz.util.extensions.openUserProfile
import com.ss.android.buzz.util.extensions.createFeedActionModel
import com.ss.android.buzz.util.extensions.createContentModel
import com.ss.android.buzz.util.extensions.createHeadInfoModel
import com.ss.android.buzz.video.autoplay.AutoPlayEvents
import com.ss.android.buzz.audio.AudioVolumeToggleView
import com.ss.android.buzz.view.BuzzDetailSubContentView
import com.ss.android.commentinput.CommentInputArgs
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.asyncevent.AsyncEvent2
import com.ss.android.framework.statistic.asyncevent.EventCollector
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.framework.statistic.asyncevent.EventV3
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.StatisticBundleHelper
import com.ss.android.guide.CommonBubbleTouchable
import com.ss.android.guide.GuideBubble
import com.ss.android.guide.GuideDisplay
import com.ss.android.guide.GuideOption
import com.ss.android.iconfont.IconFontImageView
import com.ss.android.uilib.base.getPageContext
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.avatar.AvatarView
import com.ss.android.uilib.base.ContextHelper
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.base.page.AbsActivity
import com.ss.android.uilib.base.page.BaseVisibilityFragment
import com.ss.android.uilib.base.page.VisibilityEvent
import com.ss.android.uilib.nameicon.NameIconView
import com.ss.android.uilib.tablayout.SlidingTabLayout
import com.ss.android.uilib.utils.UIUtils
import com.ss.android.utils.ApiConfig
import com.ss.android.utils.AppConfig
import com.ss.android.utils.context.ContextDrawableUtils
import id.co.quavinia.R
import kotlinx.android.extensions.LayoutContainer
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import java.util.Locale
import com.bytedance.article.common.impression.ImpressionItem
import com.bytedance.i18n.android.service.provider.ServiceProvider
import com.bytedance.i18n.router.openUrl
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.Hat
import com.ss.android.buzz.feed.FeedPreferenceStore
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.impression.ImpressionBase
import com.ss.android.framework.statistic.params.putHelper
import com.ss.android.uilib.toast.ToastUtils

class BuzzDetailContentFragment : BuzzAbsFragment(), ActionListener, ArticleDetailListener {

    companion object {
        /**
         * Used as the prefix of the event-helper name built in bindHatInfo.
         */
        var TAG = "BuzzDetailContentFragment"
    }

    private var groupId = 0L
    private var itemId = 0L
    private var aggrType = 0
    private var section: String? = null
    private var topicId = 0L
    private var openInput = false
    private lateinit var personContentView: View
    private lateinit var preLinkStub: ViewStub
    private lateinit var bottomBarLayout: View
    private lateinit var publishEmojiIcon: View
    private lateinit var publishGalleryIcon: View
    private lateinit var publishGifIcon: View
    private lateinit var emptyView: View
    private lateinit var deleteView: DeleteView
    private lateinit var emojiGuideView: View
    private lateinit var tabs: SlidingTabLayout
    private lateinit var viewPager: ViewPager
    private lateinit var detailContentUser: View
    private lateinit var toolbarBack: View
    private lateinit var toolbarMoreBtn: View
    private lateinit var toolbarSearch: View
    private lateinit var toolbarFollowBtn: FollowView
    private lateinit var toolbarName: NameIconView
    private lateinit var toolbarAvatarContainer: AvatarView
    private lateinit var appBarLayout: AppBarLayout
    private lateinit var cardStatusView: BuzzCardStatusView
    private lateinit var coordinatorLayout: CoordinatorLayout
    private lateinit var detailLikeShareLayout: BuzzActionBarViewV2
    private lateinit var customViewLayout: ViewGroup
    private lateinit var loadingView: View
    private lateinit var retryLayout: ConstraintLayout
    private lateinit var detailContent: LinearLayout
    /**
     * Set by onSaveInstanceState and cleared in onResume; onDestroy releases the cached article
     * only while this is false, so a destroy that follows a state save keeps the cache entry.
     */
    private var isStateSaved = false
    /**
     * Chooses the mute path: video pages write the shared mute flag, other pages drive
     * detailPresenter directly.
     */
    private var isVideo = false
    private var isLongRatio = false
    /**
     * Looked up without !!, so the layout may lack this view; every use goes through a null-safe
     * call.
     */
    private var toolbarInnerDelete: View? = null
    /**
     * Created in onCreate only when the fragment is already attached to an activity; later callers
     * use ?. and skip when it is null.
     */
    var commentPresenter: CommentPresenter? = null
        private set

    private var followGuide: GuideDisplay? = null

    /**
     * Written by AppBarOffsetListener; it is 0 while the header is expanded and grows as it
     * collapses, and createFollowGuide uses it to pick the anchor view.
     */
    private var appBarOffsetRatio = 0f

    private var detailPresenter: BuzzDetailPresenter? = null
    var currentTab = 0

    /**
     * Set when the page becomes visible and reset to 0 after each stay report.
     */
    private var startTimeMillis = 0L

    private var comeFrom: String? = null
    /**
     * Becomes true in bindArticle, including for deleted articles; onPause, onDestroy and
     * canHandleBackPress do nothing until then.
     */
    private var isDataLoaded = false

    private lateinit var articleModel: ArticleModel
    private lateinit var contentModel: BuzzContentModel
    private lateinit var personInfo: BuzzHeadInfoModel
    private var shareHelper: ShareChannelManager? = null
    private lateinit var userActionsHelper: ArticleActionHelper
    private lateinit var actionBarPresenter: IBuzzActionBarContract.ActionBarPresenter
    private lateinit var followPresenter: FollowComponent.FollowPresenter

    private lateinit var rootView: View

    /**
     * Set to "" in onViewCreated and attached to outgoing events by sendEvent when withLogExtra is
     * true.
     */
    private lateinit var logExtra: String
    private var shareSource: String? = null

    val networkClient: NetworkClient = NetworkClient.getDefault()
    val settingsHelper: ApiConfig = AppConfig::class.java.loadFirst().getApiConfig()
    private val locale: Locale = UiLanguageManager.getCurrentLocale()
    /**
     * The first onResume comes while initData is still loading, so only later resumes ask the
     * presenter to refresh.
     */
    private var isFirstResume: Boolean = true
    /**
     * Defaults to -1 and is overwritten by the activity with its comment_id and reply_id;
     * setupPager passes both to the comment list page.
     */
    var fallbackGroupId: Long = -1L
    var fallbackItemId: Long = -1L

    /**
     * Resolved on first use, after bindViews has set personContentView; the cast requires that
     * view to implement the content contract.
     */
    private val commentTopHeader by lazy { personContentView as BuzzContentContract.ContentView }
    /**
     * Built on first access, which happens in setupContentForType, so the presenter is only
     * created for articles that show the top content header.
     */
    private val contentTopHeaderPresenter: BuzzContentContract.ContentPresenter by lazy {
        BuzzFeedContentPresenter(
            commentTopHeader,
            eventParamHelper,
            BuzzContentConfig(false, Int.MAX_VALUE, 1)
        )
    }
    private val impressionManager: ImpressionManager<ImpressionItem> by lazy { ImpressionManager<ImpressionItem>() }

    /**
     * Becoming visible starts the stay timer, and becoming hidden sends the stay events; both
     * directions are also forwarded to detailPresenter.
     */
    private var pageVisibility: VisibilityEvent = object : VisibilityEvent {
        override fun onVisibilityChanged(visible: Boolean) {
            detailPresenter?.postVisibilityEvent(visible)
            if (visible) {
                markStartTime()
            } else {
                reportStayDuration()
            }
        }
    }

    private val lifecycleOwner = NormalLifecycleOwner(lifecycle)

    /**
     * Shown when the article could not be loaded and the network is down. The retry button is
     * debounced for 5000 ms and reruns the whole initData load.
     */
    private fun setupRetryLayout() {
        retryLayout.findViewById<SSTextView>(R.id.ss_retry_tip)!!.setText(R.string.i4)
        retryLayout.findViewById<SSTextView>(R.id.ss_retry_btn)!!.setOnClickListener(object :
            DebouncedClickListener(5000L) {
            override fun doClick(view: View?) {
                initData()
            }
        })
        toolbarBack.setOnClickListener { activity?.onBackPressed() }
    }

    /**
     * Used for the deleted, invisible and not-found states. It leaves only the back button usable,
     * hides the other toolbar actions and stops detailPresenter.
     */
    private fun setupToolbarForLoading() {
        toolbarBack.setOnClickListener { activity?.onBackPressed() }
        toolbarMoreBtn.visibility = View.GONE
        toolbarSearch.visibility = View.GONE
        toolbarFollowBtn.visibility = View.GONE
        requireView().findViewById<AudioVolumeToggleView>(R.id.toolbar_btn_volumn_icon)!!.visibility =
            View.GONE
        // toolbarInnerDelete is nullable, so this is skipped when the layout has no such view.
        toolbarInnerDelete?.run {
            visibility = View.GONE
        }
        detailPresenter?.onStop()
    }

    /**
     * Hides the volume icon, then connects it both ways. Changes in the global volume update the
     * icon and presenter on non-video pages, and taps on the icon either write the shared mute
     * flag (video) or mute the presenter (other pages).
     */
    private fun setupMusic(buzzMusic: BuzzMusic?) {
        if (activity == null) {
            return
        }
        requireView().findViewById<AudioVolumeToggleView>(R.id.toolbar_btn_volumn_icon)!!.apply {
            visibility = View.GONE
        }
        VolumeMonitor.volume.observe(this, Observer<Int> {
            // A volume of 0 counts as muted; null or any other value counts as not muted. For
            // example, 0 gives true and 5 gives false.
            val isMute = it != null && it == 0
            if (!isVideo) {
                view?.findViewById<AudioVolumeToggleView>(R.id.toolbar_btn_volumn_icon)?.mute = isMute
                detailPresenter?.setMuted(isMute)
            }
        })
        // On video pages a tap writes the shared flag and reports the switch; on other pages it
        // goes straight to detailPresenter.
        view?.findViewById<AudioVolumeToggleView>(R.id.toolbar_btn_volumn_icon)?.let { toggleView ->
            toggleView.setToggleListener { mute ->
                if (isVideo) {
                    setMusicMute(mute)
                    AutoPlayEvents.reportSwitchEvent(mute, mEventParamHelper)
                } else {
                    detailPresenter?.setMuted(mute)
                }
            }
        }
        // Runs last, so the toggle listener above already exists when the confirm callback syncs
        // the icon.
        registerMuteObserver()
    }

    /**
     * Installs a DefaultMuteIntercept dialog under the detail_fragment key when the default tag
     * does not match yet. It then follows confirmed mute values for that key.
     */
    private fun registerMuteObserver() {
        val muteService = ExtendedUserActionService::class.java.loadFirst()
        if (!muteService.matches("detail_fragment", "default_video_mute_tag")) {
            muteService.showDialog("detail_fragment", "default_video_mute_tag", DefaultMuteIntercept())
        }
        muteService.requestConfirm(this, "detail_fragment") { mute ->
            val toggleView = requireView().findViewById<AudioVolumeToggleView>(R.id.toolbar_btn_volumn_icon)!!
            // Writes the icon only when the confirmed value differs, so an unchanged value does
            // not set it again.
            if (mute != toggleView.mute) {
                toggleView.mute = mute
            }
        }
    }

    /**
     * Called from onCreate, before any article is loaded; isVideo is read when each count arrives,
     * so the callback does nothing until initData has set it.
     */
    private fun registerVolumeReceiver() {
        ExtendedUserActionService::class.java.loadFirst().observeCount(this) { volume ->
            if (isVideo) {
                setMusicMute(volume == 0)
            }
        }
    }

    /**
     * Returns early without a context or a lifecycle owner for it. Otherwise the bottom margin
     * follows the podcast player: 102 dp while something is loaded and not FINISHed, 48 dp
     * otherwise, including when no pair has been posted.
     */
    private fun observePodcastState() {
        val context = context ?: return
        val owner = ContextDrawableUtils.getLifecycleOwner(context) ?: return
        PodCastPlayerController::class.java.loadFirst().playingState?.observe(owner, Observer { pair ->
            if (pair?.first != null && pair.second != AudioStatus.FINISH) {
                updateMetaInfoMargin(102)
            } else {
                updateMetaInfoMargin(48)
            }
        })
    }

    /**
     * Fills the two-page pager (comments, then likes) and logs sub-tab entries. The listener logs
     * each later page change as a "click" entry and stores the page in currentTab. The extra event
     * after it covers the comment page that is shown first without any page change.
     */
    private fun setupPager(articleModel: ArticleModel) {
        context?.let { context ->
            viewPager.adapter =
                DetailPagerAdapter(
                    context,
                    childFragmentManager,
                    articleModel,
                    fallbackGroupId,
                    fallbackItemId,
                    topicId
                )

            viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    val enterSubTab = EnterSubTab(mEventParamHelper)
                    // Page 0 is logged as "comment" and any other page as "like".
                    enterSubTab.subTab = if (position == 0) "comment" else "like"
                    enterSubTab.enterType = "click"
                    EventDispatcher.sendEventInContext(this@BuzzDetailContentFragment.context, enterSubTab)
                    currentTab = position
                }
            })

            val enterSubTab = EnterSubTab(mEventParamHelper)
            enterSubTab.subTab = "comment"
            enterSubTab.enterType = "click"
            EventDispatcher.sendEventInContext(context, enterSubTab)
        }
    }

    /**
     * Data type 15 hides the top content header and never creates its presenter. Every other type
     * attaches the lazy presenter and binds contentModel, which bindArticle has already built.
     */
    private fun setupContentForType(dataType: Int) {
        when (dataType) {
            15 -> {
                personContentView.visibility = View.GONE
            }
            else -> {
                contentTopHeaderPresenter.onAttach()
                contentTopHeaderPresenter.bindModel(contentModel)
            }
        }
    }

    /**
     * Rebinds the comment presenter and wires the comment bar. Can run more than once: from
     * initData, from bindArticleWithContent and from the action bar's ErrorSection action. Each
     * run replaces the earlier click listeners.
     */
    private fun setupBottomBar(articleModel: ArticleModel) {
        commentPresenter?.bind(articleModel)
        val textView = bottomBarLayout.findViewById<View>(R.id.comment_bar_text) as? TextView
        // When comments are allowed, the bar opens the plain input. The emoji, gallery and gif
        // icons open it with modes 2, 3 and 4 and also log CommentAttachMediaClick.
        if (articleModel.actionControl.enableComment) {
            val commentHintStr = resources.getString(R.string.afo)
            textView?.text = commentHintStr
            bottomBarLayout.setOnClickListener {
                activity?.let { activity ->
                    commentPresenter?.onInputOpen()
                    CommentNavigator::class.java.loadFirst().showCommentInput(
                        activity,
                        childFragmentManager,
                        CommentInputArgs().apply {
                            setShowTopic(hasShowableTopic())
                            setHint(commentHintStr)
                            setGroupId(articleModel.groupId.toString())
                            setEventParamHelper(mEventParamHelper)
                        }
                    )
                }
            }
            publishEmojiIcon.setOnClickListener {
                activity?.let { activity ->
                    commentPresenter?.onInputOpen()
                    CommentNavigator::class.java.loadFirst().showCommentInput(
                        activity,
                        childFragmentManager,
                        CommentInputArgs().apply {
                            setShowTopic(hasShowableTopic())
                            setHint(commentHintStr)
                            setGroupId(articleModel.groupId.toString())
                            setEventParamHelper(mEventParamHelper)
                        },
                        2
                    )
                    // comment_position copies comment_view_position, or comment_area when that is
                    // unset, and image_type names the chosen picker.
                    mEventParamHelper.put(
                        "comment_position",
                        mEventParamHelper.getString("comment_view_position", "comment_area")
                    )
                    mEventParamHelper.put("image_type", "emoji")
                    EventDispatcher.sendEvent(CommentAttachMediaClick(mEventParamHelper))
                }
            }
            publishGalleryIcon.setOnClickListener {
                activity?.let { activity ->
                    commentPresenter?.onInputOpen()
                    CommentNavigator::class.java.loadFirst().showCommentInput(
                        activity,
                        childFragmentManager,
                        CommentInputArgs().apply {
                            setShowTopic(hasShowableTopic())
                            setHint(commentHintStr)
                            setGroupId(articleModel.groupId.toString())
                            setEventParamHelper(mEventParamHelper)
                        },
                        3
                    )
                    mEventParamHelper.put(
                        "comment_position",
                        mEventParamHelper.getString("comment_view_position", "comment_area")
                    )
                    mEventParamHelper.put("image_type", "local_img")
                    EventDispatcher.sendEvent(CommentAttachMediaClick(mEventParamHelper))
                }
            }
            publishGifIcon.setOnClickListener {
                activity?.let { activity ->
                    commentPresenter?.onInputOpen()
                    CommentNavigator::class.java.loadFirst().showCommentInput(
                        activity,
                        childFragmentManager,
                        CommentInputArgs().apply {
                            setShowTopic(hasShowableTopic())
                            setHint(commentHintStr)
                            setGroupId(articleModel.groupId.toString())
                            setEventParamHelper(mEventParamHelper)
                        },
                        4
                    )
                    mEventParamHelper.put(
                        "comment_position",
                        mEventParamHelper.getString("comment_view_position", "comment_area")
                    )
                    mEventParamHelper.put("image_type", "gif")
                    EventDispatcher.sendEvent(CommentAttachMediaClick(mEventParamHelper))
                }
            }
            // openInput comes from the open_input argument and is cleared before the input opens,
            // so later rebinds of the bottom bar do not open it again.
            if (openInput) {
                openInput = false
                activity?.let { activity ->
                    commentPresenter?.onInputOpen()
                    CommentNavigator::class.java.loadFirst().showCommentInput(
                        activity,
                        childFragmentManager,
                        CommentInputArgs().apply {
                            setShowTopic(hasShowableTopic())
                            setHint(commentHintStr)
                            setEventParamHelper(mEventParamHelper)
                        }
                    )
                }
            }
        } else {
            // With comments disabled, the click listener is replaced by one that does nothing and
            // the bar shows the disabled text.
            bottomBarLayout.setOnClickListener {
            }
            textView?.text = resources.getString(R.string.gp)
        }
    }

    /**
     * Returns false only for a restricted article that is either not a repost or reposts a
     * non-special original. For example, a restricted repost of a special article returns true,
     * and a restricted original post returns false.
     */
    private fun hasShowableTopic(): Boolean {
        val originArticle = articleModel.repostArticle
        if (if (originArticle != null) !ArticleUtils.isSpecialArticle(originArticle) else true) {
            if (ArticleUtils.isRestricted(articleModel)) {
                return false
            }
        }
        return true
    }

    /**
     * Stored under the detail_fragment key; initSubContentView reads it back with hasFlag.
     */
    private fun setMusicMute(mute: Boolean) {
        ExtendedUserActionService::class.java.loadFirst().setFlag("detail_fragment", mute)
    }

    private fun markStartTime() {
        startTimeMillis = System.currentTimeMillis()
    }

    /**
     * Sends the stay events for the time since markStartTime and resets the timer.
     */
    private fun reportStayDuration() {
        val duration = System.currentTimeMillis() - startTimeMillis
        startTimeMillis = 0L
        val stayEvent = ArticleDetailStayEvent(mEventParamHelper)
        // stayTime is in seconds as a float, for example 12500 ms gives 12.5.
        stayEvent.stayTime = duration / 1000.0f
        EventDispatcher.sendEventInContext(context, stayEvent)
        // is_followed is only refreshed when the article is still cached and has a user. It is 1
        // only when FollowStateCache holds true, and 0 for false or unknown.
        fetchArticleFromCache()?.let {
            it.user?.let { userInfo ->
                mEventParamHelper.put(
                    "is_followed",
                    if (FollowStateCache.getFollowState(userInfo.userId) == true) 1 else 0
                )
            }
        }
        // StayPage carries the raw millisecond duration and is linked to the stay event as its
        // parent.
        val stayPage = StayPage(mEventParamHelper)
        stayPage.duration = duration
        stayPage.parentEvent = stayEvent
        EventDispatcher.sendEventInContext(context, stayPage)
    }

    private fun fetchArticleFromCache(): ArticleModel? = ArticleCache.getArticleByGroupId(groupId)

    /**
     * Returns false only when there are no arguments; keys that are missing read as 0.
     */
    private fun readArguments(): Boolean {
        arguments?.let {
            groupId = it.getLong("group_id")
            itemId = it.getLong("item_id")
            aggrType = it.getInt("aggr_type")
            return true
        }
        // A false result makes onViewCreated stop before any load, so the page stays in its
        // loading state.
        return false
    }

    /**
     * Passes an empty page name to the presenter when section is null. A section of "comment"
     * marks the entry as coming from a hot comment, and onViewCreated also collapses the app bar
     * for it.
     */
    private fun readSectionArguments() {
        arguments?.let {
            section = it.getString("section")
            detailPresenter?.setFromPage(section ?: "")
            openInput = it.getBoolean("open_input", false)
            comeFrom = it.getString("come_from")
            topicId = it.getLong("topic_id")
            if (section == "comment") {
                eventParamHelper.put("detail_content_enter_position", "hot_comment")
            }
        }
    }

    /**
     * Must run after setupPager, because the tab layout reads its titles and count from the
     * pager's adapter.
     */
    private fun setupTabs() {
        TabLayoutBinder::class.java.loadFirst().bindTabLayout(tabs)
        tabs.setViewPager(viewPager)
        tabs.notifyDataSetChanged()
    }

    /**
     * Returns false only while the touch lies inside the view pager and the tabs
     * are not both idle and on their first tab.
     */
    fun canInterceptTouch(ev: MotionEvent): Boolean {
        // rawX and rawY are screen coordinates, so the pager rect from UIUtils.getViewRect is
        // compared in the same space. For example, a touch inside the pager while the likes page
        // is shown gives false.
        val x = ev.rawX.toInt()
        val y = ev.rawY.toInt()
        val inViewPager = UIUtils.getViewRect(viewPager).contains(x, y)
        var result = true
        if (inViewPager) {
            if (tabs.isViewPagerScrollIdle && tabs.getCurrentTab() == 0) {
                return result
            }
            result = false
        }
        return result
    }

    /**
     * Called by the activity while the slide-to-close panel moves, so the bubble does not stay
     * behind.
     */
    fun hideFollowGuide() {
        if (followGuide?.isShowing() == true) {
            followGuide?.tryHide()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    /**
     * Registers with EventBus here; onDestroy unregisters. The tracking positions are all set to
     * detail before any view or event exists, so every event from this page carries them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        detailPresenter?.onDetach()
        mEventParamHelper.put("Follow Position", "detail")
        mEventParamHelper.put("follow_source", "detail")
        mEventParamHelper.put("enter_profile_position", "detail")
        mEventParamHelper.put("video_position", "detail")
        mEventParamHelper.put("action_position", "detail")
        mEventParamHelper.put("topic_follow_position", "detail")
        mEventParamHelper.put("favor_position", "detail")
        mEventParamHelper.put("download_position", "detail")
        mEventParamHelper.put("repost_position", "detail")
        mEventParamHelper.put("vote_position", "detail")
        mEventParamHelper.put("gif_position", "detail")
        mEventParamHelper.put("detail_type", "detail_page")
        eventParamHelper.put("fans_card_show_position", "detail_page")
        // The comment presenter needs an attached activity; without one, comment actions are
        // skipped throughout.
        activity?.let {
            commentPresenter = CommentNavigator::class.java.loadFirst().createCommentPresenter(it)
        }
        // From here on, visibility changes drive markStartTime and reportStayDuration.
        addVisibilityEvent(pageVisibility)
        PolarisStayTaskHost::class.java.loadFirst().startStayTask(this as BaseVisibilityFragment, true)
        // Registered before the article is known; it has no effect until isVideo is set in
        // initData.
        registerVolumeReceiver()
    }

    /**
     * bindViews runs before the view is returned and also creates detailPresenter, so the
     * presenter exists before onViewCreated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fa, container, false)
        rootView = view
        bindViews(rootView)
        return rootView
    }

    /**
     * Reads arguments, prepares share and action helpers, then starts initData; everything that
     * depends on the article happens inside that coroutine.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!readArguments()) {
            return
        }
        readSectionArguments()
        // The collapse is posted 500 ms later so it runs after the first layout pass instead of on
        // a view that has not been measured yet.
        if (section == "comment") {
            appBarLayout.postDelayed({
                appBarLayout.setExpanded(false, true)
            }, 500L)
        }
        mEventParamHelper.put("enter_profile_position", "detail")
        mEventParamHelper.put("share_type", "group")
        logExtra = ""
        shareSource = ""
        shareHelper = ShareChannelManagerFactory::class.java.loadFirst().create(view.context)
        // The cast requires the host activity to be an AbsActivity.
        val absActivity = activity as AbsActivity
        userActionsHelper = ArticleActionHelper(absActivity, mEventParamHelper, 200)
        userActionsHelper.bindHost(this)
        userActionsHelper.bindDetail(this)
        userActionsHelper.setLogExtra(logExtra)
        if (context != null) {
            PodCastViewStubInflater::class.java.loadFirst().inflate(
                context,
                requireView().findViewById<ViewStub>(R.id.pod_cast_guide_view)
            )
        }
        observePodcastState()
        initData()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        isStateSaved = true
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        UiLanguageManager.applyLocale(requireContext())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        view?.findViewById<BuzzDoubleClickLikeView>(R.id.double_click_like)?.release()
        detailPresenter?.onViewHidden()
    }

    /**
     * Cleans up presenters only after an article was bound. Deleted or invisible articles never
     * create followPresenter or actionBarPresenter, so accessing those lateinit properties throws,
     * and the empty catch blocks absorb that.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        if (!isDataLoaded) {
            return
        }
        try {
            followPresenter.onDetach()
        } catch (e: Exception) {
        }
        try {
            actionBarPresenter.clear()
        } catch (e: Exception) {
        }
        detailPresenter?.onDestroy()
        // The cached article is kept when state has been saved, so a restored page can read it
        // again from ArticleCache.
        if (!isStateSaved) {
            ArticleCache.releaseGroupId(groupId)
        }
    }

    /**
     * Pauses impression tracking and reports what was collected so far, once an article is bound
     * and an activity is present.
     */
    override fun onPause() {
        super.onPause()
        if (!isDataLoaded) {
            return
        }
        detailPresenter?.onPause()
        impressionManager.pause()
        activity?.let {
            ImpressionReportService::class.java.loadFirst().getReporter().report(
                it,
                impressionManager.getImpressions(),
                eventParamHelper
            )
        }
    }

    override fun onResume() {
        super.onResume()
        detailPresenter?.onResume()
        impressionManager.resume()
        // The first resume only clears the flag; later ones ask the presenter to refresh.
        // UninitializedPropertyAccessException from models not yet bound is ignored.
        if (isFirstResume) {
            isFirstResume = false
        } else {
            try {
                if (activity != null) {
                    detailPresenter?.onRefresh()
                }
            } catch (e: UninitializedPropertyAccessException) {
            }
        }
        // Any resume after a state save clears the flag, so onDestroy may release the cache entry
        // again.
        isStateSaved = false
    }

    /**
     * Back is handled here only when an article is bound and detailPresenter asks to intercept it.
     */
    override fun canHandleBackPress(): Boolean {
        if (!isDataLoaded) {
            return false
        }
        return detailPresenter?.shouldInterceptBack() == true
    }

    override fun isEventReportEnabled(): Boolean {
        return true
    }

    /**
     * Writes View=Detail into the fragment's own eventParamHelper.
     */
    override fun fillEventParams(helper: EventParamHelper) {
        eventParamHelper.put("View", "Detail")
    }

    /**
     * Null events are dropped; the rest are sent with the extras and logExtra.
     */
    override fun onSendEvent(event: AsyncEvent?, article: Article?, extras: Map<String, Any>?) {
        if (event == null) {
            return
        }
        sendEvent(event, extras, null, true)
    }

    private fun sendEvent(event: AsyncEvent, extras: Map<String, *>?, json: JSONObject?, withLogExtra: Boolean) {
        // Parameters are added in order: common, then page (enter variant), then go-detail, then
        // the caller's extras and JSON.
        event.addEvents(getCommonEventParams(), getPageEventParams(true), buildGoDetailParams(false))
        event.addMapEvent(extras)
        json?.let { event.addJsonEvents(it) }
        if (withLogExtra) {
            event.setExtraJson(logExtra)
        }
        EventDispatcher.sendEventInContext(context, event)
    }

    /**
     * Shows the follow bubble after a like, a favorite or the delayed check in initData. It needs
     * the author to be unfollowed and the tip to be due.
     */
    private fun showFollowGuideIfNeeded() {
        if (!isResumed) {
            // 页面不显示时不弹关注引导气泡
            return
        }
        val followModel = personInfo.followModel
        if ((followModel == null || !followModel.followed) && FollowGuideModel.isFollowIconTipDue()) {
            // A logged-in user who has already followed someone does not get the tip.
            if (FollowGuideModel.isUserDoFollowAction.value && SpipeData.instance().isLogin) {
                return
            }
            // An existing bubble is reused; a new one is built only on first need. Each show
            // records the current time in followIconTipShowTime.
            val guide = followGuide ?: createFollowGuide()
            if (guide != null) {
                guide.show()
                FollowGuideModel.followIconTipShowTime.setValue(System.currentTimeMillis())
            }
        }
    }

    /**
     * Returns null without an activity, or when the header view has no follow view. The result is
     * also stored in followGuide for later reuse and hiding.
     */
    private fun createFollowGuide(): GuideDisplay? {
        val activity = activity ?: return null
        // Anchors to the header's follow button while less than half the header has scrolled away,
        // otherwise to the toolbar's. For example, 0.3 picks the header and 0.8 picks the toolbar.
        val followView: FollowView = if (appBarOffsetRatio < 0.5f) {
            val headView = detailContentUser as? BuzzHeadContract.HeadView ?: return null
            headView.getFollowView() ?: return null
        } else {
            toolbarFollowBtn
        }

        followGuide = GuideBubble(
            activity,
            followView,
            "FollowIconTipGuide",
            GuideOption(
                offsetY = UIUtils.dp2px(activity, 4).toInt(),
                outsideTouchable = CommonBubbleTouchable.ENABLE,
                title = activity.getString(R.string.un)
            ),
            listOf("DetailContentFragment"),
            223,
            FollowGuideLayerConfig()
        )
        return followGuide
    }

    /**
     * Gives detailPresenter the custom view container before binding, then binds the article. The
     * callback lets the presenter report the content type it resolved.
     */
    private fun initSubContentView(context: Context) {
        val detailTypeCallBack: (Int, EventParamHelper) -> Unit = { type, subContentEventParamsHelper ->
            if (type == 5) {
                setMusicMute(ExtendedUserActionService::class.java.loadFirst().hasFlag("detail_fragment"))
                view?.findViewById<BuzzArticleChallengeTagView>(R.id.challenge_template_tag)?.let { tagView ->
                    val challenge = articleModel.sames?.firstOrNull()?.apply {
                        contentIdText = articleModel.itemId.toString()
                        groupId = articleModel.groupId
                        articleClass = articleModel.articleClass
                        categoryId = mEventParamHelper.getString("category_name") ?: ""
                    }
                    tagView.bindChallenge(challenge, mEventParamHelper)
                }
            }
        }
        // The layout must be set before bind, which inflates the sub-content into it.
        detailPresenter?.setLayout(customViewLayout)
        detailPresenter?.bind(context, articleModel, detailTypeCallBack)
    }

    /**
     * Runs only when the header view is a BuzzDetailContentUserView. The toolbar relationship text
     * view is handed to it, so the header can update the collapsed toolbar too.
     */
    private fun bindUserHead(model: BuzzHeadInfoModel) {
        val userHeadEventHelper = EventParamHelper(eventParamHelper, BuzzUserHeadPresenter::class.java.name)
        userHeadEventHelper.put("enter_profile_click_by", "detail_page_source")
        (detailContentUser as? BuzzDetailContentUserView)?.let { userView ->
            userView.setRelationShipView(requireView().findViewById<SSTextView>(R.id.tv_toolbar_relationship)!!)
            val config = BuzzHeadConfig(null, locale, true, true, 20, true, lifecycleOwner = this)
            val presenter = BuzzUserHeadPresenter(
                userView as BuzzHeadContract.HeadView,
                userHeadEventHelper,
                config
            )
            userView.setPresenter(presenter as BuzzHeadContract.HeadPresenter)
            // Data is loaded before onAttach, so the presenter starts with the model already in
            // place.
            presenter.refreshData(model)
            presenter.onAttach()
        }
    }

    /**
     * Builds the presenter for the like/share bar and restores it from the model. Also maps the
     * bar's section actions to page behaviour: RetrySection runs FAV_VIEW, ErrorSection rebinds
     * the comment bar, position and banner actions reach detailPresenter only when reposting is
     * allowed, and TitleSection is ignored.
     */
    private fun initActionBar(model: BuzzActionModel) {
        val config = BuzzActionBarConfig(
            BuzzActionBarPosition.ARTICAL_DETAIL,
            true,
            EventV3.SharePositionV1.DETAIL_PAGE_NATANT_BUTTON,
            UiLanguageManager.getCurrentLocale()
        )
        detailLikeShareLayout.setVEnabled(true)
        actionBarPresenter = BuzzActionBarPresenter(
            detailLikeShareLayout as IBuzzActionBarContract.ActionBarView,
            config,
            mEventParamHelper
        )
        actionBarPresenter.restoreState(model)
        actionBarPresenter.addObserver(object : ActionObserver<BuzzSectionAction> {
            override fun onAction(action: BuzzSectionAction) {
                when (action) {
                    is RetrySection -> actionBarPresenter.doActionWithFlags(IBuzzActionBarContract.ActionType.FAV_VIEW, null, null, false)
                    is ErrorSection -> setupBottomBar(articleModel)
                    is BuzzPositionAction, is BannerSection -> {
                        if (articleModel.actionControl.resolveEnableRepost()) {
                            detailPresenter?.onActionBarAction()
                        }
                    }
                    is TitleSection -> {
                    }
                }
            }
        })
        // reset and setEnabledStates run after the observer is added, so any action they emit
        // already reaches it.
        actionBarPresenter.reset()
        actionBarPresenter.setEnabledStates(true, true)
    }

    /**
     * Applies the UI locale again before the bar is redrawn; requires initActionBar to have run,
     * which initData ensures.
     */
    private fun updateActionBar(model: BuzzActionModel) {
        UiLanguageManager.applyLocale(requireContext())
        actionBarPresenter.restoreState(model)
    }

    /**
     * Each flag is 1 when the feature is banned; for example, enableShare false gives
     * is_share_banned 1. The three extra keys are copied only when the arguments contain them.
     */
    private fun bindSwitchParams(switches: ShareSwitches) {
        mEventParamHelper.put("is_favorite_banned", if (!switches.resolveEnableSave()) 1 else 0)
        mEventParamHelper.put("is_share_banned", if (!switches.enableShare) 1 else 0)
        mEventParamHelper.put("is_comment_banned", if (!switches.enableComment) 1 else 0)
        arguments?.getString("category_name")?.let {
            mEventParamHelper.put("category_name", it)
        }
        arguments?.getString("view_tab")?.let {
            mEventParamHelper.put("view_tab", it)
        }
        arguments?.getString("enter_from")?.let {
            mEventParamHelper.put("enter_from", it)
        }
    }

    /**
     * Wires the collapsed toolbar: back, follow, more, name, avatar and search. Also adds the
     * listener that fades toolbar items as the header scrolls away.
     */
    private fun setupToolbar(headInfo: BuzzHeadInfoModel) {
        toolbarBack.setOnClickListener { activity?.onBackPressed() }
        followPresenter = FollowPresenterFactory::class.java.loadFirst().buildFollowPresenter(
            toolbarFollowBtn as FollowComponent.FollowView2,
            mEventParamHelper,
            20,
            true
        )
        followPresenter.reset()
        val followModel = headInfo.followModel
        // The follow button is hidden for one's own posts and when there is no follow model.
        // Otherwise it becomes visible only when the cache says not followed; an unknown state
        // leaves its visibility unchanged.
        if (followModel != null && !AccountHelper.isSelf(headInfo.headId)) {
            followPresenter.bindView(followModel)
            if (FollowStateCache.getFollowState(followModel.mediaId) == false) {
                toolbarFollowBtn.setVisiable(View.VISIBLE)
            }
        } else {
            toolbarFollowBtn.setVisiable(View.GONE)
        }
        requireView().findViewById<SSImageView>(R.id.toolbar_search)!!.visibility = View.VISIBLE
        toolbarMoreBtn.setOnClickListener {
            // The more dialog uses a different share position for one's own post, and marks the
            // report as coming from the navigation bar.
            val sharePosition = if (AccountHelper.isSelf(personInfo.headId)) {
                EventV3.SharePositionV1.DETAIL_PAGE_MORE_SELF
            } else {
                EventV3.SharePositionV1.DETAIL_PAGE_MORE
            }
            val moreEventHelper = EventParamHelper(mEventParamHelper, BuzzDetailContentFragment::class.java.name)
            moreEventHelper.put("report_position", "navigation_bar")
            val fragmentActivity = activity as FragmentActivity
            MoreActionDialogHost::class.java.loadFirst().showMoreActionDialog(
                articleModel,
                fragmentActivity,
                moreEventHelper,
                sharePosition,
                BuzzActionBarPosition.ARTICAL_DETAIL
            )
            EventDispatcher.sendEvent(MoreButtonClick(mEventParamHelper))
        }
        val nameTextView = toolbarName.getNameTextView()
        val remarks = UserRemarkManager.getRemarkNames()
        val userInfo = headInfo.user
        // A remark name for the user id wins over the user's name; with no user, the text is null.
        nameTextView.text = userInfo?.let { remarks[it.userId] } ?: headInfo.user?.name
        if (BuzzSettings.isShowBlueIconEnable.value) {
            toolbarName.setAuthorType(headInfo.user?.authorType?.toString())
        }
        val avatarIcon = toolbarAvatarContainer.getAvatarIcon().placeholder(R.drawable.pf).circleCrop()
        AppImageLoader.loadImage(avatarIcon, headInfo.user?.avatarUrl)
        // Added on every call to setupToolbar, which initData makes once per successful load.
        appBarLayout.addOnOffsetChangedListener(AppBarOffsetListener(coordinatorLayout))
        val profileClickListener = View.OnClickListener {
            val profileEventHelper = EventParamHelper(mEventParamHelper, BuzzDetailContentFragment::class.java.name)
            profileEventHelper.put("enter_profile_click_by", "detail_page_top_bar")
            openUserProfile(headInfo.user ?: return@OnClickListener, requireContext(), profileEventHelper)
        }
        toolbarAvatarContainer.setOnClickListener(profileClickListener)
        toolbarName.setOnClickListener(profileClickListener)
        // This setting decides the final visibility, overriding the VISIBLE set earlier in this
        // method.
        toolbarSearch.visibility =
            if (BuzzSettingsModule::class.java.loadFirst().isSearchEnabled()) View.VISIBLE else View.GONE
        toolbarSearch.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun doClick(view: View?) {
            }
        })
    }

    /**
     * Adds article fields to the enter parameters, which sendDetailEnterEvents later reads.
     */
    private fun addArticleStatistics(articleModel: ArticleModel, enterParams: EventParamHelper) {
        enterParams.put("is_fullscreen", 0)
        // A super topic id takes priority. Otherwise the topic id is written as text, so a missing
        // topic writes the text "null".
        val superTopicId = ArticleUtils.getSuperTopicId(articleModel)
        if (superTopicId != null) {
            enterParams.put("topic_id", superTopicId)
        } else {
            enterParams.put("topic_id", (articleModel.topic?.id).toString())
        }
        enterParams.put("log_extra", articleModel.logExtra)
        enterParams.put("log_pb", articleModel.logPb)
        if (articleModel.joinedTopic != null) {
            enterParams.put("follow_group_type", "joined_topic")
        }
        BuzzEventLogger.fillArticleParams(enterParams, articleModel)
    }

    /**
     * Stores the article and derives the header and content models from it. isDataLoaded is set
     * first, so lifecycle callbacks treat even deleted articles as loaded.
     */
    private fun bindArticle(article: ArticleModel) {
        isDataLoaded = true
        articleModel = article
        personInfo = article.createHeadInfoModel()
        contentModel = article.createContentModel(true)
        commentPresenter?.bind(articleModel)
        addArticleStatistics(article, mEventParamHelper)
    }

    /**
     * Only realTimeReason is bound to the tag cell.
     */
    private fun bindTagCell(article: ArticleModel) {
        val isSelf = article.user?.let { AccountHelper.isSelf(it.userId) }
        view?.findViewById<BuzzArticleTagCellView>(R.id.tag_view)?.bindTag(article.realTimeReason)
    }

    /**
     * A hat takes priority: only hat types 3 and 0 are bound, and any other hat type returns
     * without trying the trend info.
     */
    private fun bindHatInfo(articleModel: ArticleModel) {
        val hat = articleModel.hat
        if (hat != null) {
            if (hat.hatType != 3 && hat.hatType != 0) {
                return
            }
            val buzzCardStatusEventHelper = EventParamHelper(mEventParamHelper, "${TAG}_hat")
            buzzCardStatusEventHelper.put("group_id", articleModel.groupId)
            buzzCardStatusEventHelper.put("media_id", articleModel.mediaId ?: 0L)
            buzzCardStatusEventHelper.put("article_class", articleModel.articleClass)
            buzzCardStatusEventHelper.put("author_id", articleModel.user?.userId ?: 0L)
            buzzCardStatusEventHelper.put("header_super_topic_position", "detail")
            view?.findViewById<BuzzCardStatusView>(R.id.card_status_view)?.bindHat(
                hat,
                articleModel.groupId,
                buzzCardStatusEventHelper,
                this,
                "groupId_${articleModel.groupId}",
                userId = SpipeData.instance().userId.toString(),
                linkAction = HatLinkHandler(hat, buzzCardStatusEventHelper, this, articleModel)
            )
            return
        }
        // Without a hat, trend info of type 1 is shown as status 4 and logged as trending_now_show
        // with an empty category.
        articleModel.groupModifyStatus?.trendInfo?.let { eventInfo ->
            if (eventInfo.type == 1) {
                cardStatusView.bindStatus(
                    4,
                    eventInfo,
                    eventInfo.title,
                    entranceId = this.articleModel.groupId,
                    categoryName = "",
                    position = "detail_page",
                    linkAction = TrendsHatLinkHandler
                )
                val showEvent = TrendingNowShowEvent()
                val params = JSONObject()
                params.put("group_id", this.articleModel.groupId)
                params.put("position", "detail_page")
                params.put("category_name", "")
                showEvent.putJsonObjects(params)
                EventDispatcher.sendEvent(showEvent)
                // The status view is stretched to fill its parent only in the trend case.
                val layoutParams = cardStatusView.layoutParams
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                cardStatusView.layoutParams = layoutParams
            }
        }
    }

    /**
     * Each !! means the layout must contain that view, or inflation of the page fails here.
     */
    private fun bindViews(view: View) {
        personContentView = view.findViewById(R.id.person_content_view)!!
        emptyView = view.findViewById(R.id.empty_view)!!
        deleteView = view.findViewById(R.id.delete_view)!!
        emojiGuideView = view.findViewById(R.id.emoji_guide_view)!!
        tabs = view.findViewById(R.id.tabs)!!
        viewPager = view.findViewById(R.id.viewPager)!!
        detailContent = view.findViewById(R.id.detail_content)!!
        detailContentUser = view.findViewById(R.id.detail_content_user)!!
        toolbarBack = view.findViewById(R.id.toolbar_back)!!
        toolbarMoreBtn = view.findViewById(R.id.toolbar_moreBtn)!!
        toolbarSearch = view.findViewById(R.id.toolbar_search)!!
        toolbarFollowBtn = view.findViewById(R.id.toolbar_followBtn)!!
        toolbarName = view.findViewById(R.id.toolbar_name)!!
        toolbarAvatarContainer = view.findViewById(R.id.detailconent_avatar)!!
        appBarLayout = view.findViewById(R.id.appBarLayout)!!
        cardStatusView = view.findViewById(R.id.card_status_view)!!
        coordinatorLayout = view.findViewById(R.id.coordinatorLayout)!!
        bottomBarLayout = view.findViewById(R.id.edit_comment_view)!!
        publishEmojiIcon = bottomBarLayout.findViewById(R.id.comment_bar_emoji_btn)!!
        publishGalleryIcon = bottomBarLayout.findViewById(R.id.comment_bar_pic_btn)!!
        publishGifIcon = bottomBarLayout.findViewById(R.id.comment_bar_gif_btn)!!
        detailLikeShareLayout = view.findViewById(R.id.detail_like_share_layout)!!
        customViewLayout = view.findViewById(R.id.customview_layout)!!
        retryLayout = view.findViewById(R.id.retry_error_layout)!!
        loadingView = view.findViewById(R.id.ss_loading)!!
        // Only stored; nothing in this class inflates it.
        preLinkStub =
            view.findViewById(R.id.pre_link_stub)!!
        toolbarInnerDelete = view.findViewById(R.id.toolbar_innerDelete)
        // Follows BuzzSettings.enableGifComment when the views are bound; later changes to the
        // setting are not picked up.
        if (BuzzSettings.enableGifComment.value) {
            publishGifIcon.visibility = View.VISIBLE
        } else {
            publishGifIcon.visibility = View.GONE
        }
        // Without an attached activity no presenter is created, and every later detailPresenter
        // call is skipped.
        activity?.let {
            detailPresenter =
                BuzzDetailPresenter(
                    it,
                    mEventParamHelper,
                    lifecycleOwner,
                    this,
                    view.findViewById<BuzzDetailSubContentView>(R.id.buzz_detail_subcontent)!!,
                    BuzzDetailConfig(true, true, true)
                )
        }
    }

    private fun updateMetaInfoMargin(bottomMarginDp: Int) {
        // Keeps the existing left, top and right margins (0 when the params have no margins) and
        // sets only the bottom, converted from dp. For example, 48 dp at density 3 gives 144 px.
        val lp = coordinatorLayout.layoutParams as? ViewGroup.MarginLayoutParams
        val left = lp?.leftMargin ?: 0
        val top = lp?.topMargin ?: 0
        val right = lp?.rightMargin ?: 0
        (coordinatorLayout.layoutParams as FrameLayout.LayoutParams).setMargins(
            left, top, right, UIUtils.dp2px(requireContext(), bottomMarginDp).toInt()
        )
    }

    fun setupDoubleLikeMargin(bottomMarginDp: Int) {
        (requireView().findViewById<BuzzDoubleClickLikeView>(R.id.double_click_like)!!.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
            // Setting layoutParams again after the change asks the view to lay out with the new
            // margin.
            bottomMargin = UIUtils.dp2px(requireContext(), bottomMarginDp).toInt()
        }?.let {
            requireView().findViewById<BuzzDoubleClickLikeView>(R.id.double_click_like)!!.layoutParams = it
        }
    }

    /**
     * The double-click like view starts hidden. Its bottom margin is 80 dp for article type 5,
     * else 30 dp, plus 50 dp when the meta info row is visible; type 5 with meta info gives 130
     * dp.
     */
    private fun setupDoubleClickLike() {
        requireView().findViewById<BuzzDoubleClickLikeView>(R.id.double_click_like)!!.visibility = View.GONE
        val margin = if (articleModel.articleType == 5) 80 else 30
        val metaInfoView = requireView().findViewById<BuzzArticleMetaInfoViewGroup>(R.id.meta_info_view)!!
        setupDoubleLikeMargin(if (metaInfoView.visibility == View.VISIBLE) margin + 50 else margin)
    }

    /**
     * Merges the remote info into the same article object, then rebinds the parts that depend on
     * counts and switches.
     */
    private fun bindArticleWithContent(article: ArticleModel, articleInfo: BuzzArticleInfo) {
        article.mergeArticleInfo(articleInfo)
        updateActionBar(article.createFeedActionModel())
        setupBottomBar(article)
        bindTagCell(article)
    }

    /**
     * GoDetail is linked to the enter event as its parent, so both share one entry.
     */
    private fun sendDetailEnterEvents() {
        val enterEvent = ArticleDetailEnterEvent(mEventParamHelper)
        enterEvent.addEvents(buildGoDetailParams(true))
        EventDispatcher.sendEventInContext(context, enterEvent)
        val goDetail = GoDetail(mEventParamHelper)
        goDetail.parentEvent = enterEvent
        EventDispatcher.sendEventInContext(context, goDetail)
    }

    /**
     * Builds enter or stay parameters from mEventParamHelper, keeping key order through
     * LinkedHashMap.
     */
    override fun getPageEventParams(forEnter: Boolean): AsyncEvent2 {
        val data = EventCollector()
        val dataMap = LinkedHashMap<String, Any>()
        if (forEnter) {
            BuzzEventLogger.buildEnterParams(mEventParamHelper, dataMap)
        } else {
            BuzzEventLogger.buildStayParams(mEventParamHelper, dataMap)
        }
        data.addMapEvent(dataMap)
        return data
    }

    /**
     * Always builds enter parameters, as getPageEventParams(true) does.
     */
    private fun buildGoDetailParams(arg: Boolean): AsyncEvent2 {
        val data = EventCollector()
        val dataMap = LinkedHashMap<String, Any>()
        BuzzEventLogger.buildEnterParams(mEventParamHelper, dataMap)
        data.addMapEvent(dataMap)
        return data
    }

    override fun getCommonEventParams(): AsyncEvent2 {
        val data = EventCollector()
        val dataMap = LinkedHashMap<String, Any?>()
        BuzzEventLogger.appendCommonParams(mEventParamHelper, dataMap)
        data.addMapEvent(dataMap)
        return data
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveShareActionEvent(event: ShareActionEvent) {
        detailPresenter?.onEvent(event)
    }

    /**
     * Updates the comment count only after an article is bound. The count comes from the model,
     * not from the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoCommentCountRefreshEvent(event: CommentCountRefreshEvent) {
        if (!this::articleModel.isInitialized) {
            return
        }
        detailLikeShareLayout.setCommentNum(articleModel.commentNum)
    }

    /**
     * Finishes the page when the deleted post is this one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onArticleDelete(event: ArticleDeleteEvent) {
        if (event.groupId.toLong() != articleModel.groupId) {
            return
        }
        activity?.finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommentDetailEnter(event: CommentDetailEnterEvent) {
        // Slide-to-close is turned off while this post's comment detail is open, so a swipe there
        // does not close the page. Only hosts implementing SlideBackHost are affected.
        if (articleModel.groupId != event.comment.groupId) {
            return
        }
        (activity as? SlideBackHost)?.setSlideBackEnabled(false)
    }

    /**
     * Turns slide-to-close back on when this post's comment detail closes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommentDetailExit(event: CommentDetailDismissEvent) {
        if (articleModel.groupId != event.comment.groupId) {
            return
        }
        (activity as? SlideBackHost)?.setSlideBackEnabled(true)
    }

    /**
     * A refresh event for this post finishes the page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(event: BuzzRefreshEvent?) {
        if (event != null && event.groupId == articleModel.groupId) {
            activity?.finish()
        }
    }

    /**
     * Updates the vote count for this post (0 when the poll info is missing) and refreshes the
     * action bar once it exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPollSuccess(event: PollUpdateEvent) {
        if (event.groupId == articleModel.groupId) {
            requireView().findViewById<BuzzArticleTagCellView>(R.id.tag_view)!!
                .setVoteCount(event.pollInfo?.totalCount ?: 0)
            if (this::actionBarPresenter.isInitialized) {
                actionBarPresenter.refresh()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onActionEvent(event: BuzzEvent) {
        // Compares against the group id from the arguments, not the one in the loaded article.
        if (event.groupId != groupId) {
            return
        }
        when (event) {
            is BuzzEvent.FavoriteStateChanged -> {
                // Counts and flags are written into the shared article, so later binds and the
                // action bar read the new values. Favoriting or digging may show the follow guide.
                articleModel.userRepin = if (event.isFavorite) 1 else 0
                if (event.isFavorite) {
                    showFollowGuideIfNeeded()
                }
            }
            is BuzzEvent.DigStateChanged -> {
                articleModel.digNum = event.digCount
                articleModel.buryNum = event.buryCount
                articleModel.userDig = if (event.isDigged) 1 else 0
                articleModel.userBury = if (event.isBuried) 1 else 0
                if (event.isDigged) {
                    showFollowGuideIfNeeded()
                }
            }
            is BuzzEvent.ShareEvent -> articleModel.shareNum = event.shareCount
            is BuzzEvent.RepostEvent -> {
                // The repost count is kept only when reposting is allowed for this article.
                if (articleModel.actionControl.resolveEnableRepost()) {
                    articleModel.repostCount = event.repostCount
                }
            }
            is BuzzEvent.ViewEvent -> articleModel.viewCount = event.viewCount
            is BuzzEvent.OpenComment -> {
                // Opening comments collapses the header; if the post has no comments yet, the
                // input opens at once.
                if (articleModel.actionControl.enableComment) {
                    appBarLayout.setExpanded(false, true)
                    if (articleModel.commentNum <= 0) {
                        // Started on the fragment's own coroutine scope.
                        launch {
                            activity?.let { activity ->
                                val hint = resources.getString(R.string.afo)
                                CommentNavigator::class.java.loadFirst().showCommentInput(
                                    activity,
                                    childFragmentManager,
                                    CommentInputArgs().apply {
                                        setShowTopic(hasShowableTopic())
                                        setHint(hint)
                                        setEventParamHelper(mEventParamHelper)
                                    }
                                )
                            }
                        }
                    }
                }
            }
        }
        // Only events that ask for it rebuild the action bar from the updated model.
        if (event.shouldRefreshActionBar) {
            updateActionBar(articleModel.createFeedActionModel())
        }
    }

    /**
     * Opens the long article page instead when the article is shown in that style,
     * finishing this page; returns whether it did so.
     */
    private fun needReturnByModelListStyle(article: ArticleModel?, fallBackGroupId: Long): Boolean {
        var needReturn = false
        if (article != null) {
            // This redirect applies only when isHeloBabe() is true.
            if (IAppContextProvider::class.java.loadFirst().isHeloBabe()) {
                val isUnknownCellType = article.cellType == -1L
                // Uses the article's own group id when it is positive, otherwise the caller's id;
                // for example, group id 0 with fallback 123 opens 123.
                var targetGroupId = fallBackGroupId
                if (article.groupId > 0L) {
                    targetGroupId = article.groupId
                }
                // Redirects a long-style article with articleType 0, or any article with cellType
                // -1, unless it is special.
                if ((LongArticleStyle.isLongArticle(article) && article.articleType == 0 || isUnknownCellType) &&
                    !ArticleUtils.isSpecialArticle(article)
                ) {
                    needReturn = true
                }
                if (needReturn) {
                    BuzzRouter.openDeepLink("//topbuzz/buzz/long_article") {
                        putLong("group_id", targetGroupId)
                        StatisticBundleHelper.putEventParams(this, eventParamHelper)
                    }
                    activity?.finish()
                }
            }
        }
        return needReturn
    }

    /**
     * Loads the article and binds the whole page; it is called from onViewCreated and again by the
     * retry button. The cache is tried first, then the repository, and the page may redirect to
     * the long-article route before anything is bound.
     */
    private fun initData() {
        launch {
            var data = fetchArticleFromCache()
            if (data == null) {
                data = BuzzArticleRepository.fetchArticleAsync(groupId, itemId, aggrType, false).await()
            }
            if (needReturnByModelListStyle(data, groupId)) {
                return@launch
            }
            // The awaits can outlast the view, so binding stops when the view is gone or the
            // fragment is detached.
            val context = context
            if (!isViewValid() || context == null) {
                return@launch
            }

            loadingView.visibility = View.GONE

            // With no article, an offline device gets the retry layout; otherwise the post is
            // treated as removed and the delete view is shown.
            if (data == null) {
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    retryLayout.visibility = View.VISIBLE
                    deleteView.hide()
                    setupRetryLayout()
                    return@launch
                }
                retryLayout.visibility = View.GONE
                deleteView.show()
                setupToolbarForLoading()
                return@launch
            }

            val article = data
            // isVideo decides how the mute controls behave, so it is set before setupMusic.
            isVideo = article.articleClass == "Video"
            isLongRatio = article.cellType == 67L
            setupMusic(article.songItem)
            bindSwitchParams(article.actionControl)
            emptyView.visibility = View.GONE
            // Bound before the delete check, so a deleted article still counts as loaded for
            // onDestroy and back handling.
            bindArticle(article)

            if (article.delete == 1) {
                retryLayout.visibility = View.GONE
                deleteView.show()
                setupToolbarForLoading()
            } else {
                retryLayout.visibility = View.GONE
                deleteView.hide()
                sendDetailEnterEvents()
                // Order matters: the pager adapter must exist before setupTabs, and initActionBar
                // must run before any updateActionBar call.
                setupPager(articleModel)
                setupContentForType(article.articleType)
                initActionBar(articleModel.createFeedActionModel())
                setupToolbar(personInfo)
                setupBottomBar(articleModel)
                bindUserHead(personInfo)
                bindHatInfo(articleModel)
                setupTabs()
                initSubContentView(context)
                setupDoubleClickLike()

                // A second fetch for the latest article info. An invisible or deleted result shows
                // the delete view; a null result leaves the first bind as it is; otherwise the
                // info is merged in.
                val remoteArticle = BuzzArticleInfo.fetchArticleInfo(
                    settingsHelper,
                    networkClient,
                    getPageContext(this@BuzzDetailContentFragment),
                    groupId,
                    itemId,
                    aggrType,
                    comeFrom
                ).await()
                if (remoteArticle != null && !remoteArticle.visible) {
                    retryLayout.visibility = View.GONE
                    deleteView.show()
                    setupToolbarForLoading()
                } else if (remoteArticle != null) {
                    if (remoteArticle.delete == 1) {
                        retryLayout.visibility = View.GONE
                        deleteView.show()
                        setupToolbarForLoading()
                    } else {
                        deleteView.hide()
                        bindArticleWithContent(article, remoteArticle)
                    }
                }
            }
            // Posted for every loaded article, deleted or not; the null-article paths return
            // before this.
            EventBus.getDefault().post(RefreshPositionsEvent(article.groupId, article))
            val guideConfig = FollowGuideModel.followGuideConfig.value
            // The guide check waits showGuideStayTime seconds, for example 3 gives 3000 ms.
            // showFollowGuideIfNeeded then returns early if the page is no longer resumed.
            delay(guideConfig.showGuideStayTime.toLong() * 1000)
            showFollowGuideIfNeeded()
        }
    }

    /**
     * Fades the toolbar's author items in, and the volume and delete icons out, as the header
     * scrolls away. It also publishes the scroll progress to appBarOffsetRatio.
     */
    inner class AppBarOffsetListener(override val containerView: View) :
        AppBarLayout.OnOffsetChangedListener, LayoutContainer {
        /**
         * Used to tell detailPresenter only about offsets that actually changed.
         */
        private var lastOffset = 0

        /**
         * Sets alpha to 1 minus the argument; the view stops taking clicks only when the argument
         * is exactly 1.
         */
        private fun applyToolbarAlpha(view: View, ratio: Float) {
            view.alpha = (1 - ratio)
            view.isClickable = (ratio != 1f)
        }

        override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
            val userView = containerView.findViewById<BuzzDetailContentUserView>(R.id.detail_content_user)!!
            // verticalOffset is 0 when expanded and negative as it collapses. Progress starts once
            // the scroll passes the header height, and is doubled. For example, with a 200 px
            // header and offset -225: (225-200)/200 = 0.125, doubled to 0.25.
            val belowOffset = -verticalOffset.toFloat() - userView.height
            var ratio = belowOffset / containerView.findViewById<BuzzDetailContentUserView>(R.id.detail_content_user)!!.height
            ratio = if (ratio >= 0) {
                ratio * 2
            } else {
                0f
            }
            // The avatar is hidden until the scroll passes the header, that is while ratio is 0.
            toolbarAvatarContainer.visibility = if (ratio == 0f) {
                View.GONE
            } else {
                View.VISIBLE
            }
            // Passed through applyToolbarAlpha, the author items get alpha equal to ratio, so at
            // 0.25 they show at 0.25. The volume and delete icons get 1 - ratio, here 0.75.
            val toolbarAlpha = 1 - ratio
            applyToolbarAlpha(toolbarAvatarContainer, toolbarAlpha)
            applyToolbarAlpha(containerView.findViewById<NameIconView>(R.id.toolbar_name)!!, toolbarAlpha)
            applyToolbarAlpha(containerView.findViewById<FollowView>(R.id.toolbar_followBtn)!!, toolbarAlpha)
            applyToolbarAlpha(containerView.findViewById<SSTextView>(R.id.tv_toolbar_relationship)!!, toolbarAlpha)
            applyToolbarAlpha(containerView.findViewById<AudioVolumeToggleView>(R.id.toolbar_btn_volumn_icon)!!, ratio)
            applyToolbarAlpha(containerView.findViewById<IconFontImageView>(R.id.toolbar_innerDelete)!!, ratio)
            containerView.findViewById<BuzzActionBarViewV2>(R.id.detail_like_share_layout)!!.refreshShareAnimation()
            appBarOffsetRatio = ratio
            // detailPresenter is told only about real movement, not about repeated calls with the
            // same offset.
            if (lastOffset != verticalOffset) {
                detailPresenter?.onSourceChanged(null)
            }
            lastOffset = verticalOffset
        }
    }

    /**
     * Relies entirely on MuteRelationIntercept's default members.
     */
    private class DefaultMuteIntercept : MuteRelationIntercept

    /**
     * Each member delegates to CallOfLayerConfig.DefaultImpls, so the follow bubble uses the
     * interface's default layer behaviour.
     */
    private class FollowGuideLayerConfig : CallOfLayerConfig {
        override fun isForceShow(): Boolean = CallOfLayerConfig.DefaultImpls.isForceShow(this)

        override fun isIgnoreMaxShowNumber(): Boolean = CallOfLayerConfig.DefaultImpls.isIgnoreMaxShowNumber(this)

        override fun isShowPathsReverse(): Boolean = CallOfLayerConfig.DefaultImpls.isShowPathsReverse(this)

        override fun getShowPaths(): List<String> = CallOfLayerConfig.DefaultImpls.getShowPaths(this)

        override fun getPriority(): Int = CallOfLayerConfig.DefaultImpls.getPriority(this)
    }

    /**
     * Two fixed pages: comments, then likes. Any other position throws.
     */
    class DetailPagerAdapter(
        val context: Context,
        fm: FragmentManager,
        private val articleModel: ArticleModel,
        private val fallbackGroupId: Long,
        private val fallbackItemId: Long,
        private val topicId: Long
    ) : FragmentPagerAdapter(fm) {
        override fun getPageTitle(position: Int): CharSequence? {
            return when (position) {
                0 -> context.getString(R.string.s4)
                1 -> context.getString(R.string.ajm)
                else -> throw Exception("Index out of bound")
            }
        }

        /**
         * A null from the navigator becomes an empty Fragment, so the pager always has a page. The
         * author id falls back to 0 when the article has no user.
         */
        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> CommentNavigator::class.java.loadFirst().createCommentListFragment(
                    articleModel.user?.userId ?: 0L,
                    fallbackGroupId,
                    fallbackItemId,
                    topicId
                ) ?: Fragment()
                1 -> CommentNavigator::class.java.loadFirst().createLikeListFragment(
                    articleModel.itemId,
                    articleModel.user?.userId ?: 0L,
                    ArticleUtils.isRestricted(articleModel)
                ) ?: Fragment()
                else -> {
                    throw Exception("Index out of bound")
                }
            }
        }

        override fun getCount(): Int {
            return 2
        }
    }


    /**
     * Both flags start true and are never changed in this class, so this config always forces
     * display and ignores the show limit.
     */
    class PopupDisplayConfig : CallOfLayerConfig {
        private var showOnEnter: Boolean = true
        private var showOnExit: Boolean = true

        override fun isForceShow(): Boolean = showOnEnter

        override fun isIgnoreMaxShowNumber(): Boolean = showOnExit

        override fun isShowPathsReverse(): Boolean = CallOfLayerConfig.DefaultImpls.isShowPathsReverse(this)

        override fun getShowPaths(): List<String> = CallOfLayerConfig.DefaultImpls.getShowPaths(this)

        override fun getPriority(): Int = CallOfLayerConfig.DefaultImpls.getPriority(this)
    }

    /**
     * Sent by bindHatInfo when trend info is shown.
     */
    class TrendingNowShowEvent : JsonAsyncEvent() {
        override fun getEventName(): String = "trending_now_show"
    }

    /**
     * Opens a hat link with the fragment's eventParamHelper placed in the bundle.
     */
    class HatLinkHandler(
        private val hat: Hat,
        private val hatHelper: EventParamHelper,
        private val fragment: BuzzDetailContentFragment,
        private val articleModel: ArticleModel
    ): (String) -> Unit {
        override fun invoke(link: String) {
            openUrl(link, fragment.requireContext(), Bundle().putHelper(fragment.eventParamHelper))
        }

    }

    /**
     * Opens a trends link with a new helper that has no parent, marked as entered from
     * trending_now; no context is passed to openUrl.
     */
    object TrendsHatLinkHandler: (String) -> Unit {
        override fun invoke(link: String) {
            openUrl(link, Bundle()
                .putHelper(
                    EventParamHelper(null, "feed_trends")
                        .apply {
                            put("enter_trends_list_position", "trending_now")
                        }
                )
            )
        }

    }

    /**
     * Debounced by duration, it opens the search route for this post. A null view is ignored.
     */
    class SearchClickListener(
        private val clickInterval: Long,
        duration: Long,
        private val fragment: BuzzDetailContentFragment
    ) : DebouncedClickListener(
        duration
    ) {

        override fun doClick(v: View?) {
            if (v == null) {
                return
            }

            // The search page gets the post's group id as page_id and the current trace_id, and is
            // marked as entered from the group detail page.
            openUrl(
                "//buzz/search", fragment.context,  {
                    putInt("style", 0)
                    putString("from", "news_article")
                    putString("search_from", "news_article")
                    putInt("page_type", 1)
                    putLong("page_id", fragment.groupId)
                    putString("trace_id", fragment.eventParamHelper.getParam("trace_id"))
                    putHelper(EventParamHelper(fragment.eventParamHelper, "javaClass").apply {
                        put("search_enter_from", "group_detail_page")
                    })

                }
            )
        }
    }

    /**
     * Supplies the buzzFacade from ServiceProvider as the impression base.
     */
    object ImpressionManagerProvider: () -> ImpressionBase {
        override fun invoke(): ImpressionBase {
            return ServiceFactory.getService(ServiceProvider::class.java).buzzFacade
        }
    }

    class DetailPageImpressionParams: ImpressionItem {
        override fun getImpressionExtras(): JSONObject {
            return JSONObject().put("comment_position", "detail_page")
        }
        override fun getImpressionType() = 20
        override fun getImpressionId() = "detail_page"

        /**
         * Uses the configured viewability percentage, or 0.5 when the config returns null; both
         * duration thresholds are 0.
         */
        override fun getMinViewabilityPercentage(): Float =
            FeedPreferenceStore.getImpressionConfig().getMinViewabilityPercentage() ?: 0.5f

        override fun getMinViewablityDuration(): Long = 0L

        override fun getMinValidDuration(): Long = 0L
    }

    /**
     * Never intercepts and passes the mute value through unchanged.
     */
    class NoOpBuzzOptions: MuteRelationIntercept {
        override fun isIntercepted(): Boolean {
            return false
        }

        override fun mapMute(shouldHide: Boolean): Boolean {
            return shouldHide
        }
    }

    /**
     * Opens the comment input in mode 4 for a given source and logs a media-attach click as gif.
     */
    class CommentClickListener(
        private val fragment: BuzzDetailContentFragment,
        private val commentSource: String,
        private val articleModel: ArticleModel
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            fragment.loadingView.visibility = View.GONE

            val activity = fragment.activity ?: return

            fragment.commentPresenter?.clear()

            // The callback posts the opposite of its flag to detailPresenter, so the page is
            // reported hidden while the callback's flag is true.
            ServiceFactory.getService(CommentNavigator::class.java)
                .showWithActivity(
                    activity, fragment.childFragmentManager,
                    CommentInputArgs().apply {
                        setGroupId(fragment.groupId)
                        setSource(commentSource)
                        setGroupIdString(articleModel.groupId.toString())
                        setEventParamHelper(fragment.mEventParamHelper)
                    },
                    4
                ) {
                    fragment.detailPresenter?.postVisibilityEvent(!it)
                }

            fragment.mEventParamHelper.put(
                "comment_position",
                fragment.mEventParamHelper.getParam(
                    "comment_view_position",
                    "comment_area"
                )
            )
            fragment.mEventParamHelper.put("image_type", "gif")

            EventDispatcher.sendEvent(BuzzEvents.CommentAttachMediaClick(fragment.mEventParamHelper))
        }
    }

    /**
     * Shows the same text that setupBottomBar puts on the comment bar when comments are disabled.
     */
    object ShowToastClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            ToastUtils.show(R.string.gp, Toast.LENGTH_SHORT)
        }

    }
}
