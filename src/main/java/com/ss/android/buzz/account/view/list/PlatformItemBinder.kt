/*
 * Binds platform rows. Each holder wraps a new BuzzAccountItemView built in code, bindItem fills
 * in its text, and a tap on the row passes the item to the presenter's onItemClick.
 */
package com.ss.android.buzz.account.view.list

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.buzz.account.AccountManagementContract
import me.drakeet.multitype.ItemViewBinder

class PlatformItemBinder(val presenter: AccountManagementContract.AccountManagementPresenter) :
    ItemViewBinder<AccountItem.PlatformItem, PlatformViewHolder>() {

    override fun onBindViewHolder(viewHolder: PlatformViewHolder, item: AccountItem.PlatformItem) {
        viewHolder.accountItemView.bindItem(item)
        // The listener is set again on each bind so that a tap reports the item currently shown.
        viewHolder.accountItemView.setOnClickListener {
            presenter.onItemClick(item)
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): PlatformViewHolder {
        return PlatformViewHolder(BuzzAccountItemView(inflater.context))
    }
}
