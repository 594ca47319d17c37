/*
 * Binds a NotificationInteractRange row by passing its two indices and the row's context on to
 * HintViewHolder.bindHint.
 */
package com.ss.android.buzz.notificationinteract.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

class HintAdapterDelegate : InteractAdapterDelegate<NotificationInteractRange, HintViewHolder>() {
    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup) = HintViewHolder(inflater, parent)

    override fun bindViewHolder(holder: HintViewHolder, model: NotificationInteractRange) {
        val startIndex = model.startIndex
        val endIndex = model.endIndex
        // startIndex is used as the hint's count and endIndex as its msgType, matching how
        // InteractDataMerger fills the range.
        holder.bindHint(startIndex, endIndex, holder.itemView.context)
    }
}
