/*
 * Presents a reposted image card by putting together an ImageCoverPresenter2 for the image, a
 * content presenter and a user head presenter. All three are created as property initializers from
 * sub-views of the given view. reset and clearObservers register and remove this presenter on the
 * three children, and onAction passes their actions on. bindModel follows the same delete, content
 * and head rules as the gallery and poll covers, but cover width goes to this view directly rather
 * than to the image child.
 */
package com.ss.android.buzz.section.mediacover.presenter

import com.ss.android.buzz.ArticleCache
import com.ss.android.buzz.BuzzSPModel
import com.ss.android.buzz.analyse.AnalyseEventInfo
import com.ss.android.buzz.card.CardImageLoader
import com.ss.android.buzz.feed.analyse.FeedAnalyser
import com.ss.android.buzz.section.placeholder.BuzzSectionAction
import com.ss.android.buzz.section.content.BuzzContentConfig
import com.ss.android.buzz.section.content.BuzzFeedContentPresenter
import com.ss.android.buzz.section.head.BuzzHeadConfig
import com.ss.android.buzz.section.head.userhead.BuzzUserHeadPresenter
import com.ss.android.buzz.section.mediacover.BaseMediaCoverPresenter
import com.ss.android.buzz.section.mediacover.ImageMediaCoverContract
import com.ss.android.buzz.section.mediacover.MediaCoverConfig
import com.ss.android.buzz.section.mediacover.config.HeadExtrasMediaCoverConfig
import com.ss.android.buzz.section.mediacover.config.MinimalMediaCoverConfig
import com.ss.android.buzz.section.mediacover.model.ImageCoverModel
import com.ss.android.buzz.util.extensions.createHeadInfoModel
import com.ss.android.framework.statistic.EventParamHelper

class ImageMediaCoverPresenter(
    view: ImageMediaCoverContract.View,
    val helper: EventParamHelper,
    val config: HeadExtrasMediaCoverConfig,
    feedAnalyser: FeedAnalyser?,
    analyseEvent: AnalyseEventInfo?,
    val coverType: Int
) : BaseMediaCoverPresenter<ImageCoverModel, ImageMediaCoverContract.Presenter, ImageMediaCoverContract.View, MediaCoverConfig>(
    view, config, helper, feedAnalyser, analyseEvent
), ImageMediaCoverContract.Presenter {

    val imageMediaCoverView: ImageMediaCoverContract.View = view

    /**
     * The image child gets a MinimalMediaCoverConfig built from this config's locale, fragment and
     * extras. It also gets the same coverType, which decides whether its own retry does anything.
     */
    var imageCoverPresenter: ImageCoverPresenter2 = ImageCoverPresenter2(
        view.imageMediaView,
        helper,
        MinimalMediaCoverConfig(config.mLocale, config.fragment, config.extras),
        feedAnalyser = feedAnalyser,
        analyseEvent = analyseEvent,
        coverType = coverType
    )

    var contentPresenter = BuzzFeedContentPresenter(
        view.contentView,
        helper,
        BuzzContentConfig(true, maxLines = 0, extras = config.extras)
    )

    /**
     * Property initializers run in declaration order before init, so all three children exist when
     * view.setPresenter is called. The cast throws ClassCastException if headConfig is not a
     * BuzzHeadConfig.
     */
    var headPresenter = BuzzUserHeadPresenter(
        view.headerView,
        helper,
        config.headConfig as BuzzHeadConfig
    )

    init {
        view.setPresenter(this)
    }

    /**
     * The head, image and content children are all reset and observed here.
     */
    override fun reset() {
        super.reset()
        imageCoverPresenter.reset()
        imageCoverPresenter.addObserver(this)
        contentPresenter.reset()
        contentPresenter.addObserver(this)
        headPresenter.reset()
        headPresenter.addObserver(this)
    }

    override fun clearObservers() {
        super.clearObservers()
        // The head is reloaded before the observer registrations are dropped. The children's own
        // clearObservers is not called here.
        headPresenter.reloadHead()
        headPresenter.removeObserver(this)
        imageCoverPresenter.removeObserver(this)
        contentPresenter.removeObserver(this)
    }

    /**
     * When a repost article is present, it is cached by groupId and then its detail is opened with
     * groupId and itemId. Without a model or article nothing happens.
     */
    override fun onRetry() {
        currentModel?.repostArticle?.let {
            ArticleCache.cacheArticle(it.groupId, it, true)
            CardImageLoader.openDetail(mView.ctx, mEventParamHelper, it.groupId, it.itemId)
        }
    }

    /**
     * No width is set during construction; only calls to this method set it.
     */
    override fun updateCoverWidth(width: Int) {
        mView.setCoverWidth(width)
    }

    override fun onAction(action: BuzzSectionAction) {
        notifyObservers(action)
    }

    override fun bindModel(model: ImageCoverModel) {
        super.bindModel(model)
        // delete == 1 shows loading and returns without binding any child. A null article binds
        // normally.
        if (model.repostArticle?.delete == 1) {
            mView.setLoading(true)
            return
        } else {
            mView.setLoading(false)
        }
        imageCoverPresenter.bindModel(model.imageMediaModel)
        contentPresenter.bindModel(model.contentModel)
        if (BuzzSPModel.useNewRepostStyle.value) {
            headPresenter.updateFollowState(true, true)
            if (model.contentModel.displayTitle.isNullOrEmpty()) {
                headPresenter.setTopOffset(12)
            } else {
                headPresenter.setTopOffset(0)
            }
            // A null head model ends binding here, after follow state and offset (12 without a
            // display title, 0 with one) have already been set.
            val headModel = model.repostArticle?.createHeadInfoModel() ?: return
            headPresenter.refreshData(headModel)
        } else {
            headPresenter.updateFollowState(false, false)
        }
    }
}
