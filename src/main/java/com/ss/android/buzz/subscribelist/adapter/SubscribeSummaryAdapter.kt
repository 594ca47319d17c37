/*
 * Renders the summary header row. The SubscribeSummaryItem carries no data, so binding hands the
 * presenter to SubscribeSummaryViewHolder.bindPresenter, which builds the count text from the
 * presenter's subscribeCount, userId and userName, treating a null count as 0.
 */
package com.ss.android.buzz.subscribelist.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.buzz.subscribelist.presenter.SubscribePresenter

/**
 * Adapter for SubscribeSummaryViewHolder.
 */
class SubscribeSummaryAdapter(@Suppress("MemberVisibilityCanBePrivate") var presenter: SubscribePresenter) : SubscribeItemDelegate<SubscribeSummaryItem, SubscribeSummaryViewHolder>() {

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): SubscribeSummaryViewHolder = newViewHolder(inflater, parent)

    override fun bindViewHolder(viewHolder: SubscribeSummaryViewHolder, baseItem: SubscribeSummaryItem) {
        // The presenter is read on each bind, so a rebind shows the current count.
        viewHolder.bindPresenter(presenter = presenter)
    }

    fun newViewHolder(inflater: LayoutInflater, parent: ViewGroup): SubscribeSummaryViewHolder = SubscribeSummaryViewHolder(inflater, parent)
}
