/*
 * Drives a text feed card by handing a TextCardModel out to child presenters for warning tips,
 * fans broadcast, user head, content, link preview, action bar and repost cover. bindData decides
 * which sections show. Each section with a sub-model gets updateState(true, true) and is then
 * bound, and a missing sub-model gets updateState(false, false) or hide(). onBind binds five of
 * the children and subscribes this presenter as their observer, and release undoes both for the
 * same five. Between onResume2 and onPause2 a HintSection listener on the feed's action dispatcher
 * refreshes the fast comment container that bindData binds last.
 */
package com.ss.android.buzz.card.textcard.presenter

import android.os.Bundle
import android.text.TextUtils
import com.bytedance.i18n.action.ActionConsumer
import com.bytedance.i18n.android.feed.getComponentActionDispatcher
import com.bytedance.i18n.android.jigsaw.engine.assembly.FeedCacheHelper
import com.ss.android.buzz.account.AccountServiceHolder
import com.ss.android.buzz.card.BuzzBaseCardPresenter
import com.ss.android.buzz.card.fastcomment.FastCommentContainerProvider
import com.ss.android.buzz.card.imagecardv2.section.FastCommentData
import com.ss.android.buzz.card.textcard.TextCardContract
import com.ss.android.buzz.card.textcard.model.TextCardModel
import com.ss.android.buzz.feed.lifecycle.AbsRecycleViewItemStateOwner
import com.ss.android.buzz.section.placeholder.BuzzSectionAction
import com.ss.android.buzz.section.placeholder.DividerSection
import com.ss.android.buzz.section.placeholder.HintSection
import com.ss.android.buzz.section.content.BuzzContentContract
import com.ss.android.buzz.section.fans.BuzzFansBroadcastPresenter
import com.ss.android.buzz.section.fans.model.FansBroadcastModel
import com.ss.android.buzz.section.head.BuzzHeadContract
import com.ss.android.buzz.section.head.warning.WarningContract
import com.ss.android.buzz.section.head.warning.WarningParams
import com.ss.android.buzz.section.interactionbar.IBuzzActionBarContract
import com.ss.android.buzz.section.mediacover.PreLinkCoverContract
import com.ss.android.buzz.section.other.BuzzArticleTagCellView
import com.ss.android.buzz.section.prelink.PreLinkContract
import com.ss.android.buzz.section.prelink.PreLinkData
import com.ss.android.buzz.util.extensions.getLinkPreviewValidInfo
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.params.addEventParams

