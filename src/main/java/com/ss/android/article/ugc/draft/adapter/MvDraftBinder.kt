/*
 * Binds MvDraftItem rows into MvDraftViewHolder. Debounced taps go to
 * DraftChangeListener.onDraftChanged, and the result of DraftFilter.matches on a long press tells
 * the view whether the press was consumed.
 */
package com.ss.android.article.ugc.draft.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ss.android.article.ugc.draft.params.MvDraftItem
import com.ss.android.uilib.DebouncedClickListener
import me.drakeet.multitype.ItemViewBinder

internal class MvDraftBinder(
        private val draftItemClickListener: DraftChangeListener,
        private val draftItemLongClickListener: DraftFilter
) : ItemViewBinder<MvDraftItem, MvDraftViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): MvDraftViewHolder {
        return MvDraftViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(holder: MvDraftViewHolder, item: MvDraftItem) {
        // Content is drawn first, and then new listeners that capture this item replace any left
        // from an earlier bind of a recycled view.
        holder.bind(item)
        holder.itemView.setOnClickListener(MvDraftClickListener(item))
        holder.itemView.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View): Boolean {
                // True consumes the press; false lets normal click handling continue.
                return draftItemLongClickListener.matches(item)
            }
        })
    }

    private inner class MvDraftClickListener(private val item: MvDraftItem) :DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
        override fun doClick(v: View?) {
            // Forwards only when a view is present.
            if (v != null) {
                draftItemClickListener.onDraftChanged(item)
            }
        }
    }
}
