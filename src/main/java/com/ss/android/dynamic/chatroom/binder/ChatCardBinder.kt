/*
 * Binds chat card messages into list rows for a multitype adapter. onCreateViewHolder wraps a
 * ChatCardItemView sized to cardWidth inside a ChatMessageBaseView, and onBindViewHolder fills the
 * title, content, button text and an optional cover from the item's cardInfo. Whether a cover is
 * present decides the card type, "banner" or "word", and both the click event and the impression
 * event reuse that type. Each bind passes an impression to the sendEvent callback along with the
 * holder's adapter position, and then reports the message id through onBindItem.
 */
package com.ss.android.dynamic.chatroom.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bytedance.i18n.router.openUrl
import com.ss.android.application.app.image.AppImageLoader
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.event.send
import com.ss.android.dynamic.chatroom.event.FootballMessageClickEvent
import com.ss.android.dynamic.chatroom.event.FootballMessageImpressionEvent
import com.ss.android.dynamic.chatroom.model.ChatCardItem
import com.ss.android.dynamic.chatroom.util.ChatImageUtils
import com.ss.android.dynamic.chatroom.view.ChatCardItemView
import com.ss.android.dynamic.chatroom.view.ChatMessageBaseView
import com.ss.android.framework.AppInit
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.util.DimenUtils
import com.ss.android.utils.DimensionUtils
import id.co.quavinia.R
import me.drakeet.multitype.ItemViewBinder

class ChatCardBinder(var onBindItem: (messageId: String) -> Unit,
    private val sendEvent: (event: JsonAsyncEvent, position: String) -> Unit) : ItemViewBinder<ChatCardItem, CardViewHolder>() {
    /**
     * Computed once per binder from the application's screen width minus 122dp; for example, a
     * 1080px screen at density 3 gives 1080 - 366 = 714px. The same value sizes both the card view
     * and its cover image.
     */
    private val cardWidth: Int = DimenUtils.getScreenWidth(AppInit.sApplication) - DimensionUtils.dpToPx(122, AppInit
        .sApplication).toInt()

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): CardViewHolder {
        val container = ChatMessageBaseView(inflater.context)
        container.setContentView(ChatCardItemView(inflater.context, width = cardWidth))
        return CardViewHolder(container)
    }

    override fun onBindViewHolder(holder: CardViewHolder, item: ChatCardItem) {
        holder.view.setMeta(item.meta)
        val info = item.cardInfo
        holder.view.findViewById<SSTextView>(R.id.tv_title)!!.text = info.title
        holder.view.findViewById<SSTextView>(R.id.tv_content)!!.text = info.content
        holder.view.findViewById<TextView>(R.id.tv_button)!!.text = info.buttonText

        var cardType = ""
        // Rows are recycled, so both branches set the cover's visibility explicitly; otherwise a
        // row that last showed a banner would keep its cover when rebound to a text-only card.
        if (info.cover != null) {
            holder.itemView.findViewById<SSImageView>(R.id.iv_cover)!!.visibility = View.VISIBLE
            val image: BzImage? = info.cover
            if (image != null) {
                val width = image.width
                val height = image.height
                // Scales the cover to the card width using the image's own width and height.
                ChatImageUtils.setImageSize(width = width, height = height, itemWidth = cardWidth,
                    view = holder.itemView.findViewById<SSImageView>(R.id.iv_cover)!!)
            }
            // The placeholder shows until the loader finishes, and the corners are rounded by 4dp.
            val loaderView: SSImageView = holder.itemView.findViewById<SSImageView>(R.id.iv_cover)!!.placeholder(R.drawable.w1)
            AppImageLoader.loadImage(
                loaderView.roundCorner(DimensionUtils.dpToPx(4, holder.itemView.context)),
                info.cover
            )
            cardType = "banner"
        } else {
            cardType = "word"
            holder.itemView.findViewById<SSImageView>(R.id.iv_cover)!!.visibility = View.GONE
        }
        // A read-only copy of the type, captured by the click listener and by the impression event
        // below.
        val finalType = cardType
        // A debounced listener with the default interval; each tap it accepts sends a click event
        // and then opens the card's link.
        holder.view.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun doClick(v: View?) {
                v?.let {
                    val footballMessageClickEvent = FootballMessageClickEvent(item.liveId, "chat", finalType, 0, "", item
                        .messageId)
                    send(footballMessageClickEvent)
                    // When jumpUrl is null, the empty string is passed to openUrl.
                    var url = ""
                    info.jumpUrl?.let { jumpUrl ->
                        url = jumpUrl
                    }
                    openUrl(url, holder.view.context)
                }
            }
        })
        // Sent on every bind, so a row that scrolls away and is rebound reports its impression
        // again; the position is the holder's adapter position as a string.
        sendEvent(
            FootballMessageImpressionEvent(item.liveId, "chat", finalType, 0, "", item.messageId),
            holder.adapterPosition.toString()
        )

        // Reported last, after the row's content and listeners are in place.
        onBindItem(item.messageId)
    }
}
