/*
 * Connects StatusItem to StatusViewHolder; binding forwards the wrapped ThemeTypeItem to
 * StatusViewHolder.bind, which also sends the show event.
 */
package com.ss.android.buzz.statusList.view

import android.view.LayoutInflater
import android.view.ViewGroup

internal class StatusItemDelegate : ItemDelegate<StatusItem, StatusViewHolder>() {
    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): StatusViewHolder {
        return StatusViewHolder(inflater, parent)
    }

    override fun bindViewHolder(holder: StatusViewHolder, item: StatusItem) {
        holder.bind(item.data)
    }
}
