package com.ss.android.buzz.subscribelist.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import id.co.quavinia.R

/**
 * The ViewHolder for empty states.
 * @param itemView view
 */
class EmptyStateViewHolder(itemView: View) : BaseViewHolder(view = itemView) {
    /**
     * Construct new {@link EmptyStateViewHolder} from {@link LayoutInflater} and parent {@link ViewGroup}.
     *
     * @param inflater inflater
     * @param parent parent
     */
    constructor(inflater: LayoutInflater, parent: ViewGroup) : this(inflater.inflate(R.layout.subscribe_empty_view, parent, false))

    /**
     * Bind empty text to {@link android.widget.TextView}
     */
    fun bindEmptyText() {
        // The text is set from resources on every bind, so it always replaces whatever text the
        // layout holds.
        itemView.requireViewById<TextView>(R.id.empty_tips).apply {
            text = itemView.context.getString(R.string.subscribe_list_empty)
        }
    }
}
