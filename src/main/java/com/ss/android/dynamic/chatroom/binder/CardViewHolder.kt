/*
 * RecyclerView holder that exposes its ChatMessageBaseView so binders can reach the message row.
 */
package com.ss.android.dynamic.chatroom.binder

import androidx.recyclerview.widget.RecyclerView
import com.ss.android.dynamic.chatroom.view.ChatMessageBaseView

class CardViewHolder(val view: ChatMessageBaseView) : RecyclerView.ViewHolder(view)
