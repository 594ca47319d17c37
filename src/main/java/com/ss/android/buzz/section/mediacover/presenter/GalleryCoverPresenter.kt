/*
 * Presents a reposted gallery card by putting together three child presenters: a gallery cover, a
 * text content block and a user head, each built over a sub-view of the given view. The
 * constructor wires them up and sizes the cover from the screen width. reset resets every child
 * and registers this presenter as their observer, and clearObservers detaches it again. bindModel
 * shows a loading state and stops when the repost article is marked deleted. Otherwise it feeds
 * each child its slice of the model and sets the head's follow state and top offset by the
 * repost-style flag, while child actions are passed upward through onAction.
 */
package com.ss.android.buzz.section.mediacover.presenter

import androidx.lifecycle.LifecycleOwner
import com.ss.android.buzz.ArticleCache
import com.ss.android.buzz.BuzzFeatureHook
import com.ss.android.buzz.BuzzSPModel
import com.ss.android.buzz.analyse.AnalyseEventInfo
import com.ss.android.buzz.card.CardImageLoader
import com.ss.android.buzz.feed.analyse.FeedAnalyser
import com.ss.android.buzz.feed.lifecycle.ItemStateObserverRegistry
import com.ss.android.buzz.section.placeholder.BuzzSectionAction
import com.ss.android.buzz.section.content.BuzzContentConfig
import com.ss.android.buzz.section.content.BuzzFeedContentPresenter
import com.ss.android.buzz.section.head.BuzzHeadConfig
import com.ss.android.buzz.section.head.BuzzHeadContract
import com.ss.android.buzz.section.head.userhead.BuzzUserHeadPresenter
import com.ss.android.buzz.section.mediacover.BaseMediaCoverPresenter
import com.ss.android.buzz.section.mediacover.GalleryCoverContract
import com.ss.android.buzz.section.mediacover.CoverContract
import com.ss.android.buzz.section.mediacover.config.FlaggedMediaCoverConfig
import com.ss.android.buzz.section.mediacover.config.HeadAutoPlayMediaCoverConfig
import com.ss.android.buzz.section.mediacover.model.GalleryCoverModel
import com.ss.android.buzz.util.extensions.createHeadInfoModel
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.util.DimenUtils

