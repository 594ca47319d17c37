/*
 * Drives one video card in a feed. bindData splits the card model across child presenters for
 * warning tips, fan broadcast, user head, text content, action bar and one of two cover
 * presenters, and sets isRepostMode from whether a cover model exists. That flag then routes
 * visibility, resume, position and download events to only one cover presenter. onResume2 and
 * onPause2 pair the EventBus registration with the comment-action subscriber, onBind adds this
 * presenter as an observer of the children, and release removes it again.
 */
package com.ss.android.buzz.card.videocard.presenter

import android.os.Bundle
import android.text.TextUtils
import com.bytedance.i18n.action.ActionConsumer
import com.bytedance.i18n.android.feed.getComponentActionDispatcher
import com.bytedance.i18n.android.jigsaw.engine.assembly.FeedCacheHelper
import com.bytedance.i18n.router.openUrl
import com.ss.android.bean.download.DownloadCancelEvent
import com.ss.android.bean.download.DownloadExceptionEvent
import com.ss.android.bean.download.DownloadProgressEvent
import com.ss.android.buzz.account.AccountServiceHolder
import com.ss.android.buzz.card.BuzzBaseCardPresenter
import com.ss.android.buzz.card.fastcomment.FastCommentContainerProvider
import com.ss.android.buzz.card.imagecardv2.section.FastCommentData
import com.ss.android.buzz.card.videocard.VideoCardContract
import com.ss.android.buzz.card.videocard.model.VideoCardModel
import com.ss.android.buzz.feed.lifecycle.AbsRecycleViewItemStateOwner
import com.ss.android.buzz.section.placeholder.BuzzCommentAction
import com.ss.android.buzz.section.placeholder.BuzzPositionAction
import com.ss.android.buzz.section.placeholder.BuzzSectionAction
import com.ss.android.buzz.section.action.CoverInvisibleAction
import com.ss.android.buzz.section.placeholder.DividerSection
import com.ss.android.buzz.section.placeholder.SpacerSection
import com.ss.android.buzz.section.content.BuzzContentContract
import com.ss.android.buzz.section.fans.BuzzFansBroadcastPresenter
import com.ss.android.buzz.section.fans.model.FansBroadcastModel
import com.ss.android.buzz.section.head.BuzzHeadContract
import com.ss.android.buzz.section.head.warning.WarningContract
import com.ss.android.buzz.section.head.warning.WarningParams
import com.ss.android.buzz.section.interactionbar.IBuzzActionBarContract
import com.ss.android.buzz.section.mediacover.IBuzzVideoMediaContract
import com.ss.android.buzz.section.mediacover.VideoCoverContract
import com.ss.android.buzz.section.other.BuzzArticleTagCellView
import com.ss.android.buzz.video.VideoCoreModel
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.StatisticBundleHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The child presenters come in already built and are only kept in private fields; this class never
 * creates them.
 */
