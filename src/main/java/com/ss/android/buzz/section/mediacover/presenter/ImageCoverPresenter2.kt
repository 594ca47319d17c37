/*
 * Presents a single image card. The constructor binds itself to the view, bindModel forwards the
 * model and coverType to the view's bindCard, and width updates go straight to the view. onRetry
 * opens the item's detail, caches its article and emits a BuzzCommentAction, but only in feed
 * mode.
 */
package com.ss.android.buzz.section.mediacover.presenter

import com.ss.android.buzz.ArticleCache
import com.ss.android.buzz.analyse.AnalyseEventInfo
import com.ss.android.buzz.card.imagetextcard.model.ImageTextMediaModel
import com.ss.android.buzz.feed.analyse.FeedAnalyser
import com.ss.android.buzz.richspan.RichSpanTextView
import com.ss.android.buzz.section.placeholder.BuzzCommentAction
import com.ss.android.buzz.section.mediacover.BaseMediaCoverPresenter
import com.ss.android.buzz.section.mediacover.ImageCardContract
import com.ss.android.buzz.section.mediacover.MediaCoverConfig
import com.ss.android.buzz.section.mediacover.config.MinimalMediaCoverConfig
import com.ss.android.buzz.util.extensions.openDetailFromMediaCover
import com.ss.android.framework.statistic.EventParamHelper

class ImageCoverPresenter2(
    view: ImageCardContract.View,
    val helper: EventParamHelper,
    val config: MinimalMediaCoverConfig,
    feedAnalyser: FeedAnalyser?,
    analyseEvent: AnalyseEventInfo?,
    val coverType: Int
) : BaseMediaCoverPresenter<ImageTextMediaModel, ImageCardContract.Presenter, ImageCardContract.View, MediaCoverConfig>(
    view,
    config,
    helper,
    feedAnalyser,
    analyseEvent
), ImageCardContract.Presenter {

    /**
     * imageView is the constructor's view kept under its contract type, so bindCard can be called
     * on it.
     */
    val imageView: ImageCardContract.View = view

    init {
        view.setPresenter(this)
    }

    override fun getStatistics(): EventParamHelper {
        return helper
    }

    override fun onRetry() {
        // Any coverType other than RichSpanTextView.feedMode makes retry do nothing, as does an
        // unbound model.
        if (coverType == RichSpanTextView.feedMode) {
            currentModel?.let {
                it.openDetailFromMediaCover(mView.ctx, helper, config.extras)
                // The detail screen opens before the article is cached. A null item skips caching,
                // but the comment action is still sent.
                it.item?.let { article ->
                    ArticleCache.cacheArticle(article.groupId, article, true)
                }
                notifyObservers(BuzzCommentAction())
            }
        }
    }

    override fun updateCoverWidth(width: Int) {
        mView.setCoverWidth(width)
    }

    override fun bindModel(model: ImageTextMediaModel) {
        super.bindModel(model)
        imageView.bindCard(model, coverType)
    }
}
