/*
 * Presents a text poll feed card by passing a TextPollCardModel out to child presenters for
 * warning tips, fans broadcast, user header, content, action bar and one of two poll covers.
 * bindData picks the plain or repost cover and records the choice in hasRepost. onBind reads that
 * flag to bind only that cover and register this presenter as its action receiver, so bindData has
 * to run before onBind for the choice to take effect. Child presenters send section actions back
 * through handleAction, which turns option selection and liking into view and action bar calls.
 * While the card is resumed, it listens on the feed action bus for HintSection and refreshes its
 * fast comment container.
 */
package com.ss.android.buzz.card.textpollcard.presenter

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import com.bytedance.i18n.action.ActionConsumer
import com.bytedance.i18n.android.feed.actionBus
import com.bytedance.i18n.android.jigsaw.engine.assembly.FeedCacheHelper
import com.bytedance.i18n.router.Router
import com.ss.android.buzz.account.BuzzAccount
import com.ss.android.buzz.card.BuzzBaseCardPresenter
import com.ss.android.buzz.card.fastcomment.FastCommentCardView
import com.ss.android.buzz.card.imagecardv2.section.FastCommentModel
import com.ss.android.buzz.card.textpollcard.TextPollCardContract
import com.ss.android.buzz.card.textpollcard.model.TextPollCardModel
import com.ss.android.buzz.feed.lifecycle.AbsRecycleViewItemStateOwner
import com.ss.android.buzz.section.placeholder.FooterSection
import com.ss.android.buzz.section.placeholder.HintSection
import com.ss.android.buzz.section.placeholder.IndexedSection
import com.ss.android.buzz.section.action.LikeSection
import com.ss.android.buzz.section.action.SectionAction
import com.ss.android.buzz.section.content.BuzzContentContract
import com.ss.android.buzz.section.fans.BuzzFansBroadcastPresenter
import com.ss.android.buzz.section.fans.model.FansBroadcastModel
import com.ss.android.buzz.section.head.BuzzHeadContract
import com.ss.android.buzz.section.head.warning.WarningContract
import com.ss.android.buzz.section.head.warning.WarningTipsModel
import com.ss.android.buzz.section.interactionbar.IBuzzActionBarContract
import com.ss.android.buzz.section.mediacover.TextPollCoverContract
import com.ss.android.buzz.section.mediacover.TextPollItemContract
import com.ss.android.buzz.section.other.BuzzArticleTagCellView
import com.ss.android.framework.AppInit
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.StatisticBundleHelper

