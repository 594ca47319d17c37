/*
 * Renders a feed opinion body made of a collapsible text block and a four-image grid, taken from
 * the reposted article when there is one and otherwise from the cell's own article. Both bind
 * entry points run the base-class binding and then bindCell, which stores the cell and list type,
 * binds text and counts, and loads up to four images. The corner rounding follows a two-by-two
 * layout: index 0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right. The stored cell is the
 * state onClick reads to register a view lookup with OpinionImageViewerFragment, track the click
 * and open the preview. findViews must have assigned the lateinit views before any bind.
 */
package com.ss.android.application.app.opinions.feed.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.Group
import com.ixigua.touchtileimageview.g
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
import com.ss.android.framework.statistic.event.types.StatisticEvent
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.framework.statistic.params.StatisticsUtils
import com.ss.android.topbuzz.config.image.size.ImageSizeManager
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.utils.image.TileImageWrapper
import id.co.quavinia.R

class OpinionBodyFourImageView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : AbsOpinionBodyView(context, attrs, defStyle), View.OnClickListener {

    /**
     * bindCell casts this to OpinionAutoCollapseTextView, so kol_title in this layout must be that
     * type or the cast throws ClassCastException.
     */
    override lateinit var mTitle: View

    private lateinit var mImageView0: SSImageView
    private lateinit var mImageView1: SSImageView
    private lateinit var mImageView2: SSImageView
    private lateinit var mImageView3: SSImageView

    /**
     * Last bound cell, kept even when null, so onClick and reportPreviewStatistics use the item
     * this recycled view currently shows.
     */
    private var mCellRef: FeedCell? = null

    override fun getLayoutId(): Int = R.layout.opinion_content_body_layout_four_image

    override fun findViews() {
        super.findViews()

        mImageView0 = findViewById(R.id.item_image_0)
        mImageView1 = findViewById(R.id.item_image_1)
        mImageView2 = findViewById(R.id.item_image_2)
        mImageView3 = findViewById(R.id.item_image_3)
        mTitle = findViewById<OpinionAutoCollapseTextView>(R.id.kol_title)

        mRepostedRootAuthorSourceName = findViewById<SSTextView>(R.id.opinion_repost_source_name)
        mRepostedRootAuthorSourceAvatar = findViewById<SSImageView>(R.id.opinion_repost_source_avatar)
        mRepostedRootAuthorGroup = findViewById<Group>(R.id.opinion_repost_source_group)
    }

    /**
     * mCellRef and mListType are written before the null check, so a null cell also clears the
     * reference onClick would use.
     */
    private fun bindCell(cell: FeedCell?, listType: Int) {
        mCellRef = cell
        mListType = listType
        if (cell == null) {
            return
        }

        val article = cell.article ?: return

        // Text, counts and images come from the reposted article for a repost; otherwise they come
        // from the article itself.
        val realArticle = article.mRepostArticle ?: article

        // 0. bind titleTextView
        OpinionPresenterHelper.bindContentText(
                mTitle as OpinionAutoCollapseTextView,
                realArticle,
                mIsContentExpandable,
                isDetailMode)

        // 1. update comment and like counts
        updateCommentAndDiggView(realArticle)

        // getOrNull skips missing slots: a three-entry list loads views 0 to 2 and leaves the
        // fourth untouched, and entries past index 3 are never shown.
        realArticle.mImageInfoList?.getOrNull(0)?.also { bindImage(mImageView0, it, 0) }
        realArticle.mImageInfoList?.getOrNull(1)?.also { bindImage(mImageView1, it, 1) }
        realArticle.mImageInfoList?.getOrNull(2)?.also { bindImage(mImageView2, it, 2) }
        realArticle.mImageInfoList?.getOrNull(3)?.also { bindImage(mImageView3, it, 3) }
    }

