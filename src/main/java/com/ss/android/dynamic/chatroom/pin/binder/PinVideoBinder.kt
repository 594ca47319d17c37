/*
 * Renders a pinned video chat message and logs an impression each time it is bound. Binding sets
 * the title, shows the shortened text row and sends a FootballMessageImpressionEvent with scene
 * "pin" through the injected sendEvent. From the shortened row, the expand action binds the full
 * video content and gives the host a callback back to the shortened row. The collapse action calls
 * ChatItemBinder.openPureVideo instead. Both private methods animate through PinTransitions and
 * toggle the bottom blank view in opposite directions.
 */
package com.ss.android.dynamic.chatroom.pin.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.dynamic.chatroom.model.ChatItem
import com.ss.android.dynamic.chatroom.model.ChatListItem
import com.ss.android.dynamic.chatroom.binder.ChatItemBinder
import com.ss.android.dynamic.chatroom.event.FootballMessageImpressionEvent
import com.ss.android.dynamic.chatroom.pin.text.PinTransitions
import com.ss.android.dynamic.chatroom.pin.text.maxTextWidth
import com.ss.android.dynamic.chatroom.pin.text.seeMoreText
import com.ss.android.dynamic.chatroom.pin.text.setExpandableText
import com.ss.android.dynamic.chatroom.pin.text.textSize
import com.ss.android.dynamic.chatroom.pin.view.ChatPinMessageBaseView
import com.ss.android.dynamic.chatroom.util.ChatImageUtils
import com.ss.android.dynamic.chatroom.view.ChatVideoItemView
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent
import com.ss.android.uilib.base.SSTextView
import id.co.quavinia.R
import me.drakeet.multitype.ItemViewBinder

/**
 * sendEvent and seeMore come from the host, and the binder keeps no other state between binds.
 */
class PinVideoBinder(private val sendEvent: (e: JsonAsyncEvent, scene: String) -> Unit,
                     private val seeMore: (holder: RecyclerView.ViewHolder, item: ChatListItem, (holder: RecyclerView.ViewHolder, item: ChatListItem) -> Unit) -> Unit
) : ItemViewBinder<ChatItem, PinVideoViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): PinVideoViewHolder {
        val view = ChatPinMessageBaseView(inflater.context)
        val videoView = ChatVideoItemView(inflater.context)
        view.setContentView(videoView)
        return PinVideoViewHolder(view)
    }

    override fun onBindViewHolder(holder: PinVideoViewHolder, item: ChatItem) {
        holder.view.setTitle(item.title())
        showSingleLineUI(holder, item)
        // This event is sent on every bind, so a rebound row logs another impression; position is
        // fixed at 1 and recall is empty.
        val event = FootballMessageImpressionEvent(
                oid = item.id(),
                entrance = "chat",
                analysis = "video",
                position = 1,
                recall = "",
                source = item.source()
        )
        sendEvent(event, "pin")
    }

    // Collapsed state: the video content is hidden and only the expandable text line is shown.
    private fun showSingleLineUI(holder: RecyclerView.ViewHolder, item: ChatListItem) {
        if (item !is ChatItem) return

        var rootView = holder.itemView.parent?.parent as? ViewGroup
        PinTransitions.beginPinTransition(rootView)
        holder.itemView.findViewById<View>(R.id.bottom_blank_single_line)!!.visibility = View.VISIBLE
        // Clears any video content that an earlier expanded bind left on this reused holder.
        ChatItemBinder.hideContentViews(holder.itemView)
        val tv = holder.itemView.findViewById<SSTextView>(R.id.tv_chat_content)!!
        // The third argument is true only when the text info has a non-empty primary or fallback
        // string. For example, primary "" with fallback null gives false, and primary "goal" gives
        // true.
        tv.setExpandableText(maxTextWidth, item.text(), item.textInfo().primary().isNullOrEmpty().not() || item.textInfo().fallback().isNullOrEmpty().not(),
                textSize, R.drawable.ava, "Video", seeMoreText, expand = {
            showMultiLineUI(holder, item)
        }, collapse = {
            ChatItemBinder.openPureVideo(holder.itemView.context, item, true)
        })
    }

    // Expanded state: binds the full video content; the callback lets the host collapse it again.
    private fun showMultiLineUI(holder: RecyclerView.ViewHolder, item: ChatListItem) {
        if (item !is ChatItem) return
        var rootView = holder.itemView.parent?.parent as? ViewGroup
        PinTransitions.beginPinTransition(rootView)
        holder.itemView.findViewById<View>(R.id.bottom_blank_single_line)!!.visibility = View.GONE
        seeMore(holder, item, this::showSingleLineUI)
        // The content and the image layout are bound after seeMore, with the image sized by
        // ChatImageUtils' width and height.
        ChatItemBinder.bindContent(item, holder.itemView, true)
        ChatItemBinder.bindImageLayout(item, holder.itemView, ChatImageUtils.imageWidth(), ChatImageUtils.imageHeight())
    }
}