class BuzzTextPollCardPresenter(
    view: TextPollCardContract.View,
    paramHelper: EventParamHelper,
    config: TextPollCardConfig,
    private val mWarningTipsPresenter: WarningContract.Presenter,
    private val mBuzzFansBroadcastPresenter: BuzzFansBroadcastPresenter,
    private val mUserHeadPresenter: BuzzHeadContract.Presenter,
    private val mContentPresenter: BuzzContentContract.Presenter,
    private val mActionBarPresenter: IBuzzActionBarContract.Presenter,
    private val mTextPollCoverPresenter: TextPollItemContract.Presenter,
    private val mTextPollRepostCoverPresenter: TextPollCoverContract.Presenter
) : BuzzBaseCardPresenter<TextPollCardModel, TextPollCardContract.View>(view, paramHelper, config),
    TextPollCardContract.Presenter {

    private val paramHelper: EventParamHelper = paramHelper
    /**
     * Set by each bindData call to whether the model had a repost cover. It starts false, so an
     * onBind before any bindData uses the plain cover.
     */
    private var hasRepost = false

    /**
     * Builds the same FastCommentModel and recycler view lookup as bindFastCommentContainer, but
     * calls update instead of bind. It does nothing when the view is not a FastCommentCardView or
     * has no container. The recycler view passed is null when the state owner is not an
     * AbsRecycleViewItemStateOwner.
     */
    val fastCommentListener: ActionConsumer<HintSection> =
        object : ActionConsumer<HintSection> {
            override fun consume(action: HintSection) {
                (getView() as? FastCommentCardView)?.getFastCommentContainer()?.update(
                    FastCommentModel(
                        (getCardConfig() as TextPollCardConfig).getContainerFragment(),
                        getModel().getArticle(),
                        (getConfig() as TextPollCardConfig).getCategory()
                    ),
                    getEventParamHelper(),
                    ((getCardConfig() as TextPollCardConfig).getRecycleViewItemStateOwner() as? AbsRecycleViewItemStateOwner)
                        ?.getRecyclerView()
                )
            }
        }

    override fun refresh() {
        super.refresh()
        // Warning tips are refreshed here explicitly, after the base refresh.
        mWarningTipsPresenter.refresh()
    }

    override fun onResume2() {
        super.onResume2()
        (getConfig() as TextPollCardConfig).getFeedContext().actionBus()
            .register(HintSection::class.java, fastCommentListener)
    }

    override fun onPause2() {
        super.onPause2()
        (getConfig() as TextPollCardConfig).getFeedContext().actionBus()
            .unregister(HintSection::class.java, fastCommentListener)
    }

    override fun release() {
        super.release()
        // Receivers are removed from, and onUnbind called on, both covers rather than only the
        // active one, so teardown does not depend on hasRepost.
        mUserHeadPresenter.removeActionReceiver(this)
        mContentPresenter.removeActionReceiver(this)
        mActionBarPresenter.removeActionReceiver(this)
        mTextPollCoverPresenter.removeActionReceiver(this)
        mTextPollRepostCoverPresenter.removeActionReceiver(this)
        mUserHeadPresenter.onUnbind()
        mContentPresenter.onUnbind()
        mActionBarPresenter.onUnbind()
        mTextPollCoverPresenter.onUnbind()
        mTextPollRepostCoverPresenter.onUnbind()
    }

    override fun onBind() {
        super.onBind()
        mUserHeadPresenter.onBind()
        mContentPresenter.onBind()
        mActionBarPresenter.onBind()
        // Only the cover chosen by the last bindData is bound; bindData has already hidden the
        // other one.
        if (hasRepost) {
            mTextPollRepostCoverPresenter.onBind()
        } else {
            mTextPollCoverPresenter.onBind()
        }
        mUserHeadPresenter.addActionReceiver(this)
        mContentPresenter.addActionReceiver(this)
        mActionBarPresenter.addActionReceiver(this)
        // The same flag decides which cover's actions reach this presenter, matching the cover
        // bound above.
        if (hasRepost) {
            mTextPollRepostCoverPresenter.addActionReceiver(this)
        } else {
            mTextPollCoverPresenter.addActionReceiver(this)
        }
    }

    // A null id or, when self accounts are hidden, the current user's id is not visible
    private fun isAccountVisible(accountId: Long?): Boolean {
        return accountId != null
            && (!((getCardConfig() as TextPollCardConfig).isHideSelfFollow() && BuzzAccount.isSelf(accountId.toLong())))
    }

    fun getParamHelper(): EventParamHelper {
        return paramHelper
    }

    override fun dispatchAction(action: Any) {
        // Child presenters deliver actions as Any; anything that is not a SectionAction fails this
        // cast with a ClassCastException.
        handleAction(action as SectionAction)
    }

    override fun handleAction(action: SectionAction) {
        super.handleAction(action)
        when (action) {
            is FooterSection -> {
                // ignore for text poll
            }
            is IndexedSection -> {
                // Passes the tapped poll option's index straight to the view.
                getView().selectItem(action.index)
            }
            is LikeSection -> {
                // A like section only ever likes: if the action bar model already reports liked,
                // nothing is sent, so this never unlikes.
                if (!getModel().getActionBarModel().isLiked()) {
                    mActionBarPresenter.performAction(IBuzzActionBarContract.ActionType.LIKE_VIEW, fromCard = true)
                }
            }
        }
    }

    override fun openTopic(url: String) {
        // A copy of the card's event params tagged with the tag cell view's class name, so topic
        // statistics are kept apart from the card's own.
        val helper =
            EventParamHelper(getEventParamHelper(), BuzzArticleTagCellView::class.java.name)
        helper.put("topic_click_position", "content_feed")
        // Copies the click position, so both keys read "content_feed".
        helper.put("source_position", helper.get("topic_click_position"))
        helper.put("source_impr_id", getSourceImprId())
        val sourceCategory = getEventParamHelper().get("category_name")
        // source_category_name is added only when the card's category_name is non-null and
        // non-empty.
        if (!TextUtils.isEmpty(sourceCategory)) {
            helper.put("source_category_name", sourceCategory)
        }
        // The topic URL is opened with the statistics attached to a fresh Bundle.
        Router.open(url, AppInit.application, StatisticBundleHelper.attach(Bundle(), helper))
    }

    private fun bindFastCommentContainer() {
        (getView() as? FastCommentCardView)?.getFastCommentContainer()?.bind(
            FastCommentModel(
                (getCardConfig() as TextPollCardConfig).getContainerFragment(),
                getModel().getArticle(),
                (getConfig() as TextPollCardConfig).getCategory()
            ),
            getEventParamHelper(),
            ((getCardConfig() as TextPollCardConfig).getRecycleViewItemStateOwner() as? AbsRecycleViewItemStateOwner)
                ?.getRecyclerView()
        )
    }

    override fun bindData(data: TextPollCardModel) {
        super.bindData(data)
        mBuzzFansBroadcastPresenter.bindData(
            FansBroadcastModel(
                data.getArticle().getFansBroadcastType(),
                data.getArticle().getFansBroadcastText(),
                data.getGroupId()
            )
        )

        // Warning tips
        val tips = data.getArticle().getWarningTips()
        // With the feed cache enabled and a Vishnu cache card, the fixed label replaces the
        // server's warning reason. Otherwise the reason from the tips is used.
        val reason = if (FeedCacheHelper.isEnabled() && data.isVishnuCacheCard())
                "Vishnu Cache Card" else tips.getReason()
        mWarningTipsPresenter.bindData(
            WarningTipsModel(
                tips.getTitle(), tips.getContent(), reason,
                data.getArticle().getId().toString(),
                getEventParamHelper().get("category_name")
            )
        )

        getEventParamHelper().put("topic_id", data.getContentModel().getTopicListString())
        // Only the first super topic preview counts. Its schema is parsed as a URI and its
        // topic_id query value is stored; for example, a schema ending "?topic_id=42" stores "42",
        // and a schema without that parameter stores null.
        val superTopic = data.getArticle()?.getSuperTopicPreviews()?.firstOrNull()
        superTopic?.getSchema()?.let {
            getEventParamHelper().put("super_topic_id", Uri.parse(it).getQueryParameter("topic_id"))
        }

        // User header
        mUserHeadPresenter.getHeadView().setFollowVisible(
            isAccountVisible(
                getModel().getUserHeadModel().getUser()?.getUserId()
            )
        )
        // The hide-self-follow flag is set on the head model before the header presenter binds.
        getModel().getUserHeadModel().setHideSelfFollow((getConfig() as TextPollCardConfig).isHideSelfFollow())
        mUserHeadPresenter.bindData(data.getUserHeadModel())

        // Content
        mContentPresenter.bindData(data.getContentModel())

        mActionBarPresenter.bindData(data.getActionBarModel())

        // Text poll item cover
        val repost = data.getRepostCoverModel()
        // Exactly one cover stays visible: the repost cover when the model carries one, otherwise
        // the plain poll cover. hasRepost records which one for onBind.
        if (repost == null) {
            hasRepost = false
            mTextPollCoverPresenter.bindData(data.getTextPollCoverModel())
            mTextPollRepostCoverPresenter.hide()
        } else {
            hasRepost = true
            mTextPollRepostCoverPresenter.bindData(repost)
            mTextPollCoverPresenter.hide()
        }

        // Runs last, after all section presenters have their data.
        bindFastCommentContainer()
    }

    init {
        // The view gets its presenter at construction, before any bindData or onBind.
        getView().setPresenter(this)
    }
}
