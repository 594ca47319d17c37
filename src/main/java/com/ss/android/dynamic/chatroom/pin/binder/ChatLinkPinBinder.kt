/*
 * Binds pinned link chat messages, following the same collapse and expand flow as the image
 * binder. Each bind sets the sender info, shows a single-line expandable text with a "Link" tag,
 * and sends a "link" impression with the "pin" source. Expanding hides the single-line spacer and
 * calls the host's seeMore with showSingleLineUI as the collapse callback. It then binds the full
 * link text into the same tv_chat_content view.
 */
package com.ss.android.dynamic.chatroom.pin.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.dynamic.chatroom.binder.ChatLinkHelper
import com.ss.android.dynamic.chatroom.event.FootballMessageImpressionEvent
import com.ss.android.dynamic.chatroom.model.ChatLinkItem
import com.ss.android.dynamic.chatroom.model.ChatListItem
import com.ss.android.dynamic.chatroom.pin.text.PinTransitions
import com.ss.android.dynamic.chatroom.pin.text.getMaxTextWidth
import com.ss.android.dynamic.chatroom.pin.text.getSeeMoreText
import com.ss.android.dynamic.chatroom.pin.text.getTextSize
import com.ss.android.dynamic.chatroom.pin.text.setExpandableText
import com.ss.android.dynamic.chatroom.pin.view.ChatPinMessageBaseView
import com.ss.android.dynamic.chatroom.view.ChatLinkItemView
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent
import com.ss.android.uilib.base.SSTextView
import id.co.quavinia.R
import me.drakeet.multitype.ItemViewBinder

class ChatLinkPinBinder(
    private val sendEvent: (JsonAsyncEvent, String) -> Unit,
    // Receives the holder, the item and a callback that shows the single-line UI again
    private val seeMore: (RecyclerView.ViewHolder, ChatListItem, (RecyclerView.ViewHolder, ChatListItem)-> Unit) -> Unit
): ItemViewBinder<ChatLinkItem, ChatLinkViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ChatLinkViewHolder {
        // The link item view is wrapped in the pin base view. The ids looked up later are expected
        // inside it.
        val chatLinkView = ChatPinMessageBaseView(inflater.context).apply {
            addContentView(ChatLinkItemView(inflater.context))
        }
        return ChatLinkViewHolder(chatLinkView)
    }

    override fun onBindViewHolder(holder: ChatLinkViewHolder, item: ChatLinkItem) {
        holder.messageView.setMessageInfo(item.messageInfo)
        // Each bind resets the row to its collapsed state before reporting the impression.
        showSingleLineUI(holder, item)
        // The impression is sent on every bind, so recycled rebinds report it again.
        sendEvent.invoke(
            FootballMessageImpressionEvent(
                item.chatId,
                "chat",
                "link",
                1,
                "",
                item.messageId
            ), "pin"
        )
    }

    private fun showSingleLineUI(holder: RecyclerView.ViewHolder, item: ChatListItem) {
        // Guard that lets ::showSingleLineUI satisfy the ChatListItem callback type. Non-link
        // items do nothing.
        if (item !is ChatLinkItem) {
            return
        }
        // The item view's grandparent is passed, which is null if the row is not attached that
        // deep.
        PinTransitions.beginPinTransition(holder.itemView.parent?.parent as? ViewGroup)
        holder.itemView.findViewById<View>(R.id.bottom_blank_single_line)!!.visibility = View.VISIBLE
        val tvChatContent = holder.itemView.findViewById<SSTextView>(R.id.tv_chat_content)!!
        tvChatContent.setExpandableText(
            maxWidth = getMaxTextWidth(),
            content = item.textInfo.description ?: "",
            hasImgOrLink = !item.textInfo.linkText.isNullOrEmpty(),
            textSize = getTextSize(),
            imgTagResId = R.drawable.av9,
            imgTag = "Link",
            seeMoreText = getSeeMoreText(),
            invokeSingleLineTextUI = {
                showMultiLineUI(holder, item)
            },
            invokeLinkImageClick = {
                ChatLinkHelper.openLinkPreview(item, true, holder.itemView.context)
            }
        )
    }

    private fun showMultiLineUI(
        holder: RecyclerView.ViewHolder,
        item: ChatListItem
    ) {
        if (item !is ChatLinkItem) {
            return
        }
        // The same grandparent transition is used as in the collapsed path, so both directions
        // animate on the same container.
        PinTransitions.beginPinTransition(holder.itemView.parent?.parent as? ViewGroup)

        // Hiding the spacer reverses the VISIBLE set in showSingleLineUI.
        holder.itemView.findViewById<View>(R.id.bottom_blank_single_line)!!.visibility = View.GONE

        // The host receives the holder and item together with the collapse callback.
        seeMore.invoke(holder, item, ::showSingleLineUI)

        // The full link text overwrites the collapsed expandable text in the same view.
        ChatLinkHelper.bindLinkText(
            holder.itemView.findViewById<SSTextView>(R.id.tv_chat_content)!!,
            item,
            true
        )
    }
}
