package com.ss.android.dynamic.chatroom.pin.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import id.co.quavinia.R

/**
 * A pinned announcement: its cover, its title and the label of the link it opens.
 */
class ChatPinAnnouncementItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.chat_pin_announcement_item, this, true)
    }
}
