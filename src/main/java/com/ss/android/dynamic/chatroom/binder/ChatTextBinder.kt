/*
 * Shows ChatSeeMoreItem rows. Each holder finds its name and content views once, when
 * chat_text_item is inflated, and each bind only sets their text.
 */
package com.ss.android.dynamic.chatroom.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.dynamic.chatroom.model.ChatSeeMoreItem
import id.co.quavinia.R
import me.drakeet.multitype.ItemViewBinder

/**
 * A text message of the chat room: its sender's name over the text.
 */
class ChatTextBinder : ItemViewBinder<ChatSeeMoreItem, ChatTextBinder.TextViewHolder>() {

    class TextViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! makes a layout that lacks either id fail when the holder is created, not later
         * during a bind.
         */
        val name: TextView = view.findViewById<TextView>(R.id.chat_user_name)!!
        val content: TextView = view.findViewById<TextView>(R.id.chat_content)!!
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): TextViewHolder =
        TextViewHolder(inflater.inflate(R.layout.chat_text_item, parent, false))

    override fun onBindViewHolder(holder: TextViewHolder, item: ChatSeeMoreItem) {
        // A message without a sender shows an empty name. Both texts are set on every bind,
        // because a recycled holder still shows its previous row.
        holder.name.text = item.meta?.name ?: ""
        holder.content.text = item.content
    }
}
