/*
 * Binds RetryItem to RetryViewHolder, passing the item's error and the RetryListener given at
 * construction, so the holder can pick its tip text and call onRetry on tap.
 */
package com.ss.android.buzz.statusList.view

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.buzz.statusList.BuzzStatusListFragment

internal class RetryDelegate(private val listener: BuzzStatusListFragment.RetryListener) : ItemDelegate<RetryItem, RetryViewHolder>() {
    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): RetryViewHolder {
        return RetryViewHolder(inflater, parent)
    }

    override fun bindViewHolder(holder: RetryViewHolder, item: RetryItem) {
        holder.bindRetry(item.error, listener)
    }
}
