/*
 * Binds QuoteItem entries to CommentaryLiveTextViewHolder rows, and each new row inflates its own
 * layout. Binding passes only the item's talk message to bindTalk, which decides visibility and
 * fills the text.
 */
package com.ss.android.football.matchdetail.liveroom.viewholder.commentary

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.football.matchdetail.model.QuoteItem
import me.drakeet.multitype.ItemViewBinder

class CommentaryLiveTextBinder: ItemViewBinder<QuoteItem, CommentaryLiveTextViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): CommentaryLiveTextViewHolder {
        return CommentaryLiveTextViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(holder: CommentaryLiveTextViewHolder, item: QuoteItem) {
        holder.bindTalk(item.talk)
    }
}
