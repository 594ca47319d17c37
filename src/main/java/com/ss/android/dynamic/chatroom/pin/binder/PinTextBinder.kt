/*
 * Renders a pinned text chat message inside a ChatPinMessageBaseView and switches it between a
 * shortened form and the full text. Binding sets the title and always starts in the shortened
 * form. The expand action moves to the full form, which hands the host a callback that returns to
 * the shortened form. Both private methods animate through PinTransitions and toggle the bottom
 * blank view in opposite directions, so a change to one usually needs the mirror change in the
 * other.
 */
package com.ss.android.dynamic.chatroom.pin.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.dynamic.chatroom.model.ChatListItem
import com.ss.android.dynamic.chatroom.model.ChatSeeMoreItem
import com.ss.android.dynamic.chatroom.binder.ChatTextBinderUtil
import com.ss.android.dynamic.chatroom.pin.text.PinTransitions
import com.ss.android.dynamic.chatroom.pin.text.maxTextWidth
import com.ss.android.dynamic.chatroom.pin.text.seeMoreText
import com.ss.android.dynamic.chatroom.pin.text.setExpandableText
import com.ss.android.dynamic.chatroom.pin.text.textSize
import com.ss.android.dynamic.chatroom.pin.view.ChatPinMessageBaseView
import com.ss.android.dynamic.chatroom.view.ChatTextItemView
import com.ss.android.uilib.base.SSTextView
import id.co.quavinia.R
import me.drakeet.multitype.ItemViewBinder

/**
 * seeMore receives the holder, the item and a function that restores the shortened form; the host
 * decides when to call that function.
 */
class PinTextBinder(private val seeMore: (holder: RecyclerView.ViewHolder, item: ChatListItem, (holder: RecyclerView.ViewHolder, item: ChatListItem) -> Unit) -> Unit) : ItemViewBinder<ChatSeeMoreItem, PinTextViewHolder>() {
    override fun onBindViewHolder(holder: PinTextViewHolder, item: ChatSeeMoreItem) {
        holder.view.setTitle(item.title())
        showSingleLineUI(holder, item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): PinTextViewHolder {
        val view = ChatPinMessageBaseView(inflater.context)
        // This content view must supply the tv_chat_content and bottom_blank_single_line ids,
        // because the show methods look them up with !! and throw if either is absent.
        val c = ChatTextItemView(inflater.context)
        view.setContentView(c)
        return PinTextViewHolder(view)
    }

    // Collapsed state: the text is shortened with a "see more" action that expands it.
    private fun showSingleLineUI(holder: RecyclerView.ViewHolder, item: ChatListItem) {
        // The guard narrows the type because the callback handed to seeMore takes any
        // ChatListItem; any other item is ignored.
        if (item !is ChatSeeMoreItem) return
        // This is null while the item view has no parent, or no grandparent ViewGroup.
        var rootView = holder.itemView.parent?.parent as? ViewGroup
        PinTransitions.beginPinTransition(rootView)
        holder.itemView.findViewById<View>(R.id.bottom_blank_single_line)!!.visibility = View.VISIBLE
        val tv = holder.itemView.findViewById<SSTextView>(R.id.tv_chat_content)!!
        // There is no collapse button, icon or icon label here, and the collapse lambda is empty,
        // so only the expand action changes the row.
        tv.setExpandableText(maxTextWidth, item.text(), showCollapseButton = false, textSize = textSize,
                iconRes = 0, icon = "",
                collapseText = seeMoreText,
                expand = {
                    showMultiLineUI(holder, item)
                },
                collapse = {

                })
    }

    // Expanded state: shows the full text; the callback lets the host collapse it again.
    private fun showMultiLineUI(holder: RecyclerView.ViewHolder, item: ChatListItem) {
        if (item !is ChatSeeMoreItem) return
        var rootView = holder.itemView.parent?.parent as? ViewGroup
        PinTransitions.beginPinTransition(rootView)
        holder.itemView.findViewById<View>(R.id.bottom_blank_single_line)!!.visibility = View.GONE
        // Passes a reference to showSingleLineUI so the host can collapse this row later; this
        // call runs before the full text is bound.
        seeMore(holder, item, this::showSingleLineUI)
        val tv = holder.itemView.findViewById<SSTextView>(R.id.tv_chat_content)!!
        ChatTextBinderUtil.bindText(tv, item)
    }
}
