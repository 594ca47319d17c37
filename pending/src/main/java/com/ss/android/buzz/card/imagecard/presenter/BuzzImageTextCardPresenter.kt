/*
 * Binds an image-text feed card model to its child presenters (user head, action bar, image or
 * repost cover, warning tips, fans broadcast) and turns section actions into card behaviour.
 * bindData pushes the model into each child and records whether a repost cover exists. onBind then
 * uses that flag to decide whether the repost presenter is bound and observed, so bindData must
 * run first for the flag to be current. onResume2 and onPause2 add and remove the same HintSection
 * consumer on the feed's action dispatcher. release detaches this presenter from its children and
 * resets them.
 */
package com.ss.android.buzz.card.imagecard.presenter

import android.net.Uri
import android.text.TextUtils
import com.bytedance.i18n.action.ActionConsumer
import com.bytedance.i18n.android.feed.engine.model.FeedCard
import com.bytedance.i18n.android.feed.getComponentActionDispatcher
import com.bytedance.i18n.android.jigsaw.engine.assembly.FeedCacheHelper
import com.bytedance.i18n.router.openUrl
import com.ss.android.buzz.account.AccountServiceHolder
import com.ss.android.buzz.card.BuzzBaseCardPresenter
import com.ss.android.buzz.card.fastcomment.FastCommentContainerProvider
import com.ss.android.buzz.card.imagecardv2.section.FastCommentData
import com.ss.android.buzz.card.imagetextcard.ImageTextCard
import com.ss.android.buzz.card.imagetextcard.model.ImageTextCardModel
import com.ss.android.buzz.feed.lifecycle.AbsRecycleViewItemStateOwner
import com.ss.android.buzz.section.fans.BuzzFansBroadcastPresenter
import com.ss.android.buzz.section.fans.model.FansBroadcastData
import com.ss.android.buzz.section.head.BuzzHeadContract
import com.ss.android.buzz.section.head.warning.WarningContract
import com.ss.android.buzz.section.head.warning.WarningParams
import com.ss.android.buzz.section.interactionbar.IBuzzActionBarContract
import com.ss.android.buzz.section.mediacover.ImageCardContract
import com.ss.android.buzz.section.mediacover.ImageMediaCoverContract
import com.ss.android.buzz.section.other.BuzzArticleTagCellView
import com.ss.android.buzz.section.placeholder.BuzzSectionAction
import com.ss.android.buzz.section.placeholder.DividerSection
import com.ss.android.buzz.section.placeholder.HintSection
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.params.applyTo

/**
 * paramHelper goes to the base class, while imageTextContentHelper is a separate helper handed out
 * only by isModelVisible.
 */
