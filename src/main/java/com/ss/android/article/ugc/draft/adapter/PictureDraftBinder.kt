/*
 * Binds PictureDraftItem rows into PictureDraftViewHolder. Taps pass through a debounced listener
 * to DraftChangeListener.onDraftChanged. Long presses return DraftFilter.matches for the item,
 * which marks the press as consumed or not.
 */
package com.ss.android.article.ugc.draft.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ss.android.article.ugc.draft.params.PictureDraftItem
import com.ss.android.uilib.DebouncedClickListener
import me.drakeet.multitype.ItemViewBinder

internal class PictureDraftBinder(
        private val draftItemClickListener: DraftChangeListener,
        private val draftItemLongClickListener: DraftFilter
) : ItemViewBinder<PictureDraftItem, PictureDraftViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): PictureDraftViewHolder {
        return PictureDraftViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(holder: PictureDraftViewHolder, item: PictureDraftItem) {
        // Binding the content comes first; the listeners are then replaced so that they refer to
        // this item and not to one from an earlier use of the view.
        holder.bind(item)
        holder.itemView.setOnClickListener(PictureDraftClickListener(item))
        holder.itemView.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View): Boolean {
                // The boolean is handed straight back to the view system as the consumed flag.
                return draftItemLongClickListener.matches(item)
            }
        })
    }

    /**
     * The inner class can reach the binder's draftItemClickListener; each instance holds one item.
     */
    private inner class PictureDraftClickListener(private val item: PictureDraftItem) :DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
        override fun doClick(v: View?) {
            if (v != null) {
                // A null view produces no callback.
                draftItemClickListener.onDraftChanged(item)
            }
        }
    }
}
