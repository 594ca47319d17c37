package com.ss.android.buzz.subscribelist.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ss.android.buzz.subscribelist.presenter.SubscribePresenter
import id.co.quavinia.R

/**
 * ViewHolder of Retry Button
 * @param itemView view
 */
class RetryButtonViewHolder(itemView: View) : BaseViewHolder(view = itemView) {
    /**
     * Construct new {@link RetryButtonViewHolder} from receivers {@link LayoutInflater} and parent {@link ViewGroup}
     * @param inflater inflater
     * @param parent parent
     */
    constructor(inflater: LayoutInflater, parent: ViewGroup) : this(inflater.inflate(R.layout.subscribe_loading_view, parent, false))
    /**
     * Ask the presenter to load data as soon as this item is bound.
     * @param presenter {@link SubscribePresenter}
     */
    fun retry(presenter: SubscribePresenter) {
        // This runs on bind, not on a tap; the layout is the loading view shown while the request
        // is pending.
        presenter.loadData()
    }
}
