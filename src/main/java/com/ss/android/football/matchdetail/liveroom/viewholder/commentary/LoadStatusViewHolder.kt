/*
 * Wraps a ChatMessageLoadStatusItemView as a list row and exposes it typed, so the binder can call
 * its state methods directly.
 */
package com.ss.android.football.matchdetail.liveroom.viewholder.commentary

import androidx.recyclerview.widget.RecyclerView
import com.ss.android.dynamic.chatroom.view.ChatMessageLoadStatusItemView

class LoadStatusViewHolder(val view: ChatMessageLoadStatusItemView) :
    RecyclerView.ViewHolder(view)
