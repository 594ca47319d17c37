/*
 * Supplies the empty-state row of the subscribe list. createViewHolder builds an
 * EmptyStateViewHolder through newViewHolder, and each bind only writes the fixed empty-list text,
 * so the EmptyStateItem's contents never affect what is shown.
 */
package com.ss.android.buzz.subscribelist.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.buzz.subscribelist.presenter.SubscribePresenter

/**
 * Adapter for empty state.
 * @param presenter presenter
 */
class EmptyStateAdapter(@Suppress("MemberVisibilityCanBePrivate") presenter: SubscribePresenter) : SubscribeItemDelegate<EmptyStateItem, EmptyStateViewHolder>() {
    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): EmptyStateViewHolder = newViewHolder(inflater, parent)

    override fun bindViewHolder(viewHolder: EmptyStateViewHolder, baseItem: EmptyStateItem) {
        viewHolder.bindEmptyText()
    }

    fun newViewHolder(inflater: LayoutInflater, parent: ViewGroup): EmptyStateViewHolder = EmptyStateViewHolder(inflater, parent)
}
