/*
 * Binds entrance rows. It inflates the entrance layout, shows the item's name and, when the
 * entrance layout is tapped, runs the item's own click action through a debounced listener.
 */
package com.ss.android.buzz.account.view.list

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.ss.android.buzz.util.setOnDebounceClickListener
import id.co.quavinia.R
import me.drakeet.multitype.ItemViewBinder

class EntranceItemBinder : ItemViewBinder<AccountItem.EntranceItem, EntranceViewHolder>() {

    override fun onBindViewHolder(viewHolder: EntranceViewHolder, item: AccountItem.EntranceItem) {
        viewHolder.itemView.apply {
            findViewById<TextView>(R.id.entrance_name)!!.apply {
                text = item.entranceName
            }
            findViewById<LinearLayout>(R.id.entrance_layout)!!.apply {
                // The listener is replaced on every bind, so a reused row runs the action of the
                // item bound last.
                setOnDebounceClickListener {
                    item.clickAction()
                }
            }
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): EntranceViewHolder {
        return EntranceViewHolder(inflater.inflate(R.layout.a4, parent, false))
    }
}
