package com.ss.android.buzz.repost.core

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.buzz.repost.model.RepostModel
import id.co.quavinia.R
import me.drakeet.multitype.ItemViewBinder

/**
 * Maps EmptyItem entries to EmptyViewHolder rows inflated from layout k7, without attaching them
 * to the parent. Binding delegates to the holder, which picks the message from the item's type.
 */
class EmptyItemBinder : ItemViewBinder<RepostModel.EmptyItem, EmptyViewHolder>() {
    override fun onBindViewHolder(holder: EmptyViewHolder, item: RepostModel.EmptyItem) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): EmptyViewHolder {
        return EmptyViewHolder(inflater.inflate(R.layout.k7, parent, false))
    }

}
