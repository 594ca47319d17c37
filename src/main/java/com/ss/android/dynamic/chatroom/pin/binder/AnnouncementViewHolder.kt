/*
 * Wraps a ChatPinAnnouncementItemView as a RecyclerView holder, keeping it typed in the view
 * property.
 */
package com.ss.android.dynamic.chatroom.pin.binder

import androidx.recyclerview.widget.RecyclerView
import com.ss.android.dynamic.chatroom.pin.view.ChatPinAnnouncementItemView

class AnnouncementViewHolder(val view: ChatPinAnnouncementItemView) : RecyclerView.ViewHolder(view)
