/*
 * Shows an opinion post's title and up to three images, and opens an image viewer when an image is
 * tapped. bindItem prefers the reposted article when one exists, so the view shows the original
 * post when it is embedded in a repost card. loadImage picks corner radii and a placeholder from
 * the image's slot. It skips reloading when the view's tag already holds an equal ImageInfo, and
 * it attaches the click listener. onClick maps the tapped view to a slot index and registers a
 * provider that returns the three image views. It then reports tracking events, and it reports the
 * viewer process only for views that carry an image tag.
 */
package com.ss.android.application.app.opinions.feed.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.ixigua.touchtileimageview.ImageViewProvider
import com.ss.android.application.app.opinions.OpinionTracker
import com.ss.android.application.app.opinions.imageviewer.OpinionImageViewerFragment
import com.ss.android.application.app.opinions.presenter.OpinionPresenterHelper
import com.ss.android.application.article.article.FeedCell
import com.ss.android.application.article.feed.FeedDataResult
import com.ss.android.application.article.feed.model.FeedItemInfo
import com.ss.android.application.article.view.FeedBindCallback
import com.ss.android.application.article.view.feed.OpinionAutoCollapseTextView
import com.ss.android.framework.image.ImageInfo
import com.ss.android.framework.image.ImageLoader
import com.ss.android.framework.imageloader.base.request.ImageRequest
import com.ss.android.framework.statistic.event.EventTracker
import com.ss.android.framework.statistic.event.Events.StatisticEvent
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.framework.statistic.params.StatisticsUtils
import com.ss.android.topbuzz.ui.feed.image.ImageSizeManager
import com.ss.android.uilib.base.SSImageView
import com.ss.android.utils.image.TileImageWrapper
import id.co.quavinia.R

class OpinionBodyTripleImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbsOpinionBodyView(context, attrs, defStyleAttr), View.OnClickListener {

    override lateinit var mTitle: View

    /**
     * Slot 0 image view; item_image_1 and item_image_2 hold slots 1 and 2.
     */
    private lateinit var mLargeImageView: SSImageView
    private lateinit var mSmallImageView1: SSImageView
    private lateinit var mSmallImageView2: SSImageView

    /**
     * Last bound cell; onClick uses it for the item key and group id.
     */
    private var mCellItem: FeedCell? = null

    override fun bindViews() {
        super.bindViews()

        mLargeImageView = findViewById(R.id.item_image_0)
        mSmallImageView1 = findViewById(R.id.item_image_1)
        mSmallImageView2 = findViewById(R.id.item_image_2)

        mTitle = findViewById(R.id.opinion_content_body_layout_triple_image_kol_title)

        // These are inherited fields, assigned here so they exist before bindItem calls
        // bindRepostedRootAuthor.
        mRepostedRootAuthorSourceName = findViewById(R.id.opinion_repost_source_name)
        mRepostedRootAuthorSourceAvatar = findViewById(R.id.opinion_repost_source_avatar)
        mRepostedRootAuthorGroup = findViewById(R.id.opinion_repost_source_group)
    }

    private fun bindItem(data: FeedCell?, listType: Int) {
        mCellItem = data
        mListType = listType
        data?.article?.apply {
            // The reposted article replaces the outer one when present, so the title, root author
            // and images all come from the same article.
            var article = this
            article.mRepostArticle?.let {
                article = it
            }
            OpinionPresenterHelper.bindPostTitleView(
                mTitle as OpinionAutoCollapseTextView,
                article,
                mIsContentExpandable,
                isChannel
            )

            bindRepostedRootAuthor(article)

            // Slots with no matching list entry are skipped, so their views keep the image and tag
            // from an earlier bind.
            article.mImageInfoList?.getOrNull(0)?.apply {
                loadImage(mLargeImageView, this, 0)
            }
            article.mImageInfoList?.getOrNull(1)?.apply {
                loadImage(mSmallImageView1, this, 1)
            }
            article.mImageInfoList?.getOrNull(2)?.apply {
                loadImage(mSmallImageView2, this, 2)
            }
        }
    }

