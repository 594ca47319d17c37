/*
 * Binds link comment rows: the content text gets a " link" suffix that carries a tinted icon span
 * and a clickable span. Tapping the suffix sends a link click statistic and opens the item's url.
 * LinkMovementMethod makes the span clickable, and each bind reports a built event with the holder
 * position.
 */
package com.ss.android.football.matchdetail.liveroom.viewholder.commentary

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.bytedance.i18n.router.openUrl
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.richspan.RichSpanClickable
import com.ss.android.buzz.richspan.SeeMoreSpan
import com.ss.android.football.matchdetail.model.CommentItem
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent
import com.ss.android.comment.TextFormatService
import com.ss.android.uilib.edittext.at.CenteredImageSpan
import com.ss.android.utils.DimensionUtils
import android.text.SpannableStringBuilder
import id.co.quavinia.R
import android.text.Spanned
import android.text.method.LinkMovementMethod
import kotlinx.android.synthetic.main.we.view.*
import me.drakeet.multitype.ItemViewBinder

class CommentaryLinkBinder constructor(
    private val sendEvent: (JsonAsyncEvent, Int) -> Unit
) : ItemViewBinder<CommentItem, CommentaryLinkViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): CommentaryLinkViewHolder {
        return CommentaryLinkViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(holder: CommentaryLinkViewHolder, item: CommentItem) {
        holder.itemView.author_view.setCardMeta(item.cardMeta)
        holder.itemView.tv_content.text = ServiceFactory.getService(TextFormatService::class.java)
            .format(holder.itemView.context, item.link.title ?: "", DimensionUtils.dpToPx(14, holder.itemView.context).toInt(), true)
        // The icon is tinted with color gh and tagged with span type "Link".
        var builder = CenteredImageSpan(holder.itemView.context, R.drawable.av9, 2)
        builder.setTintColor(ContextCompat.getColor(holder.itemView.context, R.color.gh))
        builder.spanType = "Link"
        // A null url becomes an empty string; the handler ignores the last two callback arguments
        // and opens whatever url the span holds.
        var linkSpan = SeeMoreSpan(item.link.url ?: "", RichSpanClickable { url, _, _ ->
            sendClickStatistic(item.groupId, item.liveId, "link", item.id, item.cardMeta, "link")
            openUrl(url, holder.itemView.context)
        }, 0)

        // The span offsets use the raw content length, so they assume the formatted text keeps
        // that length; for content "Goal!" (5 chars), the suffix covers indices 5 to 10.
        val contentLength = item.content.length
        holder.itemView.tv_content.apply {
            // The appended " link" is 5 characters long; both spans cover it
            text = ServiceFactory.getService(TextFormatService::class.java)
                .format(holder.itemView.context, item.content, DimensionUtils.dpToPx(14, holder.itemView.context).toInt(), true).let { SpannableStringBuilder(it) }.apply {
                    append(" link")
                    setSpan(builder, contentLength, contentLength+5,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    // Both spans cover the same five characters, so the icon drawn over " link" is
                    // also the tap target.
                    setSpan(linkSpan, contentLength, contentLength+5,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
        }
        // Without LinkMovementMethod, the TextView would not pass taps to the clickable span.
        holder.itemView.tv_content.movementMethod = LinkMovementMethod.getInstance()

        // As in the image binder, this event is sent on every bind, and the position can be -1
        // before layout.
        sendEvent(buildClickEvent(item.groupId, item.liveId, "link", item.id, item.cardMeta, "link"), holder.adapterPosition)
    }
}
