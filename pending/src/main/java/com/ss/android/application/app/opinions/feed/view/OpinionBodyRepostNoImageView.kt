/*
 * Renders a repost card: the reposting post's title sits above an embedded no-image opinion body,
 * and tapping that body opens the reposted article's detail. Both bind overloads run the base
 * bind, then setupRepost, then pass the same arguments on to the embedded view. setupRepost stores
 * the cell and list type that onClick later reads, so a tap before any bind, or after binding a
 * null cell, does nothing. On a tap, onClick caches a one-item feed result for the target article.
 * Unless handleRepostClick takes the cell, it then routes to the detail screen and tracks an
 * event.
 */
package com.ss.android.application.app.opinions.feed.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.bytedance.i18n.business.opinions.service.OpinionDetailRouter
import com.ss.android.application.app.core.AppConfig
import com.ss.android.application.app.opinions.presenter.OpinionPresenterHelper
import com.ss.android.application.article.article.FeedCell
import com.ss.android.application.article.feed.FeedDataResult
import com.ss.android.application.article.feed.model.FeedItemInfo
import com.ss.android.application.article.view.FeedBindCallback
import com.ss.android.application.article.view.feed.OpinionAutoCollapseTextView
import com.ss.android.framework.statistic.ErrorLogger
import com.ss.android.framework.statistic.event.EventTracker
import com.ss.android.framework.statistic.event.Events.StatisticEvent
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.framework.statistic.params.StatisticsUtils
import id.co.quavinia.R

class OpinionBodyRepostNoImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    AbsOpinionBodyView(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * Assigned in bindViews; setupRepost casts it to OpinionAutoCollapseTextView, so the layout
     * view must be of that type.
     */
    override lateinit var mTitle: View

    /**
     * Last bound cell; onClick skips all its work while this is null.
     */
    private var mCellItem: FeedCell? = null

    override fun bindViews() {
        super.bindViews()
        mTitle = findViewById(R.id.opinion_content_body_repost_no_image_kol_title)
        // Both lateinit views are set only here, so bindViews must run before either bind
        // overload.
        mRepostBodyView = findViewById(R.id.opinion_repost_no_image_root_body_view)
    }

    private lateinit var mRepostBodyView: OpinionBodyNoImageView
    override fun bind(
        data: FeedCell?,
        feedItemInfo: FeedItemInfo?,
        listType: Int,
        feedBindCallback: FeedBindCallback?
    ) {
        super.bind(data, feedItemInfo, listType, feedBindCallback)
        // Runs before the embedded bind, so the embedded view already has isRepost and the shared
        // event helper when it binds.
        setupRepost(data, listType)
        mRepostBodyView.bind(data, feedItemInfo, listType, feedBindCallback)
    }

    override fun bind(
        data: FeedCell?,
        feedItemInfo: FeedItemInfo?,
        listType: Int,
        cellPosition: Int
    ) {
        super.bind(data, feedItemInfo, listType, cellPosition)
        setupRepost(data, listType)
        mRepostBodyView.bind(data, feedItemInfo, listType, cellPosition)
    }

    private fun setupRepost(data: FeedCell?, listType: Int) {
        mCellItem = data
        mListType = listType
        // The title comes from the outer, reposting article; if the cell or its article is null,
        // the title keeps its previous content.
        val rootArticle = data?.article
        if (rootArticle != null) {
            OpinionPresenterHelper.bindPostTitleView(
                mTitle as OpinionAutoCollapseTextView,
                rootArticle, mIsContentExpandable, isChannel
            )
        }
        mRepostBodyView.isRepost = true
        // Only the embedded body gets this listener, so onClick only ever acts on that view.
        mRepostBodyView.setOnClickListener(this)
        mRepostBodyView.mEventParamHelper = mEventParamHelper
    }

    override fun onClick(v: View?) {
        if (v == mRepostBodyView) {
            mCellItem?.apply {
                val orgArticle = this.article
                // A missing reposted article is reported but not fatal; the code below falls back
                // to the outer article.
                if (orgArticle?.mRepostArticle == null) {
                    ErrorLogger.report(RuntimeException("Unexpected Null Reposted Article!"))
                }

                val orgListType = mListType

                // For example, an outer article A with mRepostArticle R yields a cell wrapping R;
                // if R is null, the cell wraps A.
                val article =
                    this.article?.mRepostArticle ?: this.article
                val cell = FeedCell(
                    this.videoType,
                    this.cellType,
                    article?.mBehotTime
                        ?: 0,
                    article
                )

                val data = FeedDataResult().apply {
                    this.position = 0
                    this.datas = listOf(cell)
                }
                // The cache is written before handleRepostClick, so it is filled even when that
                // call takes over the click.
                AppConfig.getFeedDataCache()
                    .putFeedData(data, orgListType, article?.getItemKey())

                // When handleRepostClick returns true, neither navigation nor event tracking
                // happens.
                if (handleRepostClick(cell)) return@apply

                OpinionDetailRouter.openDetail(
                    context,
                    cell,
                    mEventParamHelper ?: EventParamHelper(
                        "OpinionBodyRepostDoubleImageView"
                    ),
                    group = false,
                    listType = orgListType,
                    requestCode = mRequestCode,
                    downloadListener = null
                )
                reportEvent()
            }
        }
    }

    /**
     * Puts the outer article's id info into the shared helper, not the reposted one's, then tracks
     * an event built from that helper.
     */
    private fun reportEvent() {
        StatisticsUtils.putItemIdInfo(mEventParamHelper, mCellItem?.article)
        EventTracker.track(StatisticEvent().apply {
            combineMapV3(StatisticsUtils.buildParamMap(mEventParamHelper, null))
        })
    }

    override val layoutId: Int
        get() = R.layout.opinion_content_body_reposted_no_image

}
