/*
 * Renders a feed opinion body made of a collapsible text block and two side-by-side images, taken
 * from the reposted article when there is one and otherwise from the cell's own article. Both bind
 * entry points run the base-class binding first and then bindCell. bindCell stores the cell and
 * list type, binds text and counts, and loads the first two entries of the image list with rounded
 * outer corners. The stored cell is the state onClick later reads to register a view lookup with
 * OpinionImageViewerFragment, track the click and open the image preview. findViews must have
 * assigned the lateinit views before any bind, or access throws.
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

class OpinionBodyDoubleImageView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : AbsOpinionBodyView(context, attrs, defStyle), View.OnClickListener {

    /**
     * bindCell casts this to OpinionAutoCollapseTextView, so kol_title in the layout must be that
     * type or the cast throws ClassCastException.
     */
    override lateinit var mTitle: View

    private lateinit var mImageView0: SSImageView

    private lateinit var mImageView1: SSImageView

    /**
     * Last bound cell, kept even when null, so onClick and reportPreviewStatistics act on the item
     * this recycled view currently shows.
     */
    private var mCellRef: FeedCell? = null

    override fun getLayoutId(): Int = R.layout.opinion_content_body_layout_double_image

    override fun findViews() {
        super.findViews()

        mTitle = findViewById<OpinionAutoCollapseTextView>(R.id.kol_title)
        mImageView0 = findViewById(R.id.item_image_0)
        mImageView1 = findViewById(R.id.item_image_1)

        // These repost-source views are declared in the base class but are looked up here because
        // their ids belong to this layout.
        mRepostedRootAuthorSourceName = findViewById<SSTextView>(R.id.opinion_repost_source_name)
        mRepostedRootAuthorGroup = findViewById<Group>(R.id.opinion_repost_source_group)
        mRepostedRootAuthorSourceAvatar = findViewById<SSImageView>(R.id.opinion_repost_source_avatar)
    }

    /**
     * mCellRef and mListType are written before the null check, so binding a null cell clears the
     * previous reference instead of leaving it for onClick.
     */
    private fun bindCell(cell: FeedCell?, listType: Int) {
        mCellRef = cell
        mListType = listType
        if (cell == null) {
            return
        }

        val article = cell.article ?: return

        // For a repost, text, counts and images all come from the reposted article; otherwise they
        // come from the article itself.
        val realArticle = article.mRepostArticle ?: article

        // 0. bind titleTextView
        OpinionPresenterHelper.bindContentText(
                mTitle as OpinionAutoCollapseTextView,
                realArticle,
                mIsContentExpandable,
                isDetailMode)

        // 1. update comment and like counts
        updateCommentAndDiggView(realArticle)

        // getOrNull skips a missing slot without throwing: with a one-entry list only the first
        // view is loaded, and this call leaves the second view untouched.
        realArticle.mImageInfoList?.getOrNull(0)?.also { bindImage(mImageView0, it, 0) }
        realArticle.mImageInfoList?.getOrNull(1)?.also { bindImage(mImageView1, it, 1) }
    }

    /**
     * When ImageSizeManager.getSpec() returns null nothing is done, not even setting the click
     * listener.
     */
    private fun bindImage(imageView: SSImageView, imageInfo: ImageInfo, index: Int) {
        ImageSizeManager.getSpec()?.also { imageSizeSpec ->
            val radii: FloatArray
            val placeholder: Int

            // only the outer corners of each image are rounded
            if (index != 0) {
                // With square top corners the right image rounds only its bottom-right corner;
                // otherwise it rounds top-right and bottom-right.
                if (hasSquareTopCorners()) {
                    radii = imageSizeSpec.buildCornerRadii(
                            bottomRight = imageSizeSpec.cornerRadius(),
                            context = context)
                } else {
                    radii = imageSizeSpec.buildCornerRadii(
                            topRight = imageSizeSpec.cornerRadius(),
                            bottomRight = imageSizeSpec.cornerRadius(),
                            context = context)
                }
                placeholder = R.drawable.venus_feed_double_right_placeholder
            } else {
                if (hasSquareTopCorners()) {
                    radii = imageSizeSpec.buildCornerRadii(
                            bottomLeft = imageSizeSpec.cornerRadius(),
                            context = context)
                } else {
                    radii = imageSizeSpec.buildCornerRadii(
                            topLeft = imageSizeSpec.cornerRadius(),
                            bottomLeft = imageSizeSpec.cornerRadius(),
                            context = context)
                }
                placeholder = R.drawable.venus_feed_double_left_placeholder
            }

            // The tag holds the ImageInfo last loaded into this view; != uses equals, so a rebind
            // with an equal info skips reloading. onClick also needs this tag to be non-null
            // before it opens the preview.
            if (imageView.getTag(R.id.tag_image_info) != imageInfo) {
                ImageLoader.load(imageView.placeholder(placeholder).options(ImageRequest().cornerRadii(radii)), imageInfo)
                imageView.setTag(R.id.tag_image_info, imageInfo)
            }

            imageView.setOnClickListener(this)
        }
    }

    /**
     * Maps the clicked view's id to an image position; any other id, or a null view, falls back to
     * 0.
     */
    override fun onClick(v: View?) {
        val index = when (v?.id) {
            R.id.item_image_0 -> 0
            R.id.item_image_1 -> 1
            else -> 0
        }

        // The c override resolves a position to its image view through getImageView; it is wrapped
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
        // Tracking and the detail-mode statistics run before the tag check below, so they are sent
        // even when the preview is not opened.
        OpinionTracker.trackImageClick(index, if (isDetailMode) "detail" else "channel", 2)

        // The preview opens only for a non-null view that has had an image loaded, which is marked
        // by its tag.
        if (v == null || v.getTag(R.id.tag_image_info) == null)
            return

        val cell = mCellRef ?: return
        // The preview's data source holds just this one cell, starting at index 0.
        val dataSource = FeedDataResult().also {
            it.items = listOf(cell)
            it.startIndex = 0
        }

        // A cell without an article or channel id ends the click without opening the preview.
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
     * The base binding runs before bindCell, so the image-specific content is applied on top of
     * it.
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
     * index must be an Int or the cast throws; 0 maps to the first view and every other value to
     * the second.
     */
    private fun getImageView(index: Any?): View {
        val i = index as Int

        return when (i) {
            0 -> mImageView0
            else -> mImageView1
        }
    }

    /**
     * Adds the bound article's item info to mEventParamHelper, builds the parameters, merges them
     * into a new StatisticEvent and sends it; onClick calls it only in detail mode.
     */
    private fun reportPreviewStatistics() {
        val article = mCellRef?.article

        StatisticsUtils.appendItemInfo(mEventParamHelper, article)
        val event = StatisticEvent()
        event.combineMapV3(StatisticsUtils.buildEventParams(mEventParamHelper, null))
        EventTracker.send(event)
    }
}
