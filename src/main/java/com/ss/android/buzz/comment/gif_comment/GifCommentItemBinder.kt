/*
 * Turns each GifData into a GifCommentViewHolder row of a multitype list. onCreateViewHolder
 * inflates a new holder, and onBindViewHolder passes the item and the click callback to the
 * holder's bind, which does all loading and click wiring.
 */
package com.ss.android.buzz.comment.gif_comment

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.framework.statistic.EventParamHelper
import me.drakeet.multitype.ItemViewBinder

class GifCommentItemBinder(val eventParamHelper: EventParamHelper,
                           val onSuchGifClickSelect: (
                               id: String,
                               url: String?,
                               width: Int,
                               height: Int,
                               action: String,
                               queryText: String?,
                               supplierGifId: String?) -> Unit) : ItemViewBinder<GifData, GifCommentViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): GifCommentViewHolder =
            GifCommentViewHolder(inflater, parent)

    override fun onBindViewHolder(holder: GifCommentViewHolder, item: GifData) {
        // The callback is passed again on each bind, and bind replaces the click listener, so a
        // recycled holder reports the item it now shows.
        holder.bind(item, onSuchGifClickSelect)
    }
}
