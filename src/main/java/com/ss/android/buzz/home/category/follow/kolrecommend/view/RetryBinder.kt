/*
 * Binds retry rows to RetryViewHolder and gives each row the callback passed in at construction,
 * so every retry row runs the same action.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.buzz.home.category.follow.kolrecommend.data.RetryItem

class RetryBinder(
        private val retryCallback: () -> Unit
) : me.drakeet.multitype.ItemViewBinder<RetryItem, RetryViewHolder>() {

    override fun onBindViewHolder(
        holder: RetryViewHolder,
        item: RetryItem
    ) {
        holder.bindRetry(item, retryCallback)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RetryViewHolder {
        return RetryViewHolder(
            inflater,
            parent
        )
    }
}
