/*
 * Holder for pinned link rows, exposing the pin base view as messageView.
 */
package com.ss.android.dynamic.chatroom.pin.binder

import androidx.recyclerview.widget.RecyclerView
import com.ss.android.dynamic.chatroom.pin.view.ChatPinMessageBaseView

class ChatLinkViewHolder(
    val messageView: ChatPinMessageBaseView
): RecyclerView.ViewHolder(messageView) {
}
