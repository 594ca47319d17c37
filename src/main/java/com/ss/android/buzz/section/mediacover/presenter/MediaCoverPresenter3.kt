/*
 * Coordinates a repost card made of a content block, a video cover and a user header, each driven
 * by its own child presenter built in init. Lifecycle and video events from the host go mainly to
 * the video cover presenter, and actions from the children reach this presenter's observers
 * through onAction. reset resets all three children and then re-registers this presenter with
 * them; clearObservers removes it again. bindModel either shows a deleted-repost state or binds
 * everything, and retry and routing both cache the reposted article in ArticleCache.
 */
package com.ss.android.buzz.section.mediacover.presenter

import com.ss.android.bean.download.DownloadCancelEvent
import com.ss.android.bean.download.DownloadExceptionEvent
import com.ss.android.buzz.ArticleCache
import com.ss.android.buzz.BuzzSPModel
import com.ss.android.buzz.analyse.AnalyseEventInfo
import com.ss.android.buzz.card.CardImageLoader
import com.ss.android.buzz.feed.analyse.FeedAnalyser
import com.ss.android.buzz.section.content.BuzzContentConfig
import com.ss.android.buzz.section.content.BuzzFeedContentPresenter
import com.ss.android.buzz.section.head.BuzzHeadContract
import com.ss.android.buzz.section.head.userhead.BuzzUserHeadPresenter
import com.ss.android.buzz.section.mediacover.BaseMediaCoverPresenter
import com.ss.android.buzz.section.mediacover.VideoCoverContract
import com.ss.android.buzz.section.mediacover.config.TitledHeadMediaCoverConfig
import com.ss.android.buzz.section.mediacover.config.TitledMediaCoverConfig
import com.ss.android.buzz.section.mediacover.model.VideoCoverModel
import com.ss.android.buzz.section.placeholder.BuzzSectionAction
import com.ss.android.buzz.util.extensions.createHeadInfoModel
import com.ss.android.buzz.video.VideoCoreModel
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.util.DimenUtils

class MediaCoverPresenter3(view: VideoCoverContract.VideoCoverView, helper: EventParamHelper, config: TitledHeadMediaCoverConfig, feedAnalyse: FeedAnalyser?, analyseInfo: AnalyseEventInfo?) : BaseMediaCoverPresenter<VideoCoverModel, VideoCoverContract.VideoCoverPresenter, VideoCoverContract.VideoCoverView, TitledHeadMediaCoverConfig>(view, config, helper, feedAnalyse, analyseInfo), VideoCoverContract.VideoCoverPresenter {
    @JvmField
    var feedContentPresenter: BuzzFeedContentPresenter
    @JvmField
    var videoCoverPresenter: BuzzVideoMediaPresenter
    @JvmField
    var userHeadPresenter: BuzzHeadContract.HeadPresenter
    @JvmField
    var playerConfig: TitledMediaCoverConfig
    /**
     * Holds the same view passed to the constructor, kept under its contract type for the
     * setLoading calls in bindModel.
     */
    @JvmField
    var repostView: VideoCoverContract.VideoCoverView

    fun getVideoCoverPresenter(): BuzzVideoMediaPresenter {
        return videoCoverPresenter
    }

    override fun onVideoProgress(key: String, progress: Int, duration: Int, position: VideoCoreModel.Position) {
        videoCoverPresenter.onVideoProgress(key, progress, duration, position)
    }

    override fun onVisibilityChanged(visible: Boolean) {
        videoCoverPresenter.onVisibilityChanged(visible)
    }

    override fun onHostResume() {
        super .onHostResume()
        videoCoverPresenter.onHostResume()
    }

    override fun onPageStop() {
        super .onPageStop()
        videoCoverPresenter.onPageStop()
    }

    override fun reset() {
        super .reset()
        feedContentPresenter.reset()
        videoCoverPresenter.reset()
        userHeadPresenter.reset()
        // Observers are added back only after all three children have been reset, so this
        // presenter keeps receiving their actions when the card is reused.
        feedContentPresenter.addObserver(this)
        videoCoverPresenter.addObserver(this)
        userHeadPresenter.addObserver(this)
    }

