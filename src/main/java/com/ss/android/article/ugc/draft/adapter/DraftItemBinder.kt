/*
 * Binds EffectDraftItem rows into PollDraftViewHolder and wires their clicks. A tap is debounced
 * and reported through DraftChangeListener.onDraftChanged. A long press asks DraftFilter.matches,
 * and its result decides whether the long click is consumed.
 */
package com.ss.android.article.ugc.draft.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ss.android.article.ugc.draft.params.EffectDraftItem
import com.ss.android.uilib.DebouncedClickListener
import me.drakeet.multitype.ItemViewBinder

internal class DraftItemBinder(
        private val draftItemClickListener: DraftChangeListener,
        private val draftItemLongClickListener: DraftFilter
) : ItemViewBinder<EffectDraftItem, PollDraftViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): PollDraftViewHolder {
        return PollDraftViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(holder: PollDraftViewHolder, item: EffectDraftItem) {
        // Listeners are replaced on every bind, so a recycled view always reports the item it
        // currently shows.
        holder.bind(item)
        holder.itemView.setOnClickListener(DraftItemBinderClickListener(item))
        holder.itemView.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View): Boolean {
                // Returning true marks the long click as consumed, so no click is delivered after
                // it.
                return draftItemLongClickListener.matches(item)
            }})
    }

    /**
     * Uses the default debounce interval, so repeated taps within it produce one callback.
     */
    private  inner class DraftItemBinderClickListener(private val item: EffectDraftItem) : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
        override fun doClick(v: View?) {
            if (v != null) {
                draftItemClickListener.onDraftChanged(item)
            }
        }
    }
}
