package com.ss.android.dynamic.chatroom.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.e.ActionCallback
import id.co.quavinia.R

/**
 * An image message's content: its text over the picture (a Fresco view, so Fresco is set up first,
 * as the photo viewer does).
 */
class ChatImageItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    init {
        ServiceFactory.getService(ActionCallback::class.java).onComplete()
        LayoutInflater.from(context).inflate(R.layout.chat_image_item, this, true)
    }
}