    /**
     * When ImageSizeManager.getSpec() returns null nothing happens, not even setting the click
     * listener.
     */
    private fun bindImage(imageView: SSImageView, imageInfo: ImageInfo, index: Int) {
        ImageSizeManager.getSpec()?.also { imageSizeSpec ->
            val radii: FloatArray
            val placeholder: Int

            // only the outer corner of each image in the grid is rounded
            if (index == 0) {
                // With square top corners the top row gets no rounding at all; otherwise index 0
                // rounds only its top-left corner.
                if (hasSquareTopCorners()) {
                    radii = imageSizeSpec.noCornerRadii()
                } else {
                    radii = imageSizeSpec.buildCornerRadii(
                            topLeft = imageSizeSpec.cornerRadius(),
                            context = context)
                }

                placeholder = R.drawable.venus_feed_four_holder_0
            } else if (index == 1) {
                if (hasSquareTopCorners()) {
                    radii = imageSizeSpec.noCornerRadii()
                } else {
                    radii = imageSizeSpec.buildCornerRadii(
                            topRight = imageSizeSpec.cornerRadius(),
                            context = context)
                }

                placeholder = R.drawable.venus_feed_four_holder_1
            } else if (index == 2) {
                // The bottom row always rounds its outer bottom corner, whatever
                // hasSquareTopCorners returns.
                radii = imageSizeSpec.buildCornerRadii(
                        bottomLeft = imageSizeSpec.cornerRadius(),
                        context = context)

                placeholder = R.drawable.venus_feed_four_holder_2
            } else {
                radii = imageSizeSpec.buildCornerRadii(
                        bottomRight = imageSizeSpec.cornerRadius(),
                        context = context)
                placeholder = R.drawable.venus_feed_four_holder_3
            }

            // The tag holds the ImageInfo last loaded here, so a rebind with an equal info does
            // not reload. onClick also needs a non-null tag before it opens the preview.
            if (imageView.getTag(R.id.tag_image_info) != imageInfo) {
                ImageLoader.load(imageView.placeholder(placeholder).options(ImageRequest().cornerRadii(radii)), imageInfo)
                imageView.setTag(R.id.tag_image_info, imageInfo)
            }

            imageView.setOnClickListener(this)
        }
    }

    /**
     * Maps the clicked view's id to a grid position; any other id, or a null view, falls back to
     * 0.
     */
    override fun onClick(v: View?) {
        val index = when (v?.id) {
            R.id.item_image_0 -> 0
            R.id.item_image_1 -> 1
            R.id.item_image_2 -> 2
            R.id.item_image_3 -> 3
            else -> 0
        }

        // The c override resolves a position to its grid view through getImageView; it is wrapped
        // and registered with OpinionImageViewerFragment before the preview opens.
        val imageViewCallback = object : g() {
            override fun c(index: Any): View? {
                return getImageView(index)
            }
        }
        val viewProvider = TileImageWrapper.wrap(imageViewCallback)
        OpinionImageViewerFragment.setViewProvider(viewProvider)
        if (isDetailMode) {
            reportPreviewStatistics()
        }

        // This tracking and the detail-mode statistics above run before the tag check, so they are
        // sent even when no preview follows.
        OpinionTracker.trackImageClick(index, if (isDetailMode) "detail" else "channel", 4)

        // The preview opens only for a non-null view whose tag shows that an image was loaded into
        // it.
        if (v == null || v.getTag(R.id.tag_image_info) == null)
            return

        val cell = mCellRef ?: return
        // The preview's data source contains only this cell, starting at index 0.
        val dataSource = FeedDataResult().also {
            it.items = listOf(cell)
            it.startIndex = 0
        }

        // A cell without an article or channel id stops here and no preview opens.
        val channelId = cell.article?.getChannelId() ?: return
        val selectedArticleId = mCellRef?.article?.mGroupId

        OpinionPresenterHelper.openImagePreview(
                dataSource,
                mListType,
                channelId,
                selectedArticleId,
                index,
                context,
                isDetailMode,
                mEventParamHelper ?: EventParamHelper("photo_preview"))
    }

    /**
     * The base binding runs first, and bindCell then applies the grid-specific content.
     */
    override fun bind(feedCell: FeedCell?, feedItemInfo: FeedItemInfo?, listType: Int, detailViewHandler: Int) {
        super.bind(feedCell, feedItemInfo, listType, detailViewHandler)
        bindCell(feedCell, listType)
    }

    override fun bindWithCallback(feedCell: FeedCell?, feedItemInfo: FeedItemInfo?, listType: Int, callback: FeedBindCallback?) {
        super.bindWithCallback(feedCell, feedItemInfo, listType, callback)
        bindCell(feedCell, listType)
    }

    /**
     * index must be an Int or the cast throws; 0, 1 and 2 map directly, and any other value maps
     * to the fourth view.
     */
    private fun getImageView(index: Any?): View {
        val i = index as Int

        return when (i) {
            0 -> mImageView0
            1 -> mImageView1
            2 -> mImageView2
            else -> mImageView3
        }
    }

    /**
     * Adds the bound article's item info to mEventParamHelper, builds the parameters into a new
     * StatisticEvent and sends it; onClick calls it only in detail mode.
     */
    private fun reportPreviewStatistics() {
        val article = mCellRef?.article

        StatisticsUtils.appendItemInfo(mEventParamHelper, article)
        val event = StatisticEvent()
        event.combineMapV3(StatisticsUtils.buildEventParams(mEventParamHelper, null))
        EventTracker.send(event)
    }

}
