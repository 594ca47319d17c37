/*
 * Shows an article draft as a title plus a rounded cover image. bind accepts video or poem params
 * and hands their media list and title to bindContent. bindContent picks a thumbnail from the
 * first media item and hides the image when none is usable.
 */
package com.ss.android.article.ugc.draft.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.ugc.bean.UgcTitleBean
import com.bytedance.i18n.ugc.publish.bean.EffectMediaItem
import com.bytedance.i18n.ugc.publish.params.UgcPublishPoemParams
import com.bytedance.i18n.ugc.publish.params.UgcPublishVideoParams
import com.ss.android.article.ugc.draft.params.ArticleDraftItem
import com.ss.android.article.ugc.draft.view.RichTextView
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.util.DimenUtils
import id.co.quavinia.R

/**
 * Corner radius, converted to pixels by DimenUtils.toPx.
 */
private const val RADIUS = 8

class VideoDraftViewHolder(
  inflater: LayoutInflater,
  parent: ViewGroup
) : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_draft_video, parent, false)) {

  val videoText: RichTextView = itemView.requireViewById(R.id.tv_draft_video)
  val ivImage: SSImageView = itemView.requireViewById(R.id.iv_draft_video_cover)

  fun bind(item: ArticleDraftItem) {
    val draftParams = item.draftParams
    if (draftParams is UgcPublishVideoParams) {
      bindContent(draftParams.effectMediaItems, draftParams.titleBean)
    }

    // Poem params also carry media items, so they render through the same path; params of neither
    // type bind nothing.
    val draftParams2 = item.draftParams
    if (draftParams2 is UgcPublishPoemParams) {
      bindContent(draftParams2.effectMediaItems, draftParams2.titleBean)
    }
  }

  private fun bindContent(effectMediaItemList: List<EffectMediaItem>, titleBean: UgcTitleBean?) {
    videoText.bindTitle(titleBean)

    // Prefer the cover path of the first media item, falling back to its file path.
    val thumb = effectMediaItemList.firstOrNull()?.mediaItem?.let {
      // Empty strings count as missing: an empty coverPath with a non-empty filePath uses the
      // filePath, and an empty list or two empty paths give null.
      it.coverPath?.takeIf { path -> path.isNotEmpty() } ?: it.filePath?.takeIf { path -> path.isNotEmpty() }
    }

    // Visibility is set in both branches so a recycled holder does not keep the previous row's
    // image state.
    if (thumb != null) {
      ivImage.visibility = View.VISIBLE
      ivImage.roundCorner(DimenUtils.toPx(RADIUS)).placeholder(R.drawable.draft_image_placeholder).loadUrl(thumb)
    } else {
      ivImage.visibility = View.GONE
    }
  }
}
