/*
 * Shows the loading row for a RetryButtonItem. Binding calls RetryButtonViewHolder.retry, which
 * asks the presenter to loadData, so each bind of this row starts another load request rather than
 * waiting for a tap.
 */
package com.ss.android.buzz.subscribelist.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.buzz.subscribelist.presenter.SubscribePresenter

/**
 * Adapter for RetryButtonViewHolder.
 * @property presenter
 */
class RetryButtonAdapter(@Suppress("MemberVisibilityCanBePrivate") var presenter: SubscribePresenter) : SubscribeItemDelegate<RetryButtonItem, RetryButtonViewHolder>() {
    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): RetryButtonViewHolder = newViewHolder(inflater, parent)

    override fun bindViewHolder(viewHolder: RetryButtonViewHolder, baseItem: RetryButtonItem) {
        // The item itself is ignored; only the presenter decides what gets loaded.
        viewHolder.retry(presenter = presenter)
    }

    fun newViewHolder(inflater: LayoutInflater, parent: ViewGroup): RetryButtonViewHolder = RetryButtonViewHolder(inflater, parent)
}
