/*
 * Binds the single header row. It inflates the header layout and sets the title from a fixed
 * string resource, ignoring the item because HeaderItem carries no data.
 */
package com.ss.android.buzz.account.view.list

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import id.co.quavinia.R
import me.drakeet.multitype.ItemViewBinder

class HeaderItemBinder : ItemViewBinder<AccountItem.HeaderItem, HeaderViewHolder>() {

    override fun onBindViewHolder(viewHolder: HeaderViewHolder, item: AccountItem.HeaderItem) {
        viewHolder.itemView.apply {
            findViewById<TextView>(R.id.title)!!.apply {
                text = resources.getString(R.string.fl)
            }
        }
    }

    /**
     * attachToRoot is false so that the RecyclerView adds the row itself.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): HeaderViewHolder {
        return HeaderViewHolder(inflater.inflate(R.layout.ct, parent, false))
    }
}
