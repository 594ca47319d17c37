/*
 * Connects CommentItem entries to rows inflated from layout k6 for the multitype adapter. Each
 * view holder receives the event parameter helper and the owner check passed in by the fragment.
 * Binding only forwards the item to the holder's bindData.
 */
package com.ss.android.buzz.repost.core

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.buzz.repost.model.RepostModel
import com.ss.android.framework.statistic.EventParamHelper
import id.co.quavinia.R
import me.drakeet.multitype.ItemViewBinder

class CommentItemBinder(
    private val eventParamHelper: EventParamHelper,
    private val isOwner: (Long) -> Boolean
) : ItemViewBinder<RepostModel.CommentItem, RepostItemViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RepostItemViewHolder {
        return RepostItemViewHolder(
            eventParamHelper,
            inflater.inflate(R.layout.k6, parent, false),
            isOwner
        )
    }

    override fun onBindViewHolder(holder: RepostItemViewHolder, item: RepostModel.CommentItem) {
        holder.bindData(item)
    }
}
