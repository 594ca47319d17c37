/*
 * Supplies poem-draft rows to a multitype list: each bind fills the holder, routes taps through
 * PoemItemClickListener to draftItemClickListener, and hands long presses to
 * draftItemLongClickListener.
 */
package com.ss.android.article.ugc.draft.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.article.ugc.draft.params.PoemDraftItem
import com.ss.android.uilib.DebouncedClickListener
import me.drakeet.multitype.ItemViewBinder

class PoemDraftBinder(
  val draftItemClickListener: DraftChangeListener,
  val draftItemLongClickListener: DraftFilter
) : ItemViewBinder<PoemDraftItem, PoemDraftViewHolder>() {

  override fun onCreateViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
  ): PoemDraftViewHolder {
    return PoemDraftViewHolder(inflater, parent)
  }

  override fun onBindViewHolder(holder: PoemDraftViewHolder, item: PoemDraftItem) {
    holder.bind(item)
    // The listener is replaced on every bind, so a recycled row reports the item it now shows.
    holder.itemView.setOnClickListener(PoemItemClickListener(DebouncedClickListener.DEFAULT_INTERVAL, DebouncedClickListener.DEFAULT_INTERVAL, this, item))
    holder.itemView.setOnLongClickListener {
      // The Boolean from matches tells Android whether the long press is consumed.
      draftItemLongClickListener.matches(item)
    }
  }
}
