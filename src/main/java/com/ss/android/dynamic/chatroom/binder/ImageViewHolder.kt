/*
 * Holder that exposes the ChatMessageBaseView row used by ChatImageBinder for image messages.
 */
package com.ss.android.dynamic.chatroom.binder

import androidx.recyclerview.widget.RecyclerView
import com.ss.android.dynamic.chatroom.view.ChatMessageBaseView

class ImageViewHolder(val view: ChatMessageBaseView) : RecyclerView.ViewHolder(view)
