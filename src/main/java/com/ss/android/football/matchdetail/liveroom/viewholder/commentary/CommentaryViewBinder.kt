/*
 * Binds a commentary card into a list row: the title, content and button text come from the item's
 * attachment, and a cover image is shown, sized and loaded only when one exists. Each bind passes
 * a built event to the sendEvent callback with the holder's adapter position, tagged "banner" or
 * "word" by whether a cover exists. A debounced click either posts a tab switch through EventBus
 * or opens the attachment url, and then sends click statistics.
 */
package com.ss.android.football.matchdetail.liveroom.viewholder.commentary

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bytedance.i18n.router.openUrl
import com.ss.android.application.app.image.AppImageLoader
import com.ss.android.dynamic.chatroom.util.ChatImageUtils
import com.ss.android.football.event.TabSwitchEvent
import com.ss.android.football.matchdetail.model.CommentaryItem
import com.ss.android.framework.AppInit
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.utils.DimensionUtils
import id.co.quavinia.R
import me.drakeet.multitype.ItemViewBinder
import org.greenrobot.eventbus.EventBus

class CommentaryViewBinder(
    val sendEvent: (JsonAsyncEvent, Int) -> Unit
) : ItemViewBinder<CommentaryItem, CommentaryViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): CommentaryViewHolder {
        return CommentaryViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(holder: CommentaryViewHolder, item: CommentaryItem) {
        val attachment = item.attachment
        holder.itemView.requireViewById<SSTextView>(R.id.tv_title).text = attachment.title
        holder.itemView.requireViewById<SSTextView>(R.id.tv_content).text = attachment.content
        holder.itemView.requireViewById<TextView>(R.id.tv_button).text = attachment.buttonText
        // type is "word" without a cover and "banner" with one, and the same value feeds both the
        // bind event and the click statistics.
        val type = if (attachment.cover == null) {
            holder.itemView.requireViewById<SSImageView>(R.id.iv_cover).visibility = View.GONE
            "word"
        } else {
            // Visibility is set explicitly in both branches because a recycled holder may still
            // carry the state left by a previous item.
            holder.itemView.requireViewById<SSImageView>(R.id.iv_cover).visibility = View.VISIBLE
            attachment.cover?.run {
                val width = this.width
                val height = this.height
                // The target width is the screen width minus 60dp; for example, a 1080px screen at
                // density 3 gives 1080 - 180 = 900px.
                val coverWidth = (DimensionUtils.getScreenWidth(AppInit.sApplication) - DimensionUtils.dpToPx(60,
                    AppInit.sApplication)).toInt()
                ChatImageUtils.setImageSize(width, height, coverWidth,
                    view = holder.itemView.requireViewById<SSImageView>(R.id.iv_cover))
                holder.itemView.requireViewById<SSImageView>(R.id.iv_cover).placeholder(R.drawable.w1)
                    .also {
                        AppImageLoader.loadImage(
                            it.roundedCorner(DimensionUtils.dpToPx(4, holder.itemView.context)),
                            attachment.cover
                        )
                    }
            }
            "banner"
        }
        // This runs on every bind, so a row that is rebound or recycled onto another item sends
        // the event again.
        sendEvent(buildClickEvent(item.matchId, item.liveId, type, item.category, item.messageInfo,
            "card", item.attachment.title ?: ""), holder.adapterPosition)
        // A fresh listener replaces the old one on each bind, so a click always uses the
        // attachment and item of the current bind.
        holder.itemView.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun doClick(v: View?) {
                if (v == null || attachment.url == null) {
                    return
                }
                // A link to a tab of this same live room switches the tab instead of opening a new page.
                if (attachment.url!!.contains("football/match_detail") && attachment.url!!.contains("tab=")) {
                    // Only a url whose live_id equals this item's liveId posts a tab switch; a
                    // match_detail url with a tab but another live_id opens nothing.
                    if (Uri.parse(attachment.url).getQueryParameter("live_id") == item.liveId) {
                        Uri.parse(attachment.url).getQueryParameter("tab")?.let {
                            // The tab value must be numeric, because parseInt throws
                            // NumberFormatException on any other text.
                            EventBus.getDefault().post(TabSwitchEvent(Integer.parseInt(it)))
                        }
                    }
                } else {
                    openUrl(attachment.url ?: "",
                        holder.itemView.context
                    )
                }
                // Statistics are sent after either branch, including the tab case where the
                // live_id did not match.
                sendClickStatistic(item.matchId, item.liveId, type, item.category, item.messageInfo,
                    "card", item.attachment.title ?: "")
            }
        })
    }
}