    override fun onRetry() {
        // Nothing happens when no model is bound or it has no repost; otherwise the repost is
        // cached under its groupId before its detail opens with the repost's group and item ids.
        currentModel?.repostModel?.let {
            ArticleCache.cacheArticle(it.groupId, it, true)
            val groupId = it.groupId
            val itemId = it.itemId
            CardImageLoader.openDetail(mView.ctx, mEventParamHelper, groupId, itemId)
        }
    }

    override fun clearObservers() {
        super .clearObservers()
        // Unregisters from each child first, then detaches the content presenter, clears the video
        // presenter's own observers and reloads the head.
        feedContentPresenter.removeObserver(this)
        videoCoverPresenter.removeObserver(this)
        userHeadPresenter.removeObserver(this)
        feedContentPresenter.onDetach()
        videoCoverPresenter.clearObservers()
        userHeadPresenter.reloadHead()
    }

    override fun updateCoverWidth(width: Int) {
        videoCoverPresenter.updateCoverWidth(width)
    }

    override fun onDownloadCancel(event: DownloadCancelEvent) {
        videoCoverPresenter.onDownloadCancel(event)
    }

    override fun addObserver(event: DownloadExceptionEvent) {
        videoCoverPresenter.addObserver(event)
    }

    override fun onAction(action: BuzzSectionAction) {
        // Child actions are passed on unchanged to whatever observes this presenter.
        notifyObservers(action)
    }

    override fun onPositionChanged(position: VideoCoreModel.Position) {
        videoCoverPresenter.onPositionChanged(position)
    }

    override fun bindModel(model: VideoCoverModel) {
        super.bindModel(model)
        // A delete value of 1 marks a removed repost: the view goes into its loading state and no
        // child presenter is bound in that case.
        if (model.repostModel.delete == 1) {
            repostView.setLoading(true)
        } else {
            repostView.setLoading(false)
            feedContentPresenter.bindModel(model.contentModel)
            videoCoverPresenter.bindModel(model.videoMediaModel)
            // The preference value is cast to Boolean, so it must hold one or the cast throws.
            if (BuzzSPModel.useNewRepostStyle.value as Boolean) {
                userHeadPresenter.updateFollowState(true, true)
                // With no display title the header gets a top offset of 12, otherwise 0; the
                // header is then refreshed from the repost's own data.
                if (model.contentModel.displayTitle.isNullOrEmpty()) {
                    userHeadPresenter.setTopOffset(12)
                } else {
                    userHeadPresenter.setTopOffset(0)
                }
                userHeadPresenter.refreshData(model.repostModel.createHeadInfoModel())
            } else {
                // In the old style the follow state is turned off and the header is not refreshed.
                userHeadPresenter.updateFollowState(false, false)
            }
        }
    }

    override fun routeToSection(sectionId: String?) {
        super .routeToSection(sectionId)
        currentModel?.let {
            // Cached under the model's mediaId, after the base routing in super has already run.
            ArticleCache.cacheArticle(it.mediaId, it.repostModel, true)
        }
    }

    init {
        // Both repostView and mView hold this view; the presenter is attached before the children
        // are built from mView's sub-views.
        repostView = view
        mView.setPresenter(this)
        feedContentPresenter = BuzzFeedContentPresenter(mView.feedContentView, helper, BuzzContentConfig(true, 0, 0, config.extras))
        // Copies the head config's fields into a player config, with the second argument fixed to
        // true.
        playerConfig = TitledMediaCoverConfig(config.mLocale, true, config.title, config.fragment, config.showHeader, config.showTitle, config.extras)
        videoCoverPresenter = BuzzVideoMediaPresenter(mView.ctx, mView.getVideoCoverView(), helper, playerConfig, feedAnalyse, analyseInfo)
        userHeadPresenter = BuzzUserHeadPresenter(mView.getHeaderView(), mEventParamHelper, config.headConfig)
        // Must follow the assignment of videoCoverPresenter because updateCoverWidth forwards to
        // it. The width is the screen width minus twice dpToPx(16); for example, 1080 minus 2 × 48
        // gives 984 when dpToPx returns 48.
        updateCoverWidth(DimenUtils.getScreenWidth(view.ctx) - DimenUtils.dpToPx(view.ctx, 16).toInt() * 2)
    }
}
