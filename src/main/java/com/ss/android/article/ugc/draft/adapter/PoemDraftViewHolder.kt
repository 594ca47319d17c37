/*
 * Inflates item_draft_poem and shows a poem draft's title in its RichTextView.
 */
package com.ss.android.article.ugc.draft.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.ugc.publish.params.UgcPublishPoemParams
import com.ss.android.article.ugc.draft.params.PoemDraftItem
import com.ss.android.article.ugc.draft.view.RichTextView
import id.co.quavinia.R

class PoemDraftViewHolder(
  inflater: LayoutInflater,
  parent: ViewGroup
) : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_draft_poem, parent, false)) {

  val poemText: RichTextView = itemView.requireViewById(R.id.tv_draft_text)

  fun bind(item: PoemDraftItem) {
    val draftParams = item.draftParams
    // Other params types bind nothing, so the text keeps whatever an earlier bind set.
    if (draftParams is UgcPublishPoemParams) {
      poemText.bindTitle(draftParams.titleBean)
    }
  }
}
