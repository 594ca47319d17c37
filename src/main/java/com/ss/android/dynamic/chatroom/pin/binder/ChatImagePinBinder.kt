/*
 * Binds pinned image or GIF chat messages into a multitype RecyclerView list. Each row starts
 * collapsed, as one line of expandable text with an "Image" or "GIF" tag. Tapping the expand
 * control switches to the multi-line layout and hands the row to the host's seeMore callback. That
 * callback gets showSingleLineUI so the host can collapse the row again later. Every bind also
 * reports an impression through sendEvent, using the "pin" source.
 */
package com.ss.android.dynamic.chatroom.pin.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.dynamic.chatroom.binder.ChatImageHelper
import com.ss.android.dynamic.chatroom.event.FootballMessageImpressionEvent
import com.ss.android.dynamic.chatroom.model.ChatImageItem
import com.ss.android.dynamic.chatroom.model.ChatListItem
import com.ss.android.dynamic.chatroom.pin.text.PinTransitions
import com.ss.android.dynamic.chatroom.pin.text.getMaxTextWidth
import com.ss.android.dynamic.chatroom.pin.text.getSeeMoreText
import com.ss.android.dynamic.chatroom.pin.text.getTextSize
import com.ss.android.dynamic.chatroom.pin.text.setExpandableText
import com.ss.android.dynamic.chatroom.pin.view.ChatPinMessageBaseView
import com.ss.android.dynamic.chatroom.util.ChatImageUtils
import com.ss.android.dynamic.chatroom.view.ChatImageItemView
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent
import com.ss.android.uilib.base.SSTextView
import com.ss.android.utils.DimensionUtils
import id.co.quavinia.R
import me.drakeet.multitype.ItemViewBinder

class ChatImagePinBinder(
    private val sendEvent: (JsonAsyncEvent, String) -> Unit,
    // Receives the holder, the item and a callback that shows the single-line UI again
    private val seeMore: (RecyclerView.ViewHolder, ChatListItem, (RecyclerView.ViewHolder, ChatListItem)-> Unit)->Unit
): ItemViewBinder<ChatImageItem, ChatImageViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ChatImageViewHolder {
        // The image item view sits inside the pin base view. The holder's messageView is this
        // wrapper, and the later findViewById calls for the blank and text ids search beneath it.
        val chatImageView = ChatPinMessageBaseView(inflater.context).apply {
            
            addContentView(ChatImageItemView(inflater.context))
        }
        return ChatImageViewHolder(chatImageView)
    }

    override fun onBindViewHolder(holder: ChatImageViewHolder, item: ChatImageItem) {
        // The sender info is set first. The row is then forced back to single-line, so a recycled
        // holder that was left expanded always starts collapsed.
        holder.messageView.setMessageInfo(item.messageInfo)
        showSingleLineUI(holder, item)
        
        val eventId = item.messageId
        val chatId = item.chatId
        // The type comes only from the first image. A GIF at index 0 gives "gif"; anything else,
        // including no image, gives "image".
        val type = if (
            ChatImageHelper.isGif(
                DimensionUtils.getImageAt(item.images, 0)
            )
        ) "gif" else "image"
        
        // The impression fires on every onBindViewHolder call, so rebinding the same item after
        // recycling reports it again.
        sendEvent.invoke(
            FootballMessageImpressionEvent(
                chatId,
                "chat",
                type,
                1,
                "",
                eventId
            ), "pin"
        )
    }

    private fun showSingleLineUI(holder: RecyclerView.ViewHolder, item: ChatListItem) {
        // The parameter is ChatListItem so that ::showSingleLineUI fits the callback type that
        // seeMore expects. Items of any other type are silently ignored.
        if (item !is ChatImageItem) {
            return
        }
        // The transition is started on the item view's grandparent. This is null when the row is
        // not attached to a parent chain two levels deep.
        PinTransitions.beginPinTransition(holder.itemView.parent?.parent as? ViewGroup)
        // The `!!` throws if the content layout lacks this id. The same applies to tv_chat_content
        // below.
        holder.itemView.findViewById<View>(R.id.bottom_blank_single_line)!!.visibility = View.VISIBLE
        // Any image shown by the multi-line state is hidden, so the collapsed row carries only
        // text.
        ChatImageHelper.hideImage(holder.itemView)
        val tvChatContent = holder.itemView.findViewById<SSTextView>(R.id.tv_chat_content)!!
        tvChatContent.setExpandableText(
            maxWidth = getMaxTextWidth(),
            content = item.content,
            hasImgOrLink = !DimensionUtils.getImageAt(item.images, 0)
                ?.getFirstUrl().isNullOrEmpty(),
            textSize = getTextSize(),
            imgTagResId = R.drawable.av8,
            imgTag = if (
                ChatImageHelper.isGif(
                    DimensionUtils.getImageAt(item.images, 0)
                )
            ) "GIF" else "Image",
            seeMoreText = getSeeMoreText(),
            invokeSingleLineTextUI = {
                showMultiLineUI(holder, item)
            },
            invokeLinkImageClick = {
                ChatImageHelper.openImagePreview(
                    url = DimensionUtils.getImageAt(item.images, 0),
                    context = holder.itemView.context,
                    item = item,
                    isSingleLine = true,
                    traceSampleType = if (
                        ChatImageHelper.isGif(
                            DimensionUtils.getImageAt(item.images, 0)
                        )
                    ) "gif" else "image"
                )
            }
        )
    }

    private fun showMultiLineUI(
        holder: RecyclerView.ViewHolder,
        item: ChatListItem
    ) {
        if (item !is ChatImageItem) {
            return
        }
        PinTransitions.beginPinTransition(holder.itemView.parent?.parent as? ViewGroup)
        // Hiding the single-line spacer undoes what showSingleLineUI set. The two methods toggle
        // this view in opposite directions.
        holder.itemView.findViewById<View>(R.id.bottom_blank_single_line)!!.visibility = View.GONE

        // seeMore runs before the full content is bound. It gets showSingleLineUI as the way back
        // to the collapsed state.
        seeMore.invoke(holder, item, ::showSingleLineUI)

        // The full image content is bound using the sizes from ChatImageUtils.
        ChatImageHelper.bindContent(
            item,
            holder.itemView,
            ChatImageUtils.getImageWidth(),
            ChatImageUtils.getImageHeight(),
            true
        )
    }
}
