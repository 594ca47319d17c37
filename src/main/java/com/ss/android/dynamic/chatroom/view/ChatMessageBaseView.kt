/*
 * Inflates a message row into itself and looks up the avatar, the name and a content frame.
 * setMeta fills the avatar and name from a CardMeta, and setContentView swaps in the message's
 * body view. The two calls touch different views, so either can come first.
 */
package com.ss.android.dynamic.chatroom.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.ss.android.application.app.image.AppImageLoader
import com.ss.android.dynamic.chatroom.model.CardMeta
import com.ss.android.uilib.base.SSImageView
import id.co.quavinia.R

/**
 * A chat message's row: the sender's avatar and name over the message's own content view.
 */
class ChatMessageBaseView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val avatar: SSImageView
    private val name: TextView
    private val content: FrameLayout

    init {
        LayoutInflater.from(context).inflate(R.layout.chat_message_base, this, true)
        // The row asks for full width and its content's height; a parent that adds it without
        // params of its own starts from these.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        avatar = findViewById(R.id.chat_user_avatar)!!
        name = findViewById(R.id.chat_user_name)!!
        content = findViewById(R.id.chat_message_content)!!
    }

    fun setContentView(view: View) {
        content.removeAllViews()
        content.addView(view)
    }

    fun setMeta(meta: CardMeta?) {
        // A null meta or name blanks the name instead of keeping the previous text.
        name.text = meta?.name ?: ""
        // The avatar is cropped to a circle, with a placeholder drawable; a null meta passes a
        // null url to the loader.
        AppImageLoader.loadImage(avatar.placeholder(R.drawable.w1).circleCrop(), meta?.avatar)
    }
}