class BuzzTextCardPresenter(
    view: TextCardContract.TextCardView,
    config: TextCardPresenterConfig,
    val paramHelper: EventParamHelper,
    private val mWarningTipsPresenter: WarningContract.WarningPresenter,
    private val mBuzzFansBroadcastPresenter: BuzzFansBroadcastPresenter,
    private val mUserHeadPresenter: BuzzHeadContract.HeadPresenter,
    private val mContentPresenter: BuzzContentContract.ContentPresenter,
    private val mPreLinkPresenter: PreLinkContract.PreLinkPresenter,
    private val mActionBarPresenter: IBuzzActionBarContract.ActionBarPresenter,
    private val mTextRepostPresenter: PreLinkCoverContract.PreLinkCoverPresenter
) : BuzzBaseCardPresenter<TextCardModel>(view, paramHelper, config), TextCardContract.TextCardPresenter {

    /**
     * Set by bindData: true when the bound card has a media cover model, false otherwise.
     */
    private var hasMediaCover = false

    // Updates the fast comment area when a comment action is dispatched in this feed
    private val commentEventListener = object : ActionConsumer<HintSection> {
        override fun onAction(action: HintSection) {
            // Qualified with this@ because the anonymous object has its own this; nothing happens
            // unless the view is a FastCommentContainerProvider with a non-null container.
            val provider = this@BuzzTextCardPresenter.view as? FastCommentContainerProvider
            if (provider != null) {
                val fastCommentContainer = provider.fastCommentContainer
                if (fastCommentContainer != null) {
                    val fastCommentData = FastCommentData(
                        (cardConfig as TextCardPresenterConfig).fragment,
                        model.article,
                        (this@BuzzTextCardPresenter.config as TextCardPresenterConfig).category
                    )
                    val stateOwner = (cardConfig as TextCardPresenterConfig).recycleViewItemStateOwner
                    val owner = stateOwner as? AbsRecycleViewItemStateOwner
                    // Calls update rather than bind, so it refreshes the container that
                    // bindFastCommentContainer bound; the RecyclerView is passed only when the
                    // state owner is an AbsRecycleViewItemStateOwner, otherwise null.
                    fastCommentContainer.update(fastCommentData, eventParamHelper, owner?.getRecyclerView())
                }
            }
        }
    }

    init {
        (this.view as TextCardContract.TextCardView).setPresenter(this)
    }

    override fun refresh() {
        super.refresh()
        mWarningTipsPresenter.refresh()
    }

    override fun onResume2() {
        super.onResume2()
        // The same listener instance must reach unregister in onPause2; otherwise the dispatcher
        // keeps calling it while the card is paused.
        getComponentActionDispatcher((config as TextCardPresenterConfig).feedContext)
            .register(HintSection::class.java, commentEventListener)
    }

    override fun onPause2() {
        super.onPause2()
        getComponentActionDispatcher((config as TextCardPresenterConfig).feedContext)
            .unregister(HintSection::class.java, commentEventListener)
    }

    override fun onBind() {
        super.onBind()
        mUserHeadPresenter.onBind()
        mContentPresenter.onBind()
        mActionBarPresenter.onBind()
        mTextRepostPresenter.onBind()
        mPreLinkPresenter.onBind()
        // Observers are added only after every child is bound, and release removes them before
        // releasing any child.
        mUserHeadPresenter.addObserver(this)
        mContentPresenter.addObserver(this)
        mActionBarPresenter.addObserver(this)
        mTextRepostPresenter.addObserver(this)
        mPreLinkPresenter.addObserver(this)
    }

    override fun release() {
        super.release()
        mUserHeadPresenter.removeObserver(this)
        mContentPresenter.removeObserver(this)
        mActionBarPresenter.removeObserver(this)
        mTextRepostPresenter.removeObserver(this)
        mPreLinkPresenter.removeObserver(this)
        mUserHeadPresenter.release()
        mContentPresenter.release()
        mActionBarPresenter.release()
        mTextRepostPresenter.release()
        mPreLinkPresenter.release()
    }

    private fun bindFastCommentContainer() {
        // Same lookup as the HintSection listener but performs the initial bind; silently skipped
        // when the view has no provider or container.
        val provider = view as? FastCommentContainerProvider
        if (provider != null) {
            val fastCommentContainer = provider.fastCommentContainer
            if (fastCommentContainer != null) {
                val fastCommentData = FastCommentData(
                    (cardConfig as TextCardPresenterConfig).fragment,
                    model.article,
                    (config as TextCardPresenterConfig).category
                )
                val stateOwner = (cardConfig as TextCardPresenterConfig).recycleViewItemStateOwner
                val owner = stateOwner as? AbsRecycleViewItemStateOwner
                fastCommentContainer.bind(fastCommentData, eventParamHelper, owner?.getRecyclerView())
            }
        }
    }

    // False for a missing user, and for the current user on a profile page
    private fun isNotLoginUser(userId: Long?): Boolean {
        // Example: a user id on a non-profile page gives true; the current user's id on a profile
        // page gives false; null gives false. bindData passes the result to setCompact.
        var result = false
        if (userId != null) {
            if (!(cardConfig as TextCardPresenterConfig).isProfilePage ||
                !AccountServiceHolder.AccountHelper.isCurrentUser(userId)
            ) {
                result = true
            }
        }
        return result
    }

    override fun handleAction(action: BuzzSectionAction) {
        super.handleAction(action)
        // A DividerSection triggers an automatic LIKE_VIEW unless the card is already liked; a
        // null interaction model also triggers it.
        if (action is DividerSection) {
            val actionModel = model.interactionBarModel
            if (actionModel == null || !actionModel.isLiked()) {
                mActionBarPresenter.performAction(IBuzzActionBarContract.ActionType.LIKE_VIEW, isAuto = true)
            }
        }
    }

    override fun openUrl(url: String) {
        // Child helper tagged with BuzzArticleTagCellView's class name; source_position copies
        // topic_click_position, so both become "content_feed".
        val eventParamHelper = EventParamHelper(this.eventParamHelper, BuzzArticleTagCellView::class.java.name)
        eventParamHelper.putParam("topic_click_position", "content_feed")
        eventParamHelper.putParam("source_position", eventParamHelper.getParam("topic_click_position"))
        eventParamHelper.putParam("source_impr_id", sourceImprId)
        // Category name is read from the presenter's own helper and copied only when non-empty.
        val categoryName = this.eventParamHelper.getParam("category_name")
        if (!TextUtils.isEmpty(categoryName)) {
            eventParamHelper.putParam("source_category_name", categoryName)
        }
        // The collected params are written into a fresh Bundle that travels with the URL to the
        // router.
        com.bytedance.i18n.router.openUrl(url, addEventParams(Bundle(), eventParamHelper))
    }

    override fun bindData(data: TextCardModel) {
        super.bindData(data)
        // Rebound on every bindData, with the card timestamp next to the article's broadcast text
        // and link.
        mBuzzFansBroadcastPresenter.bindFans(
            FansBroadcastModel(data.article.fansBroadcast, data.article.fansBroadcastLink, data.timestamp)
        )
        val articleTips = data.article.articleTips
        // Cached cards are labelled when cache debugging is enabled
        val tipsSource = if (FeedCacheHelper.isCacheDebugEnabled() && data.isVishnuCacheCard) {
            "Vishnu Cache Card"
        } else {
            articleTips.tipsSource
        }
        mWarningTipsPresenter.bindParams(
            WarningParams(
                articleTips.tipsType,
                articleTips.tipsContent,
                tipsSource,
                data.article.groupId.toString(),
                eventParamHelper.getParam("category_name")
            )
        )
        val headInfoModel = data.headInfoModel
        if (headInfoModel != null) {
            // The profile flag is set on the model before binding, and the compact head style
            // follows isNotLoginUser for the head's user.
            headInfoModel.setProfilePage((config as TextCardPresenterConfig).isProfilePage)
            val user = headInfoModel.user
            mUserHeadPresenter.headConfig.setCompact(isNotLoginUser(user?.userId))
            mUserHeadPresenter.updateState(true, true)
            mUserHeadPresenter.bindModel(headInfoModel)
        } else {
            mUserHeadPresenter.updateState(false, false)
        }
        val actionModel = data.interactionBarModel
        if (actionModel != null) {
            mActionBarPresenter.updateState(true, true)
            mActionBarPresenter.restoreState(actionModel)
        } else {
            mActionBarPresenter.updateState(false, false)
        }
        val mediaCoverInfo = data.mediaCoverModel
        val showPreLink: Boolean
        // A media cover takes precedence: when present it is bound and the link preview is
        // suppressed later through showPreLink.
        if (mediaCoverInfo != null) {
            hasMediaCover = true
            mTextRepostPresenter.updateState(true, true)
            mTextRepostPresenter.onPreLinkChanged(mediaCoverInfo)
            showPreLink = false
        } else {
            hasMediaCover = false
            mTextRepostPresenter.updateState(false, false)
            showPreLink = true
        }
        val contentModel = data.contentModel
        if (contentModel != null) {
            mContentPresenter.updateState(true, true)
            mContentPresenter.bindModel(contentModel)
            // Example: content with one valid preview and no cover binds PreLinkData; the same
            // content on a repost card with a cover hides the preview.
            val linkPreviewValidInfo = getLinkPreviewValidInfo(contentModel.prewViewInfoList)
            // The preview shows only when a valid preview exists and there is no cover. When
            // contentModel is null, mPreLinkPresenter is hidden.
            if (linkPreviewValidInfo != null && showPreLink) {
                mPreLinkPresenter.bindView(PreLinkData(linkPreviewValidInfo, data.timestamp, data.article, false))
            } else {
                mPreLinkPresenter.hide()
            }
        } else {
            mContentPresenter.updateState(false, false)
            mPreLinkPresenter.hide()
        }
        // Bound last, after super.bindData has set the model that the container data reads.
        bindFastCommentContainer()
    }
}
