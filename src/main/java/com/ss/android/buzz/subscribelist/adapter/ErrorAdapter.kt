/*
 * Turns an ErrorItem into the error row. createViewHolder delegates to newViewHolder, and binding
 * passes the item's exception to ErrorViewHolder.bindError with this presenter as the retry
 * target, so a tapped retry button calls the presenter's loadData.
 */
package com.ss.android.buzz.subscribelist.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.buzz.subscribelist.presenter.SubscribePresenter

/**
 * The Adapter of Error View, using [ErrorItem] as model
 */
class ErrorAdapter(@Suppress("MemberVisibilityCanBePrivate") var presenter: SubscribePresenter) : SubscribeItemDelegate<ErrorItem, ErrorViewHolder>() {
    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): ErrorViewHolder = newViewHolder(inflater, parent)

    override fun bindViewHolder(viewHolder: ErrorViewHolder, baseItem: ErrorItem) {
        // The presenter is a var read at bind time, so replacing it affects only rows bound
        // afterwards.
        viewHolder.bindError(baseItem.exception, listener = presenter)
    }

    fun newViewHolder(inflater: LayoutInflater, parent: ViewGroup): ErrorViewHolder = ErrorViewHolder(inflater, parent)
}
