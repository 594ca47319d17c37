package com.ss.android.dynamic.chatroom.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import id.co.quavinia.R

/**
 * A link message's content: its text, with the link's tag.
 */
class ChatLinkItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.chat_pin_text_item, this, true)
    }
}
