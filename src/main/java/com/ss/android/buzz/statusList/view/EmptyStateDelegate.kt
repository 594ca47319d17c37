/*
 * Pairs EmptyStateItem with EmptyStateViewHolder through ItemDelegate; createViewHolder only
 * constructs the holder, which inflates its own layout into the given parent.
 */
package com.ss.android.buzz.statusList.view

import android.view.LayoutInflater
import android.view.ViewGroup

internal class EmptyStateDelegate : ItemDelegate<EmptyStateItem, EmptyStateViewHolder>() {
    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): EmptyStateViewHolder {
        return EmptyStateViewHolder(inflater, parent)
    }

    override fun bindViewHolder(holder: EmptyStateViewHolder, item: EmptyStateItem) {
        // The empty state layout is static; nothing to bind.
    }
}
