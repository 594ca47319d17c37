/*
 * Supplies repost-draft rows to a multitype list: onCreateViewHolder inflates a
 * RepostDraftViewHolder, and each bind fills it, sends taps through RepostItemClickListener to
 * draftItemClickListener and sends long presses to draftItemLongClickListener.
 */
package com.ss.android.article.ugc.draft.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.article.ugc.draft.params.RepostDraftItem
import com.ss.android.uilib.DebouncedClickListener
import me.drakeet.multitype.ItemViewBinder

class RepostDraftBinder(
  val draftItemClickListener: DraftChangeListener,
  val draftItemLongClickListener: DraftFilter
) : ItemViewBinder<RepostDraftItem, RepostDraftViewHolder>() {

  override fun onCreateViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
  ): RepostDraftViewHolder {
    return RepostDraftViewHolder(inflater, parent)
  }

  override fun onBindViewHolder(holder: RepostDraftViewHolder, item: RepostDraftItem) {
    holder.bind(item)
    // A new listener is made on every bind so it holds the item this recycled row now shows.
    holder.itemView.setOnClickListener(
      RepostItemClickListener(DebouncedClickListener.DEFAULT_INTERVAL, DebouncedClickListener.DEFAULT_INTERVAL, this, item)
    )
    holder.itemView.setOnLongClickListener {
      draftItemLongClickListener.matches(item)
    }
  }
}
