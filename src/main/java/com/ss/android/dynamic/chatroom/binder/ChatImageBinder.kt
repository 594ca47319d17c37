/*
 * Binds chat image messages. Each row is a ChatImageItemView wrapped in a ChatMessageBaseView, and
 * the content work goes to ChatImageHelper.bindContent with the pin flag false. After binding, it
 * reports the message id and sends an impression tagged "gif" or "image" according to the first
 * entry of item.images.
 */
package com.ss.android.dynamic.chatroom.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.dynamic.chatroom.event.FootballMessageImpressionEvent
import com.ss.android.dynamic.chatroom.model.ChatImageItem
import com.ss.android.dynamic.chatroom.util.ChatImageUtils
import com.ss.android.dynamic.chatroom.view.ChatImageItemView
import com.ss.android.dynamic.chatroom.view.ChatMessageBaseView
import com.ss.android.framework.AppInit
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent
import com.ss.android.utils.DimensionUtils
import com.ss.android.uilib.util.DimenUtils
import me.drakeet.multitype.ItemViewBinder

class ChatImageBinder(var onBindItem: (messageId: String) -> Unit,
    private val sendEvent: (event: JsonAsyncEvent, position: String) -> Unit) : ItemViewBinder<ChatImageItem, ImageViewHolder
>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ImageViewHolder {
        val container = ChatMessageBaseView(inflater.context)
        container.setContentView(ChatImageItemView(inflater.context))
        return ImageViewHolder(container)
    }

    override fun onBindViewHolder(holder: ImageViewHolder, item: ChatImageItem) {
        holder.view.setMeta(item.meta)
        val rowMargin = ChatImageUtils.getImageRowMargin()
        // Unlike the card binder, this width is recomputed on each bind: screen width minus 102dp,
        // for example 1080 - 306 = 774px at density 3.
        val itemWidth = DimenUtils.getScreenWidth(AppInit.sApplication) - DimensionUtils.dpToPx(102, AppInit.sApplication).toInt()
        ChatImageHelper.bindContent(item, holder.itemView, itemWidth, rowMargin, false)
        onBindItem(item.messageId)

        // Only the first image decides the type; if getOrNull yields null, isGif returns false and
        // the type is "image".
        val type = if (ChatImageHelper.isGif(DimensionUtils.getOrNull(item.images, 0))) "gif" else "image"
        sendEvent(
            FootballMessageImpressionEvent(item.liveId, "chat", type, 0, "", item.messageId),
            holder.adapterPosition.toString()
        )
    }
}
