package com.ss.android.dynamic.chatroom.view

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import id.co.quavinia.R

/**
 * A card message's content, width pixels wide: cover, title, text and button.
 */
class ChatCardItemView(context: Context, width: Int) : FrameLayout(context) {

    init {
        LayoutInflater.from(context).inflate(R.layout.chat_card_item, this, true)
        getChildAt(0).layoutParams = LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
