/*
 * Binds a ReplyItem into a commentary text row, setting the author view and the formatted content
 * on every bind. An event built by buildClickEvent is then passed, along with the holder's adapter
 * position, to the sendEvent callback given to the constructor.
 */
package com.ss.android.football.matchdetail.liveroom.viewholder.commentary

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ss.android.football.matchdetail.model.ReplyItem
import com.ss.android.football.matchdetail.liveroom.view.LiveAuthorBaseView
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent
import com.ss.android.comment.TextFormatService
import com.ss.android.uilib.base.SSTextView
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.utils.DimensionUtils
import id.co.quavinia.R
import me.drakeet.multitype.ItemViewBinder

class CommentaryWordBinder(val sendEvent: (JsonAsyncEvent, Int) -> Unit): ItemViewBinder<ReplyItem, CommentaryWordViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): CommentaryWordViewHolder {
        return CommentaryWordViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(holder: CommentaryWordViewHolder, item: ReplyItem) {
        holder.itemView.requireViewById<LiveAuthorBaseView>(R.id.author_view).bind(item.author)

        // Unlike the video binder, this one never checks content for emptiness, so the text view
        // is always shown, even when the trimmed text is blank.
        holder.itemView.requireViewById<SSTextView>(R.id.tv_content).apply {
            visibility = View.VISIBLE
            text = ServiceFactory.getService(TextFormatService::class.java).format(
                holder.itemView.context,
                item.content.trim(), DimensionUtils.dpToPx(14, holder.itemView.context).toInt(),
                true
            )
        }

        // The event is typed word with text as the last argument, and it is sent on every bind
        // rather than on a click.
        buildClickEvent(item.groupId, item.liveId, "word", item.logExtra, item.author, "text").apply {
            sendEvent(this, holder.adapterPosition)
        }
    }
}
