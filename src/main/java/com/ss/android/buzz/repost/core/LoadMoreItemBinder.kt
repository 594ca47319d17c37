/*
 * Maps LoadMoreItem entries to RepostLoadingViewHolder rows inflated from layout k_, without
 * attaching them to the parent. Binding only forwards the item to the holder's bindData.
 */
package com.ss.android.buzz.repost.core

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.buzz.repost.model.RepostModel
import id.co.quavinia.R
import me.drakeet.multitype.ItemViewBinder

class LoadMoreItemBinder : ItemViewBinder<RepostModel.LoadMoreItem, RepostLoadingViewHolder>() {
    override fun onBindViewHolder(holder: RepostLoadingViewHolder, item: RepostModel.LoadMoreItem) {
        holder.bindData(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RepostLoadingViewHolder {
        return RepostLoadingViewHolder(
            inflater.inflate(R.layout.k_, parent, false)
        )
    }
}