class GalleryCoverPresenter(
    view: GalleryCoverContract.GalleryCoverView,
    helper: EventParamHelper,
    config: HeadAutoPlayMediaCoverConfig,
    val lifecycleOwner: LifecycleOwner,
    val recycleViewItemStateOwner: ItemStateObserverRegistry,
    val viewHolderItemView: BuzzFeatureHook,
    feedAnalyser: FeedAnalyser?,
    analyseEvent: AnalyseEventInfo?
) :
    BaseMediaCoverPresenter<GalleryCoverModel, GalleryCoverContract.GalleryCoverPresenter, GalleryCoverContract.GalleryCoverView, HeadAutoPlayMediaCoverConfig>(
        view,
        config,
        helper,
        feedAnalyser,
        analyseEvent
    ),
    GalleryCoverContract.GalleryCoverPresenter {

    /**
     * galleryCoverView holds the same view passed to the constructor and is assigned first in
     * init. All four lateinit fields are set in init, so they are ready before any other method
     * runs.
     */
    lateinit var galleryCoverView: GalleryCoverContract.GalleryCoverView
    lateinit var galleryPresenter: CoverContract.CoverPresenter
    lateinit var contentPresenter: BuzzFeedContentPresenter
    lateinit var headPresenter: BuzzHeadContract.HeadPresenter

    init {
        galleryCoverView = view
        view.setPresenter(this)

        // The gallery child gets its own config, copied from this config's locale, autoPlay,
        // fragment and extras. It also receives the item-state registry and feature hook, which
        // this class only passes through.
        galleryPresenter = BuzzGalleryCoverPresenter(
            view.galleryCoverView,
            helper,
            FlaggedMediaCoverConfig(
                config.mLocale,
                autoPlay = config.autoPlay,
                fragment = config.fragment,
                extras = config.extras
            ),
            recycleViewItemStateOwner,
            viewHolderItemView,
            feedAnalyser,
            analyseEvent
        )

        // The content config uses the first flag true, maxLines 0 and the shared extras, the same
        // settings the image and poll covers use.
        contentPresenter = BuzzFeedContentPresenter(
            view.contentView,
            helper,
            BuzzContentConfig(true, maxLines = 0, extras = config.extras)
        )

        // 16dp margin padding for each side
        val margin = DimenUtils.dpToPx(view.ctx, 16).toInt() * 2
        // Example: if dpToPx(16) yields 48.0 pixels, margin is 96, so a 1080-pixel screen gives
        // the gallery cover a width of 984. This runs before headPresenter is assigned, which
        // works because updateCoverWidth touches only galleryPresenter.
        updateCoverWidth(DimenUtils.getScreenWidth(view.ctx) - margin)

        // The cast requires config.headConfig to be a BuzzHeadConfig; any other type throws
        // ClassCastException during construction.
        headPresenter = BuzzUserHeadPresenter(
            view.headerView,
            helper,
            config.headConfig as BuzzHeadConfig
        )
    }

    override fun onPageReady() {
        galleryPresenter.onPageReady()
    }

    /**
     * Observers are added only after every child has been reset. clearObservers removes the same
     * three registrations.
     */
    override fun reset() {
        super.reset()
        galleryPresenter.reset()
        contentPresenter.reset()
        headPresenter.reset()

        galleryPresenter.addObserver(this)
        contentPresenter.addObserver(this)
        headPresenter.addObserver(this)
    }

    override fun onRetry() {
        // Nothing happens when no model is bound or the model has no repost article. Otherwise the
        // article is cached under its groupId first, and then the detail screen is opened with
        // that groupId and itemId.
        currentModel?.repostArticle?.let {
            ArticleCache.cacheArticle(it.groupId, it, true)
            CardImageLoader.openDetail(mView.ctx, mEventParamHelper, it.groupId, it.itemId)
        }
    }

    override fun clearObservers() {
        super.clearObservers()
        galleryPresenter.removeObserver(this)
        contentPresenter.removeObserver(this)
        headPresenter.removeObserver(this)
        galleryPresenter.clearObservers()
        contentPresenter.reset()
        headPresenter.reloadHead()
    }

    override fun updateCoverWidth(width: Int) {
        galleryPresenter.updateCoverWidth(width)
    }

    override fun routeToSection(schema: String?) {
        super.routeToSection(schema)
        // Always update article to cache.
        currentModel?.let {
            ArticleCache.cacheArticle(it.mediaId, it.repostArticle, true)
        }
    }

    override fun onAction(action: BuzzSectionAction) {
        notifyObservers(action)
    }

    override fun bindModel(model: GalleryCoverModel) {
        super.bindModel(model)

        // A null repostArticle compares unequal to 1, so it falls through to normal binding. Only
        // delete == 1 shows loading and skips every child.
        if (model.repostArticle?.delete == 1) {
            mView.setLoading(true)
            return
        } else {
            mView.setLoading(false)
        }
        galleryPresenter.bindModel(model.galleryCoverModel)

        contentPresenter.bindModel(model.contentModel)

        // With the new repost style, follow state is set to (true, true), and the head's top
        // offset is 12 when the content has no display title and 0 otherwise. With the old style
        // only follow state (false, false) is set.
        if (BuzzSPModel.useNewRepostStyle.value) {
            headPresenter.updateFollowState(true, true)
            if (model.contentModel.displayTitle.isNullOrEmpty()) {
                headPresenter.setTopOffset(12)
            } else {
                headPresenter.setTopOffset(0)
            }
            // If no head info can be built, binding ends here. Follow state and offset are already
            // applied, but the head data is not refreshed.
            val headModel = model.repostArticle?.createHeadInfoModel() ?: return
            headPresenter.refreshData(headModel)
        } else {
            headPresenter.updateFollowState(false, false)
        }
    }
}
