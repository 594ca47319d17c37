/*
 * Holds the pinned wrapper view so the binder can set its title directly.
 */
package com.ss.android.dynamic.chatroom.pin.binder

import androidx.recyclerview.widget.RecyclerView
import com.ss.android.dynamic.chatroom.pin.view.ChatPinMessageBaseView

class PinTextViewHolder(val view: ChatPinMessageBaseView) : RecyclerView.ViewHolder(view) {
}
