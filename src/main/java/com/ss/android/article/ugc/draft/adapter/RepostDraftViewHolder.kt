/*
 * Shows a repost draft: the user's own text first, then the reposted item's author handle, image
 * and content taken from repostBundle. Nothing is bound unless the item's params are
 * UgcPublishRepostParams.
 */
package com.ss.android.article.ugc.draft.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.ugc.publish.params.UgcPublishRepostParams
import com.ss.android.application.app.image.AppImageLoader
import com.ss.android.article.ugc.draft.params.RepostDraftItem
import com.ss.android.article.ugc.draft.view.RichTextView
import com.ss.android.uilib.base.SSImageView
import id.co.quavinia.R

class RepostDraftViewHolder(
  inflater: LayoutInflater,
  parent: ViewGroup
) : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_draft_repost, parent, false)) {

  val repostText: RichTextView = itemView.requireViewById(R.id.tv_draft_repost)
  val tvPostName: TextView = itemView.requireViewById(R.id.tv_draft_repost_origin_name)
  val repostImage: SSImageView = itemView.requireViewById(R.id.iv_draft_repost_image)
  val originContent: RichTextView = itemView.requireViewById(R.id.tv_draft_repost_origin_content)
  fun bind(item: RepostDraftItem) {
    val draftParams = item.draftParams
    if (draftParams is UgcPublishRepostParams) {
      repostText.bindTitle(draftParams.titleBean)
      // The author name is shown with an @ prefix, so a name of ann becomes @ann.
      tvPostName.text = "@" + draftParams.repostBundle.authorName

      // The placeholder drawable is set on the view before the image URL is loaded into it.
      AppImageLoader.loadImage(repostImage.placeholder(R.drawable.draft_image_placeholder), draftParams.repostBundle.imageUrl)

      // The original content is passed together with its richSpans.
      originContent.bindText(draftParams.repostBundle.content, draftParams.repostBundle.richSpans)
    }
  }
}
