/*
 * Inflates a text message's content layout into itself. The link message view inflates the same
 * layout, so a change to it shows in both.
 */
package com.ss.android.dynamic.chatroom.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import id.co.quavinia.R

/**
 * A text message's content.
 */
class ChatTextItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.chat_pin_text_item, this, true)
    }
}
