/*
 * Shows picture and poem drafts in one of two layouts. The text-only layout is used when there are
 * no images. The image layout has a title, a rounded cover and at most one corner tag, for
 * multiple images or for a GIF. Every branch sets the visibility of all five views, so a recycled
 * holder never keeps state from its previous item.
 */
package com.ss.android.article.ugc.draft.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.ugc.publish.params.UgcPublishPicturesParams
import com.bytedance.i18n.ugc.publish.params.UgcPublishPoemParams
import com.ss.android.article.ugc.draft.params.PictureDraftItem
import com.ss.android.article.ugc.draft.view.RichTextView
import com.ss.android.framework.imageloader.base.request.ImageRequestBuilder
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.util.DimenUtils
import id.co.quavinia.R

/**
 * 图集草稿样式
 */
internal class PictureDraftViewHolder(inflater: LayoutInflater, parent: ViewGroup)
    : RecyclerView.ViewHolder(inflater.inflate(R.layout.po, parent, false)) {

    private val tvTitle: RichTextView = itemView.requireViewById(R.id.tv_draft_image)
    private val ivImage: SSImageView = itemView.requireViewById(R.id.iv_draft_image)
    /**
     * The tag for drafts with more than one image; it takes priority over the GIF tag.
     */
    private val ivMutipleImageTag: SSImageView = itemView.requireViewById(R.id.multiple_image_tag)
    private val ivGifImageTag: SSImageView = itemView.requireViewById(R.id.gif_image_tag)
    /**
     * A separate title view used only in the text-only layout.
     */
    private val tvTitlePureText: RichTextView = itemView.requireViewById(R.id.tv_draft_image_pure_text)

    /**
     * Pictures and poem params share one rendering path. Any other params type leaves the views
     * unchanged.
     */
    fun bind(item: PictureDraftItem) {
        if (item.draftParams is UgcPublishPicturesParams) {
            bindContent(item)
        }
        if (item.draftParams is UgcPublishPoemParams) {
            bindContent(item)
        }
    }

    private fun bindContent(item: PictureDraftItem) {
        // Null and empty image lists both select the text-only layout.
        if (item.images.isNullOrEmpty()) {
            ivImage.visibility = View.GONE
            tvTitle.visibility = View.GONE
            tvTitlePureText.visibility = View.VISIBLE
            ivMutipleImageTag.visibility = View.GONE
            ivGifImageTag.visibility = View.GONE
            tvTitlePureText.setRichText(item.title)
        } else {
            ivImage.visibility = View.VISIBLE
            tvTitle.visibility = View.VISIBLE
            tvTitlePureText.visibility = View.GONE
            tvTitle.setRichText(item.title)
            // autoPlay(false) keeps an animated cover still in the list.
            ivImage
                    .roundedCorners(DimenUtils.dpToPx(8))
                    .placeHolder(R.drawable.aow)
                    .requestOptions(ImageRequestBuilder().autoPlay(false))
                    .load(item.coverImage)

            // When hasMultipleImages and isGif are both true, only the multiple-image tag shows.
            if (item.hasMultipleImages) {
                ivMutipleImageTag.visibility = View.VISIBLE
                ivGifImageTag.visibility = View.GONE
            } else if (item.isGif) {
                ivMutipleImageTag.visibility = View.GONE
                ivGifImageTag.visibility = View.VISIBLE
            } else {
                // A single still image shows no tag.
                ivMutipleImageTag.visibility = View.GONE
                ivGifImageTag.visibility = View.GONE
            }
        }
    }
}
