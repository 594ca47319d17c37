/*
 * Inflates item_draft_poll and shows a poll draft's title, or a placeholder string in the
 * placeholder colour when the vote params have an empty title. After this first pass it posts a
 * PollLayoutTask on the prefix view. That task makes the same choice again once the prefix width
 * is known and indents the text past the prefix.
 */
package com.ss.android.article.ugc.draft.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.ugc.publish.params.UgcPublishVoteParams
import com.ss.android.article.ugc.draft.params.EffectDraftItem
import com.ss.android.article.ugc.draft.view.RichTextView
import id.co.quavinia.R

class PollDraftViewHolder(
  inflater: LayoutInflater,
  parent: ViewGroup
) : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_draft_poll, parent, false)) {

  val pollText: RichTextView = itemView.requireViewById(R.id.tv_draft_poll)
  val pollPrefix: AppCompatTextView = itemView.requireViewById(R.id.poll_prefix)

  fun bind(item: EffectDraftItem) {
    val draftParams = item.draftParams as? UgcPublishVoteParams
    // The placeholder needs vote params, so null or non-vote params take the else branch and bind
    // a null title.
    if (draftParams != null && draftParams.titleBean?.content.isNullOrEmpty()) {
      pollText.setTextColor(ContextCompat.getColor(itemView.context, R.color.draft_placeholder_text))
      pollText.bindText(itemView.context.getString(R.string.draft_poll_empty_title), null, true)
    } else {
      pollText.setTextColor(ContextCompat.getColor(itemView.context, R.color.draft_title_text))
      pollText.bindTitle(draftParams?.titleBean, true)
    }

    // The prefix width is only known after layout, so the text is bound again with that indent.
    pollPrefix.post(PollLayoutTask(draftParams, this))
  }
}
