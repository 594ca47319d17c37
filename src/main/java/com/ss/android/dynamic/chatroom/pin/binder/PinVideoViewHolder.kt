/*
 * Holds the pinned wrapper view so the video binder can set its title.
 */
package com.ss.android.dynamic.chatroom.pin.binder

import androidx.recyclerview.widget.RecyclerView
import com.ss.android.dynamic.chatroom.pin.view.ChatPinMessageBaseView

class PinVideoViewHolder(val view: ChatPinMessageBaseView) : RecyclerView.ViewHolder(view) {
}