    /**
     * Does nothing when ImageSizeManager has no current spec; in that case the target also gets no
     * click listener.
     */
    private fun loadImage(target: SSImageView, image: ImageInfo, specIndex: Int) {
        ImageSizeManager.currentSpec()?.let {
            // Which corners are rounded depends on the image's slot and the layout
            val imageSpec = when (specIndex) {
                0 -> {
                    if (isLargeLayout) {
                        it.cornerRadii(bottomLeft = it.cornerRadius(), context = context)
                    } else {
                        it.cornerRadii(
                            topLeft = it.cornerRadius(),
                            bottomLeft = it.cornerRadius(),
                            context = context
                        )
                    }
                }
                1 -> if (isLargeLayout) {
                    it.defaultCornerRadii()
                } else {
                    it.cornerRadii(topRight = it.cornerRadius(), context = context)
                }
                else -> it.cornerRadii(bottomRight = it.cornerRadius(), context = context)
            }

            val placeholder = when (specIndex) {
                0 -> ContextCompat.getDrawable(context, R.drawable.venus_feed_triple_placeholder_0)
                1 -> ContextCompat.getDrawable(context, R.drawable.venus_feed_triple_placeholder_1)
                else -> ContextCompat.getDrawable(context, R.drawable.venus_feed_triple_placeholder_2)
            }

            // Comparison uses equals, so rebinding the same ImageInfo on a recycled view skips the
            // reload; the tag is set after the load so the next bind can compare.
            if (target.getTag(R.id.tag_image_info) != image) {
                ImageLoader.load(
                    target.placeholder(placeholder)
                        .request(ImageRequest().cornerRadii(imageSpec))
                    , image
                )
                target.setTag(R.id.tag_image_info, image)
            }
            // The listener is set even when the load was skipped, so every loaded slot stays
            // clickable.
            target.setOnClickListener(this)
        }
    }


    override fun bind(
        data: FeedCell?,
        feedItemInfo: FeedItemInfo?,
        listType: Int,
        cellPosition: Int
    ) {
        super.bind(data, feedItemInfo, listType, cellPosition)
        bindItem(data, listType)
    }


    override fun bind(
        data: FeedCell?,
        feedItemInfo: FeedItemInfo?,
        listType: Int,
        feedBindCallback: FeedBindCallback?
    ) {
        super.bind(data, feedItemInfo, listType, feedBindCallback)
        bindItem(data, listType)
    }

    override val layoutId: Int
        get() = R.layout.opinion_content_body_layout_triple_image


    override fun onClick(v: View?) {
        // Any id other than item_image_1 or item_image_2, including item_image_0, maps to slot 0.
        val selectedIndex =
            when (v?.id) {
                R.id.item_image_1 -> 1
                R.id.item_image_2 -> 2
                else -> 0
            }
        (object : ImageViewProvider() {
            override fun provideView(index: Any): View {
                return selectImageView(index)
            }
        }).apply {
            // The provider is registered with the viewer before the tag check below, so an
            // untagged view still registers it and reports the enter event.
            OpinionImageViewerFragment.provideWrapper(TileImageWrapper.wrap(this))
            if (isChannel) {
                reportEvent()
            }
            OpinionTracker.reportOpinionEnterImageViewer(
                selectedIndex,
                if (isChannel) "channel" else "detail",
                3
            )
        }
        // Only views that received an image through loadImage carry this tag; other views stop
        // here.
        if (v?.getTag(R.id.tag_image_info) == null) return
        //reportEventV3
        mCellItem?.apply cell@{
            val cellData = FeedDataResult().apply {
                this.datas = listOf(this@cell)
                this.position = 0
            }
            // With no article or item key, the viewer-process report is skipped; the item key is
            // passed as the url argument.
            val imageWebUrl = this.article?.getItemKey() ?: return
            OpinionPresenterHelper.reportImageViewerProcessV3(
                cellData,
                mListType,
                imageWebUrl,
                this.article?.mGroupId,
                selectedIndex,
                context,
                isChannel,
                mEventParamHelper ?: EventParamHelper("photo_preview")
            )
        }
    }

    /**
     * The index must be an Int, or the cast throws; 0 and 1 pick the first two views, and any
     * other value picks the third.
     */
    private fun selectImageView(parent: Any?): View {
        return when (parent as Int) {
            0 -> mLargeImageView
            1 -> mSmallImageView1
            else -> mSmallImageView2
        }
    }

    /**
     * Called from onClick only when isChannel is true; it adds the bound article's id info to the
     * helper and tracks an event built from it.
     */
    private fun reportEvent() {
        StatisticsUtils.putItemIdInfo(mEventParamHelper, mCellItem?.article)
        EventTracker.track(StatisticEvent().apply {
            combineMapV3(StatisticsUtils.buildParamMap(mEventParamHelper, null))
        })
    }
}