open class BuzzVideoCardPresenter(
    view: VideoCardContract.ViewContract,
    paramHelper: EventParamHelper,
    config: BuzzVideoCardConfig,
    mWarningTipsPresenter: WarningContract.WarningPresenter,
    mBuzzFansBroadcastPresenter: BuzzFansBroadcastPresenter,
    mUserHeadPresenter: BuzzHeadContract.HeadPresenter,
    mPersonContentPresenter: BuzzContentContract.ContentPresenter,
    mActionBarPresenter: IBuzzActionBarContract.ActionBarPresenter,
    mMediaCoverPresenter: IBuzzVideoMediaContract.VideoPresenter,
    mRepostPresenter: VideoCoverContract.VideoCoverPresenter
) : BuzzBaseCardPresenter<VideoCardModel, VideoCardContract.ViewContract, BuzzVideoCardConfig>(view, paramHelper, config),
    VideoCardContract.PresenterContract {
    /**
     * False until bindData finds a cover model. While it is false, the media cover presenter gets
     * the cover calls, so any call made before the first bindData goes there.
     */
    private var isRepostMode: Boolean = false
    private val actionBarPresenter: IBuzzActionBarContract.ActionBarPresenter = mActionBarPresenter
    private val buzzFansBroadcastPresenter: BuzzFansBroadcastPresenter = mBuzzFansBroadcastPresenter
    private val personContentPresenter: BuzzContentContract.ContentPresenter = mPersonContentPresenter
    private val mediaCoverPresenter: IBuzzVideoMediaContract.VideoPresenter = mMediaCoverPresenter
    private val userHeadPresenter: BuzzHeadContract.HeadPresenter = mUserHeadPresenter
    val paramHelper: EventParamHelper = paramHelper
    private val repostPresenter: VideoCoverContract.VideoCoverPresenter = mRepostPresenter
    private val warningTipsPresenter: WarningContract.WarningPresenter = mWarningTipsPresenter

    /**
     * Registered in onResume2 and removed in onPause2, so comment actions are handled only while
     * the card is resumed. It refreshes the fast comment container with the same fragment, article
     * and category data that bindFastCommentContainer passes to bind. It does nothing when the
     * view is not a FastCommentContainerProvider or returns no container.
     */
    private val commentActionSubscriber: ActionConsumer<BuzzCommentAction> = object : ActionConsumer<BuzzCommentAction> {
        override fun consume(action: BuzzCommentAction) {
            val fastCommentContainerProvider = getView() as? FastCommentContainerProvider
            if (fastCommentContainerProvider != null) {
                val fastCommentContainer = fastCommentContainerProvider.getFastCommentContainer()
                if (fastCommentContainer != null) {
                    val fastCommentData = FastCommentData(getCardConfig().containerFragment(), getModel().article(), getConfig().category())
                    val baseParamHelper = getEventParamHelper()
                    val itemStateRegistry = getCardConfig().itemStateRegistry()
                    // The recycler view is passed only when the registry is an
                    // AbsRecycleViewItemStateOwner; otherwise null is passed.
                    val owner = itemStateRegistry as? AbsRecycleViewItemStateOwner
                    fastCommentContainer.refresh(fastCommentData, baseParamHelper, owner?.recyclerView)
                }
            }
        }
    }

    /**
     * Connects the view to this presenter at construction, before any bind call.
     */
    init {
        getView().setPresenter(this)
    }

    /**
     * Only the cover presenter for the current mode is told it became visible; updateCoverState
     * does the reverse.
     */
    override fun onShow() {
        super.onShow()
        if (!isRepostMode) {
            mediaCoverPresenter.onVisibilityChanged(true)
        } else {
            repostPresenter.onVisibilityChanged(true)
        }
    }

    override fun refresh() {
        super.refresh()
        // Any warning tip shown by the last bindData is dismissed on refresh.
        warningTipsPresenter.dismiss()
    }

    /**
     * Shared by onPause2 and the CoverInvisibleAction branch of handleAction to mark the active
     * cover as not visible.
     */
    private fun updateCoverState() {
        if (!isRepostMode) {
            mediaCoverPresenter.onVisibilityChanged(false)
        } else {
            repostPresenter.onVisibilityChanged(false)
        }
    }

    override fun onResume2() {
        super.onResume2()
        // The isRegistered check stops a second resume from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        if (isRepostMode) {
            repostPresenter.onHostResume()
        } else {
            mediaCoverPresenter.onHostResume()
        }
        getComponentActionDispatcher(getConfig().feedContext()).register(BuzzCommentAction::class.java, commentActionSubscriber)
    }

    /**
     * Only the active cover gets the visibility change, but both cover presenters get onPageStop
     * whatever the mode.
     */
    override fun onPause2() {
        super.onPause2()
        EventBus.getDefault().unregister(this)
        updateCoverState()
        repostPresenter.onPageStop()
        mediaCoverPresenter.onPageStop()
        getComponentActionDispatcher(getConfig().feedContext()).unregister(BuzzCommentAction::class.java, commentActionSubscriber)
    }

    override fun release() {
        super.release()
        // release can follow onPause2, so this unregister may find nothing registered.
        EventBus.getDefault().unregister(this)
        userHeadPresenter.removeObserver(this)
        personContentPresenter.removeObserver(this)
        actionBarPresenter.removeObserver(this)
        repostPresenter.removeObserver(this)
        mediaCoverPresenter.removeObserver(this)
        // After all five observers are detached, the content, head and action bar presenters are
        // reset and both cover presenters lose all their observers.
        personContentPresenter.onAttach()
        userHeadPresenter.reloadHead()
        actionBarPresenter.refresh()
        repostPresenter.clearObservers()
        mediaCoverPresenter.clearObservers()
    }

    /**
     * Called at the end of bindData, so the container is bound to the article the card has just
     * received.
     */
    private fun bindFastCommentContainer() {
        val fastCommentContainerProvider = getView() as? FastCommentContainerProvider
        if (fastCommentContainerProvider != null) {
            val fastCommentContainer = fastCommentContainerProvider.getFastCommentContainer()
            if (fastCommentContainer != null) {
                val fastCommentData = FastCommentData(getCardConfig().containerFragment(), getModel().article(), getConfig().category())
                val eventParamHelper = getEventParamHelper()
                val itemStateRegistry = getCardConfig().itemStateRegistry()
                val owner = itemStateRegistry as? AbsRecycleViewItemStateOwner
                fastCommentContainer.bind(fastCommentData, eventParamHelper, owner?.recyclerView)
            }
        }
    }

    /**
     * The head, content and action bar presenters are always bound and observed. For the covers,
     * only the one chosen by the latest bindData through isRepostMode is bound and observed.
     */
    override fun onBind() {
        super.onBind()
        personContentPresenter.onBind()
        userHeadPresenter.onBind()
        actionBarPresenter.onBind()
        if (isRepostMode) {
            repostPresenter.onBind()
        } else {
            mediaCoverPresenter.onBind()
        }
        userHeadPresenter.addObserver(this)
        personContentPresenter.addObserver(this)
        actionBarPresenter.addObserver(this)
        if (isRepostMode) {
            repostPresenter.addObserver(this)
        } else {
            mediaCoverPresenter.addObserver(this)
        }
    }

    override fun onDataChanged(data: Any) {
        // super<VideoCardContract.PresenterContract> picks the interface's implementation rather
        // than the base class one.
        super<VideoCardContract.PresenterContract>.onDataChanged(data)
    }

    /**
     * EventBus delivers this on the main thread. It forwards to an open handler, so subclasses can
     * change where cancels go.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDownloadCancelEvent(event: DownloadCancelEvent) {
        handleDownloadCancel(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDownloadExceptionEvent(event: DownloadExceptionEvent) {
        handleDownloadException(event)
    }

    /**
     * Returns false for a null id. Otherwise it returns true when restriction is off in the card
     * config or the id is not the current user. Example: restriction on and an id equal to the
     * current user gives false, so the head is not compact.
     */
    private fun isRestrictedUser(userId: Long?): Boolean {
        var result = false
        if (userId != null) {
            if (!getCardConfig().isRestrictionEnabled() || !AccountServiceHolder.isCurrentUser(userId)) {
                result = true
            }
        }
        return result
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDownloadProgressEvent(event: DownloadProgressEvent) {
        // Invalid events are dropped. Valid ones pass their key, current, total and position into
        // handleDownloadProgress.
        if (event.isValid()) {
            handleDownloadProgress(event.key(), event.current(), event.total(), event.position())
        }
    }

    /**
     * Goes to the repost presenter in repost mode and to the media cover presenter otherwise.
     */
    open fun handleDownloadCancel(event: DownloadCancelEvent) {
        if (isRepostMode) {
            repostPresenter.handleDownloadCancel(event)
        } else {
            mediaCoverPresenter.handleDownloadCancel(event)
        }
    }

    /**
     * Base handling runs first. SpacerSection fires FAV_VIEW only while userRepin is 0 or less:
     * userRepin 0 fires it, 1 skips it. DividerSection fires an animated LIKE_VIEW only when the
     * feed action model is not enabled. BuzzPositionAction goes only to the active cover
     * presenter.
     */
    override fun handleAction(action: BuzzSectionAction) {
        super.handleAction(action)
        if (action is SpacerSection) {
            if (getModel().article().userRepin <= 0) {
                actionBarPresenter.performAction(IBuzzActionBarContract.ActionType.FAV_VIEW)
            }
        } else if (action is CoverInvisibleAction) {
            updateCoverState()
        } else if (action is BuzzPositionAction) {
            if (!isRepostMode) {
                mediaCoverPresenter.onPositionChanged(action.position)
            } else {
                repostPresenter.onPositionChanged(action.position)
            }
        } else if (action is DividerSection && !getModel().getFeedActionModel().isEnabled()) {
            actionBarPresenter.performAction(IBuzzActionBarContract.ActionType.LIKE_VIEW, animate = true)
        }
    }

    /**
     * Routed like handleDownloadCancel, by isRepostMode.
     */
    open fun handleDownloadException(event: DownloadExceptionEvent) {
        if (isRepostMode) {
            repostPresenter.handleDownloadException(event)
        } else {
            mediaCoverPresenter.handleDownloadException(event)
        }
    }

    override fun bindData(data: VideoCardModel) {
        super.bindData(data)
        buzzFansBroadcastPresenter.bindData(FansBroadcastModel(data.article().fansBroadcast, data.article().fansBroadcastLink, data.timestamp()))
        val articleTips = data.article().articleTips
        // The warning body is the fixed debug label only when FeedCacheHelper debug is enabled and
        // the card has isVishnuCacheCard set. In every other case it is the article tip content.
        val warningText = if (FeedCacheHelper.isDebugEnabled() && data.isVishnuCacheCard) "Vishnu Cache Card" else articleTips.content
        // The group id is sent as a string, and the category comes from this card's event params.
        warningTipsPresenter.showWarning(WarningParams(articleTips.type, articleTips.title, warningText, data.article().groupId.toString(), getEventParamHelper().getParam("category_name")))
        val headConfig = userHeadPresenter.getHeadConfig()
        val userInfo = getModel().getHeadModel().userInfo()
        // Head compactness comes from isRestrictedUser. A missing userInfo gives a null id, and so
        // a head that is not compact.
        headConfig.setCompact(isRestrictedUser(userInfo?.userId()))
        getModel().getHeadModel().setFollowVisible(getConfig().isRestrictionEnabled())
        userHeadPresenter.refreshData(data.getHeadModel())
        personContentPresenter.bindModel(data.getContentModel())
        actionBarPresenter.bindModel(data.getFeedActionModel())
        val coverModel = data.getCoverModel()
        // Only one cover presenter holds data at a time. A null cover model binds the media cover
        // and releases the repost view, a non-null one does the opposite, and isRepostMode records
        // the choice for later routing.
        if (coverModel == null) {
            isRepostMode = false
            mediaCoverPresenter.bindData(data.getVideoMediaModel())
            repostPresenter.releaseView()
        } else {
            isRepostMode = true
            mediaCoverPresenter.releaseView()
            repostPresenter.bindData(coverModel)
        }
        // The category is compared as the string "500"; any other category leaves the focus style
        // unchanged.
        if (getCardConfig().category() == "500") {
            getView().setFocusStyle(false)
        }
        bindFastCommentContainer()
    }

    override fun onTopicClick(url: String) {
        // A new helper built from the card's helper and tagged with BuzzArticleTagCellView's class
        // name carries the topic-click params.
        val eventParamHelper = EventParamHelper(getEventParamHelper(), BuzzArticleTagCellView::class.java.name)
        eventParamHelper.putParam("topic_click_position", "content_feed")
        // source_position copies topic_click_position, so both are "content_feed".
        eventParamHelper.putParam("source_position", eventParamHelper.getParam("topic_click_position"))
        eventParamHelper.putParam("source_impr_id", getSourceImprId())
        // Read from the card's own helper; source_category_name is added only when this value is
        // non-empty.
        val param = getEventParamHelper().getParam("category_name")
        if (!TextUtils.isEmpty(param)) {
            eventParamHelper.putParam("source_category_name", param)
        }
        openUrl(url, StatisticBundleHelper.fillBundle(Bundle(), eventParamHelper))
    }

    /**
     * Called from onDownloadProgressEvent with the event's current and total as i and i2. Routed
     * by isRepostMode, and open so subclasses can override it.
     */
    open fun handleDownloadProgress(key: String, i: Int, i2: Int, position: VideoCoreModel.Position?) {
        if (isRepostMode) {
            repostPresenter.onVideoProgress(key, i, i2, position)
        } else {
            mediaCoverPresenter.onVideoProgress(key, i, i2, position)
        }
    }
}
