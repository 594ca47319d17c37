/*
 * Supplies the layout for DefaultDraftParams placeholder rows. The bind step does nothing, because
 * placeholder rows carry no data.
 */
package com.ss.android.article.ugc.draft.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.article.ugc.draft.params.DefaultDraftParams
import me.drakeet.multitype.ItemViewBinder

internal class PlaceholderBinder : ItemViewBinder<DefaultDraftParams, PlaceholderViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): PlaceholderViewHolder {
        return PlaceholderViewHolder(inflater, parent)
    }

    /**
     * Nothing to set: the layout alone makes up the row, and DraftDiffCallback treats every pair
     * of placeholders as identical.
     */
    override fun onBindViewHolder(holder: PlaceholderViewHolder, item: DefaultDraftParams) {
    }
}
