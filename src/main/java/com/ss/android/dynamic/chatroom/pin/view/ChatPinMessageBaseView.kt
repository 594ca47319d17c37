/*
 * Builds a pinned message's frame by inflating its layout into itself and keeping a title view and
 * a content frame. setMessageInfo passes the sender's name to setTitle, which hides the title when
 * the name is missing. setContentView replaces whatever the frame holds, while addContentView
 * appends another view after it.
 */
package com.ss.android.dynamic.chatroom.pin.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.ss.android.dynamic.chatroom.model.CardMeta
import id.co.quavinia.R

/**
 * A pinned message: who sent it over the message's own content view, and the blank line under a
 * collapsed (single-line) message.
 */
class ChatPinMessageBaseView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val title: TextView
    private val content: FrameLayout

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.chat_pin_message_base, this, true)
        // Both lookups need the inflated layout to have these ids; a missing one throws here
        // during construction.
        title = findViewById(R.id.pin_title)!!
        content = findViewById(R.id.pin_content)!!
    }

    fun setTitle(text: String?) {
        title.text = text ?: ""
        // Null and "" both remove the title, so no empty line is left above the content.
        title.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun setMessageInfo(meta: CardMeta?) {
        setTitle(meta?.name)
    }

    fun setContentView(view: View) {
        // Clearing first keeps the frame to a single content view when this is called again.
        content.removeAllViews()
        content.addView(view)
    }

    fun addContentView(view: View) {
        content.addView(view)
    }
}