internal class BuzzImageTextCardPresenter(
  view: ImageTextCard.ImageTextCardView,
  config: BuzzImageTextCardConfig,
  val paramHelper: EventParamHelper,
  private val mWarningTipsPresenter: WarningContract.WarningPresenter,
  private val mBuzzFansBroadcastPresenter: BuzzFansBroadcastPresenter,
  private val imageTextContentHelper: EventParamHelper,
  private val mUserHeadPresenter: BuzzHeadContract.HeadPresenter,
  private val mActionBarPresenter: IBuzzActionBarContract.ActionBarPresenter,
  private val mImagePresenter: ImageCardContract.ImagePresenter,
  private val mImageRepostPresenter: ImageMediaCoverContract.ImageRepostPresenter
) : BuzzBaseCardPresenter(view, paramHelper, config), ImageTextCard.ImageTextCardConfig {

  // Re-attaches the fast comment container whenever a HintSection action is dispatched.
  private val fastCommentListener: ActionConsumer<HintSection> =
    object : ActionConsumer<HintSection> {
      // Reattach rather than attach, with the same data as the initial attach; the RecyclerView
      // argument is null when the item state owner is not an AbsRecycleViewItemStateOwner.
      override fun consume(action: HintSection) {
          (this@BuzzImageTextCardPresenter.view as? FastCommentContainerProvider)
              ?.fastCommentContainer
              ?.reattach(
                  FastCommentData(
                      (cardConfig as BuzzImageTextCardConfig).fragment,
                      (model as ImageTextCardModel).article,
                      (this@BuzzImageTextCardPresenter.config as BuzzImageTextCardConfig).category
                  ),
                  eventParamHelper,
                  ((cardConfig as BuzzImageTextCardConfig)
                      .recycleViewItemStateOwner as? AbsRecycleViewItemStateOwner)
                      ?.let { it.recyclerView })
      }
  }

  /**
   * Written only by bindData and read by onBind; it stays false until the first bind, so an
   * earlier onBind skips the repost presenter.
   */
  private var hasRepostCover = false

  override fun isModelVisible(): EventParamHelper {
    return imageTextContentHelper
  }

  override fun bindData(data: FeedCard) {
    // Any FeedCard that is not an ImageTextCardModel throws ClassCastException here.
    bindData(data as ImageTextCardModel)
  }

  override fun refresh() {
    super.refresh()
    // The warning is hidden after the base refresh, and the next bindData shows it again through
    // showWarning.
    mWarningTipsPresenter.dismiss()
  }

  override fun onResume2() {
    // Registration is undone in onPause2 with the same listener instance, so removeConsumer can
    // match it.
    super.onResume2()
    (config as BuzzImageTextCardConfig)
      .feedContext
      .getComponentActionDispatcher()
      .addConsumer(
        HintSection::class.java,
        fastCommentListener
      )
  }

  override fun onPause2() {
    super.onPause2()
    (config as BuzzImageTextCardConfig)
      .feedContext
      .getComponentActionDispatcher()
      .removeConsumer(
        HintSection::class.java,
        fastCommentListener
      )
  }

  override fun onBind() {
    super.onBind()
    mUserHeadPresenter.onBind()
    mActionBarPresenter.onBind()
    mImagePresenter.onBind()
    // Only one cover presenter holds a model after bindData, so the repost presenter is bound and
    // observed only when a repost cover was seen.
    if (hasRepostCover) {
      mImageRepostPresenter.onBind()
    }
    mImagePresenter.addObserver(this)
    mUserHeadPresenter.addObserver(this)
    mActionBarPresenter.addObserver(this)
    if (hasRepostCover) {
      mImageRepostPresenter.addObserver(this)
    }
  }

  override fun release() {
    // Observers are removed from all four children whatever hasRepostCover is, and then the head
    // and action bar are reset.
    super.release()
    mUserHeadPresenter.removeObserver(this)
    mActionBarPresenter.removeObserver(this)
    mImagePresenter.removeObserver(this)
    mImageRepostPresenter.removeObserver(this)
    mUserHeadPresenter.reloadHead()
    mActionBarPresenter.refresh()
    mImagePresenter.clearObservers()
    mImageRepostPresenter.clearObservers()
  }

  // True when the author is known, unless the card is in detail mode and the author is the current user.
  private fun isOtherUser(userId: Long?): Boolean {
    // Example: a null userId gives false, detail mode with the current user's id gives false, and
    // any other id gives true.
    return userId != null &&
      !((cardConfig as BuzzImageTextCardConfig).isDetailMode &&
        AccountServiceHolder.isCurrentUser(userId))
  }

  override fun handleAction(action: BuzzSectionAction) {
    super.handleAction(action)
    // A DividerSection acts as a double-tap like, and it is skipped when the card is already liked
    // so that a double tap never unlikes.
    if (action is DividerSection) {
      if (!(model as ImageTextCardModel).actionBarState.isLiked) {
        mActionBarPresenter.doActionWithFlags(IBuzzActionBarContract.ActionType.LIKE_VIEW, fromDoubleClick = true)
      }
    }
  }

  override fun dispatchAction(o: Any) {
    // Any object that is not a BuzzSectionAction throws ClassCastException here.
    handleAction(o as BuzzSectionAction)
  }

  override fun go2AnyWhere(url: String) {
    // The tag click parameters go on a new helper built from the card's helper and the tag cell
    // class name.
    val tagEventParamHelper =
      EventParamHelper(
        eventParamHelper,
        BuzzArticleTagCellView::class.java.name
      )
    tagEventParamHelper["topic_click_position"] = "content_feed"
    // Both keys end up as "content_feed".
    tagEventParamHelper["source_position"] = tagEventParamHelper["topic_click_position"]
    tagEventParamHelper["source_impr_id"] = sourceImprId
    val str = eventParamHelper["category_name"]
    // A null or empty category name is not copied.
    if (!TextUtils.isEmpty(str)) {
      tagEventParamHelper["source_category_name"] = str
    }
    openUrl(url) {
      // Applies the tag parameters to the router request for this url.
      applyTo(this, tagEventParamHelper)
    }
  }

  private fun attachFastCommentContainer() {
    (view as? FastCommentContainerProvider)
      ?.fastCommentContainer
      ?.attach(
        FastCommentData(
          (cardConfig as BuzzImageTextCardConfig).fragment,
          (model as ImageTextCardModel).article,
          (config as BuzzImageTextCardConfig).category
        ),
        eventParamHelper,
        ((cardConfig as BuzzImageTextCardConfig)
          .recycleViewItemStateOwner as? AbsRecycleViewItemStateOwner)
          ?.recyclerView
      )
  }

  fun bindData(data: ImageTextCardModel) {
    // The base bind runs first, and then each child presenter gets its slice of the data.
    super.bindData(data)
    mBuzzFansBroadcastPresenter.bindData(
      FansBroadcastData(
        fansCount = data.article.fansCount,
        avatarUrl = data.article.fansAvatarUrl,
        time = data.timestamp
      )
    )
    val tips = data.article.tips
    // Vishnu cache cards show a fixed warning text instead of the article's own tips text.
    val tipsText =
      if (FeedCacheHelper.isFeatureEnabled && data.isVishnuCacheCard)
        "Vishnu Cache Card"
      else
        tips.tipsText
    mWarningTipsPresenter.showWarning(
      WarningParams(
        tips.title,
        tips.content,
        tipsText,
        data.article.id.toString(),
        eventParamHelper["category_name"]
      )
    )
    this.eventParamHelper["topic_id"] = data.topicModel.getTopicListString()
    data.article.superTopics?.firstOrNull()?.link?.let {
      this.eventParamHelper["super_topic_id"] = Uri.parse(it).getQueryParameter("topic_id")
    }

    mUserHeadPresenter.headConfig.setCompact(isOtherUser((model as ImageTextCardModel).headInfo.userInfo?.userId))
    (model as ImageTextCardModel).headInfo.isDetailMode = (config as BuzzImageTextCardConfig).isDetailMode
    mUserHeadPresenter.refreshData(data.headInfo)
    mActionBarPresenter.restoreState(data.actionBarState)
    // Exactly one cover presenter gets a model and the other releases its view, so a recycled card
    // never shows both covers.
    data.repostCover.run {
      if (this == null) {
        hasRepostCover = false
        mImagePresenter.bindModel(data.coverItem)
        mImageRepostPresenter.releaseView()
      } else {
        hasRepostCover = true
        mImageRepostPresenter.bindModel(this)
        mImagePresenter.releaseView()
      }
    }
    // Only category "500" disables the view, and nothing in this method enables it again for other
    // categories.
    if ((cardConfig as BuzzImageTextCardConfig).category == "500") {
      (view as ImageTextCard.ImageTextCardView).setEnabled(false)
    }
    // Runs last so that the fast comment container gets the article of the model bound above.
    attachFastCommentContainer()
  }

  init {
    (this.view as ImageTextCard.ImageTextCardView).setPresenter(this)
    // This is the card's default click position; go2AnyWhere sets "content_feed" on its own tag
    // helper instead.
    eventParamHelper["topic_click_position"] = "cell_content"
  }
}
