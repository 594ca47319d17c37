/*
 * Drives a podcast repost card by combining three child presenters, one each for the cover, the
 * text content and the user head. Each child is bound to a sub-view that the card view exposes.
 * The init block wires up the children, and bindModel splits one PodCastRepostItem across them
 * unless the repost is marked deleted. Any action a child raises arrives in onAction and is passed
 * on to this presenter's own observers, so reset registers it again on every child and
 * clearObservers detaches it. Tapping the card leads to refresh, which caches the reposted article
 * and opens its detail page.
 */
package com.ss.android.buzz.card.podcastcard.section.presenter

import com.ss.android.buzz.ArticleCache
import com.ss.android.buzz.BuzzSPModel
import com.ss.android.buzz.analyse.AnalyseEventInfo
import com.ss.android.buzz.card.CardImageLoader
import com.ss.android.buzz.card.podcastcard.contract.PodCastCardContract
import com.ss.android.buzz.card.podcastcard.contract.PodcastCardContract
import com.ss.android.buzz.card.podcastcard.model.PodCastRepostItem
import com.ss.android.buzz.card.podcastcard.section.config.PodCastRepostConfig
import com.ss.android.buzz.card.podcastcard.section.config.PodCastRepostHeadConfig
import com.ss.android.buzz.feed.analyse.FeedAnalyser
import com.ss.android.buzz.feed.component.action.ActionObserver
import com.ss.android.buzz.podcast.event.PodCastLocation
import com.ss.android.buzz.section.content.BuzzContentConfig
import com.ss.android.buzz.section.content.BuzzFeedContentPresenter
import com.ss.android.buzz.section.head.BuzzHeadContract
import com.ss.android.buzz.section.head.userhead.BuzzUserHeadPresenter
import com.ss.android.buzz.section.mediacover.BaseMediaCoverPresenter
import com.ss.android.buzz.section.placeholder.BuzzSectionAction
import com.ss.android.buzz.util.extensions.createHeadInfoModel
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.util.DimenUtils

class PodCastCardPresenter(
    view: PodcastCardContract.PodcastCardView, helper: EventParamHelper,
    config: PodCastRepostHeadConfig,
    position: PodCastLocation,
    feedAnalyser: FeedAnalyser?,
    analyseEventInfo: AnalyseEventInfo?
) : BaseMediaCoverPresenter<PodCastRepostItem, PodcastCardContract.PodcastCardPresenter, PodcastCardContract.PodcastCardView, PodCastRepostHeadConfig>(
    view, config, helper, feedAnalyser, analyseEventInfo
), PodcastCardContract.PodcastCardPresenter {
    /**
     * Kept with the card view type so that init can reach its cover, content and header sub-views.
     */
    private val cardView: PodcastCardContract.PodcastCardView = view
    /**
     * Built in init from the head config's locale, fragment and extras, and handed only to the
     * cover presenter.
     */
    private val coverConfig: PodCastRepostConfig
    private val coverPresenter: PodCastCardContract.PodCastCardPresenter
    private val contentPresenter: BuzzFeedContentPresenter
    private val headPresenter: BuzzHeadContract.HeadPresenter
    override fun onPageReady() {
        coverPresenter.onPageReady()
    }

    override fun reset() {
        super.reset()
        coverPresenter.reset()
        contentPresenter.reset()
        headPresenter.reset()
        // Registration comes after each child's reset, so after a reset the child's actions again
        // reach onAction and are forwarded.
        coverPresenter.addObserver(this as ActionObserver<BuzzSectionAction>)
        contentPresenter.addObserver(this as ActionObserver<BuzzSectionAction>)
        headPresenter.addObserver(this as ActionObserver<BuzzSectionAction>)
    }

    override fun clearObservers() {
        super.clearObservers()
        coverPresenter.removeObserver(this as ActionObserver<BuzzSectionAction>)
        contentPresenter.removeObserver(this as ActionObserver<BuzzSectionAction>)
        headPresenter.removeObserver(this as ActionObserver<BuzzSectionAction>)
        coverPresenter.clearObservers()
        contentPresenter.reset()
        headPresenter.reloadHead()
    }

    override fun refresh() {
        val item = currentModel
        val repostArticle = item?.repostModel
        if (repostArticle != null) {
            // The repost article is cached under its group id before the detail page for that
            // group and item id opens; nothing happens when no model is bound or it has no repost.
            ArticleCache.cacheArticle(repostArticle.groupId, repostArticle, true)
            CardImageLoader.openDetail(mView.ctx, mEventParamHelper, repostArticle.groupId, repostArticle.itemId)
        }
    }

    override fun updateCoverWidth(width: Int) {
        coverPresenter.updateCoverWidth(width)
    }

    override fun onAction(action: BuzzSectionAction) {
        notifyObservers(action)
    }

    override fun bindModel(model: PodCastRepostItem) {
        super.bindModel(model)
        // A repost whose delete equals 1 only switches the view to loading, and none of the three
        // children is bound.
        if (model.repostModel.delete == 1) {
            mView.setLoading(true)
        } else {
            mView.setLoading(false)
            coverPresenter.bindModel(model.podCastMediaModel)
            contentPresenter.bindModel(model.contentModel)
            // The new repost style turns the follow state on and fills the head from the repost;
            // the old style only turns the follow state off.
            if (BuzzSPModel.useNewRepostStyle.value) {
                headPresenter.updateFollowState(true, true)
                // An empty or missing display title gives the head a top offset of 12 instead of
                // 0.
                if (model.contentModel.displayTitle.isNullOrEmpty()) {
                    headPresenter.setTopOffset(12)
                } else {
                    headPresenter.setTopOffset(0)
                }
                headPresenter.refreshData(model.repostModel.createHeadInfoModel())
            } else {
                headPresenter.updateFollowState(false, false)
            }
        }
    }

    override fun routeToSection(from: String?) {
        super.routeToSection(from)
        currentModel?.run {
            // Here the repost article is cached under the item's mediaId, unlike refresh, which
            // uses the article's groupId.
            ArticleCache.cacheArticle(this.mediaId, this.repostModel, true)
        }
    }

    init {
        // The view gets its presenter first, so its click listener can reach refresh.
        this.mView.setPresenter(this)
        coverConfig = PodCastRepostConfig(config.mLocale, config.fragment, config.extras)
        coverPresenter = PodCastCoverPresenter(
            cardView.podCastCoverView, helper, coverConfig,
            position, feedAnalyser, analyseEventInfo
        )
        contentPresenter = BuzzFeedContentPresenter(
            cardView.contentView, helper,
            BuzzContentConfig(true, maxLines = 0, extras = config.extras)
        )
        // updateCoverWidth delegates to coverPresenter, so this call must come after that field is
        // set. The width is the screen minus 16dp on each side: at density 3 on a 1080px screen,
        // 1080 - 48 * 2 = 984.
        updateCoverWidth(DimenUtils.getScreenWidth(cardView.getCtx()) - DimenUtils.dpToPx(
            cardView.getCtx(),
            16
        ).toInt() * 2)
        headPresenter = BuzzUserHeadPresenter(cardView.headerView, helper, config.headConfig)
    }
}
