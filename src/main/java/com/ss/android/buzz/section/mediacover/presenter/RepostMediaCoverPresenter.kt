/*
 * Shows a repost card whose body is a text poll by composing three child presenters, for the poll,
 * the content text and the user header, each built on a sub-view taken from the cover view.
 * Actions raised by any child are passed on to this presenter's own observers, so the parent sees
 * one source. One PollCoverModel drives all three children. A deleted repost binds none of them.
 * clearObservers detaches this presenter from the children and reset attaches it again, so the two
 * calls are used as a pair.
 */
package com.ss.android.buzz.section.mediacover.presenter

import com.ss.android.buzz.ArticleCache
import com.ss.android.buzz.BuzzSPModel
import com.ss.android.buzz.card.CardImageLoader
import com.ss.android.buzz.section.placeholder.BuzzSectionAction
import com.ss.android.buzz.section.content.BuzzContentConfig
import com.ss.android.buzz.section.content.BuzzFeedContentPresenter
import com.ss.android.buzz.section.content.BuzzContentContract
import com.ss.android.buzz.section.head.BuzzHeadContract
import com.ss.android.buzz.section.head.userhead.BuzzUserHeadPresenter
import com.ss.android.buzz.section.mediacover.BaseMediaCoverPresenter
import com.ss.android.buzz.section.mediacover.TextPollCoverContract
import com.ss.android.buzz.section.mediacover.TextPollItemContract
import com.ss.android.buzz.section.mediacover.model.PollCoverModel
import com.ss.android.buzz.section.mediacover.config.HeadDefaultMediaCoverConfig
import com.ss.android.buzz.section.mediacover.config.FallbackMediaCoverConfig
import com.ss.android.buzz.util.extensions.createHeadInfoModel
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.util.DimenUtils
import com.ss.android.utils.ApiConfig

/**
 * A presenter for repost based text poll.
 */
class RepostMediaCoverPresenter(
    view: TextPollCoverContract.View,
    statisticParam: EventParamHelper,
    config: HeadDefaultMediaCoverConfig,
    requestCtx: ApiConfig
) : BaseMediaCoverPresenter<PollCoverModel, TextPollCoverContract.Presenter, TextPollCoverContract.View, HeadDefaultMediaCoverConfig>(
    view,
    config,
    statisticParam
), TextPollCoverContract.Presenter {

    /**
     * Kept so bindModel can switch the loading state on the outer cover view.
     */
    private var coverView: TextPollCoverContract.View = view

    private var textPollPresenter: TextPollItemContract.Presenter

    private var contentPresenter: BuzzContentContract.ContentPresenter

    private var headPresenter: BuzzHeadContract.HeadPresenter

    init {
        // The view is given this presenter before any child exists, and each child then registers
        // itself with its own sub-view.
        view.setPresenter(this)
        // The poll child gets a FallbackMediaCoverConfig rebuilt from this config's locale,
        // fragment and extras. It shares statisticParam, so its events carry the same parameters
        // as the card's.
        textPollPresenter = TextPollCoverPresenter(
            view.getTextPollCoverView(),
            statisticParam,
            FallbackMediaCoverConfig(
                config.mLocale,
                config.fragment,
                config.extras
            ),
            requestCtx
        )
        // Content is built with showDisplayInfo on and maxLines 0, and the extras are shared with
        // the poll child.
        contentPresenter = BuzzFeedContentPresenter(
            view.getContentView(),
            statisticParam,
            BuzzContentConfig(
                showDisplayInfo = true,
                maxLines = 0,
                extras = config.extras
            )
        )
        headPresenter = BuzzUserHeadPresenter(
            view.getHeaderView(),
            statisticParam,
            config.headConfig
        )
        // The initial width is the screen width minus 16dp on each side. For example, a 1080px
        // screen at density 3 gives 1080 - 48*2 = 984px.
        updateCoverWidth(
            DimenUtils.getScreenWidth(view.ctx) - DimenUtils.dpToPx(view.ctx, 16).toInt() * 2
        )
    }

    /**
     * Only the poll child needs the width.
     */
    override fun updateCoverWidth(width: Int) {
        textPollPresenter.updateCoverWidth(width)
    }

    override fun onAction(action: BuzzSectionAction) {
        // Child actions bubble up unchanged, which lets the parent list react to poll results such
        // as FooterSection or IndexedSection.
        notifyObservers(action)
    }

    /**
     * clearObservers removes this presenter as observer of the children, so reset attaches it again
     * after resetting each child.
     */
    override fun reset() {
        super.reset()
        textPollPresenter.reset()
        contentPresenter.reset()
        headPresenter.reset()
        textPollPresenter.addObserver(this)
        contentPresenter.addObserver(this)
        headPresenter.addObserver(this)
    }

    override fun bindModel(model: PollCoverModel) {
        super.bindModel(model)
        // Only delete == 1 counts as deleted, and any other value is treated as a live article.
        var isDeleted = model.repostArticle.delete == 1
        // The loading state follows the deletion flag. When the article is deleted, the children
        // are not rebound and keep whatever state reset left them in.
        coverView.setLoading(isDeleted)
        if (!isDeleted) {
            contentPresenter.bindModel(model.contentModel)
            textPollPresenter.bindModel(model.pollCoverModel)
            headPresenter.run {
                // When the useNewRepostStyle flag is on, the header shows follow state and repost
                // info. Otherwise only the follow state is turned off.
                if (BuzzSPModel.useNewRepostStyle.value) {
                    updateFollowState(true, true)
                    // A null title and an empty title are handled the same way, and both push the
                    // header down by 12.
                    if (model.contentModel.displayTitle.isNullOrEmpty()) {
                        // no title
                        setTopOffset(12)
                    } else {
                        setTopOffset(0)
                    }
                    // Header data comes from the reposted article, not from the content model.
                    refreshData(model.repostArticle.createHeadInfoModel())
                } else {
                    updateFollowState(false, false)
                }
            }
        }
    }

    /**
     * Detaching from each child comes first, so events fired during the child cleanup below no
     * longer reach this presenter.
     */
    override fun clearObservers() {
        super.clearObservers()
        textPollPresenter.removeObserver(this)
        contentPresenter.removeObserver(this)
        headPresenter.removeObserver(this)
        textPollPresenter.clearObservers()
        contentPresenter.onDetach()
        headPresenter.reloadHead()
    }

    /**
     * Does nothing when no model is bound. Otherwise it caches the repost article under its
     * groupId, then opens its detail page by groupId and itemId.
     */
    override fun onRetry() {
        currentModel?.repostArticle?.let {
            ArticleCache.cacheArticle(it.groupId, it, true)
            CardImageLoader.openDetail(mView.ctx, mEventParamHelper, it.groupId, it.itemId)
        }
    }
}
