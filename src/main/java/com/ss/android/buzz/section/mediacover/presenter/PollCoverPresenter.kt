/*
 * Presents a reposted poll card by putting together a poll item presenter, a content presenter and
 * a user head presenter over sub-views of the given view. The constructor builds them, passing the
 * request context only to the poll child, and sizes the poll from the screen width. reset and
 * clearObservers attach and detach this presenter on each child. bindModel shows a loading state
 * for a deleted repost; otherwise it binds content and poll and sets up the head by the
 * repost-style flag. Two extra public methods pass cover visibility and poll-expiry settings to
 * the poll child.
 */
package com.ss.android.buzz.section.mediacover.presenter

import com.ss.android.buzz.ArticleCache
import com.ss.android.buzz.BuzzSPModel
import com.ss.android.buzz.card.CardImageLoader
import com.ss.android.buzz.section.placeholder.BuzzSectionAction
import com.ss.android.buzz.section.content.BuzzContentConfig
import com.ss.android.buzz.section.content.BuzzContentContract
import com.ss.android.buzz.section.content.BuzzFeedContentPresenter
import com.ss.android.buzz.section.head.BuzzHeadConfig
import com.ss.android.buzz.section.head.BuzzHeadContract
import com.ss.android.buzz.section.head.userhead.BuzzUserHeadPresenter
import com.ss.android.buzz.section.mediacover.BaseMediaCoverPresenter
import com.ss.android.buzz.section.mediacover.ImagePollCoverContract
import com.ss.android.buzz.section.mediacover.ImagePollItemContract
import com.ss.android.buzz.section.mediacover.config.DefaultMediaCoverConfig
import com.ss.android.buzz.section.mediacover.config.HeadMediaCoverConfig
import com.ss.android.buzz.section.mediacover.model.PollCoverModel
import com.ss.android.buzz.util.extensions.createHeadInfoModel
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.util.DimenUtils
import com.ss.android.utils.ApiConfig

/**
 * Only view, config and helper reach the base class; no feed analyser or analysis event is passed.
 */
class PollCoverPresenter(
    view: ImagePollCoverContract.View,
    helper: EventParamHelper,
    config: HeadMediaCoverConfig,
    requestCtx: ApiConfig
) : BaseMediaCoverPresenter<PollCoverModel, ImagePollCoverContract.Presenter, ImagePollCoverContract.View, HeadMediaCoverConfig>(
    view,
    config,
    helper
), ImagePollCoverContract.Presenter {

    lateinit var imagePollCoverView: ImagePollCoverContract.View
    lateinit var pollCover: ImagePollItemContract.ImagePollItemPresenter
    lateinit var contentPresenter: BuzzContentContract.ContentPresenter
    lateinit var headPresenter: BuzzHeadContract.HeadPresenter

    init {
        imagePollCoverView = view
        view.setPresenter(this)

        // The poll child gets a DefaultMediaCoverConfig built from this config's locale, fragment
        // and extras, plus requestCtx.
        pollCover = MediaCoverPollPresenter(
            view.imagePollCoverView,
            helper,
            DefaultMediaCoverConfig(config.mLocale, config.fragment, config.extras),
            requestCtx
        )

        contentPresenter = BuzzFeedContentPresenter(
            view.contentView,
            helper,
            BuzzContentConfig(true, maxLines = 0, extras = config.extras)
        )
        // The cast throws ClassCastException during construction if headConfig is not a
        // BuzzHeadConfig.
        headPresenter = BuzzUserHeadPresenter(view.headerView, helper, config.headConfig as BuzzHeadConfig)

        // 28dp margin for each side
        val margin = DimenUtils.dpToPx(view.ctx, 28).toInt() * 2
        // Example: if dpToPx(28) yields 84.0 pixels, margin is 168, and a 1080-pixel screen gives
        // a poll width of 912. This runs after pollCover is assigned, which updateCoverWidth
        // needs.
        updateCoverWidth(DimenUtils.getScreenWidth(view.ctx) - margin)
    }

    override fun reset() {
        super.reset()
        pollCover.reset()
        contentPresenter.reset()
        headPresenter.reset()

        pollCover.addObserver(this)
        contentPresenter.addObserver(this)
        headPresenter.addObserver(this)
    }

    override fun onRetry() {
        currentModel?.repostArticle?.let { article ->
            ArticleCache.cacheArticle(article.groupId, article, true)
            CardImageLoader.openDetail(mView.ctx, mEventParamHelper, article.groupId, article.itemId)
        }
    }

    override fun clearObservers() {
        super.clearObservers()
        pollCover.removeObserver(this)
        contentPresenter.removeObserver(this)
        headPresenter.removeObserver(this)
        // After detaching, the poll child clears its own observers, and the content presenter gets
        // onDetach rather than reset.
        pollCover.clearObservers()
        contentPresenter.onDetach()
        headPresenter.reloadHead()
    }

    override fun updateCoverWidth(width: Int) {
        pollCover.updateCoverWidth(width)
    }

    /**
     * setCoverVisible and setKeepPollExpire are not contract overrides; they only delegate to the
     * poll child.
     */
    fun setCoverVisible(visible: Boolean) {
        pollCover.setCoverVisible(visible)
    }

    fun setKeepPollExpire(keep: Boolean) {
        pollCover.setKeepPollExpire(keep)
    }

    override fun onAction(action: BuzzSectionAction) {
        notifyObservers(action)
    }

    override fun bindModel(model: PollCoverModel) {
        super.bindModel(model)
        // delete == 1 shows loading on the poll cover view and returns before any child is bound.
        if (model.repostArticle.delete == 1) {
            imagePollCoverView.setLoading(true)
            return
        } else {
            imagePollCoverView.setLoading(false)
        }
        // Content is bound before the poll, the reverse of the gallery cover's order.
        contentPresenter.bindModel(model.contentModel)
        pollCover.bindModel(model.pollCoverModel)
        if (BuzzSPModel.useNewRepostStyle.value) {
            headPresenter.updateFollowState(true, true)
            if (model.contentModel.displayTitle.isNullOrEmpty()) {
                headPresenter.setTopOffset(12)
            } else {
                headPresenter.setTopOffset(0)
            }
            // The head model has no null fallback here, so in the new repost style the head is
            // refreshed on every bind that gets this far.
            val headModel = model.repostArticle.createHeadInfoModel()
            headPresenter.refreshData(headModel)
        } else {
            headPresenter.updateFollowState(false, false)
        }
    }
}
