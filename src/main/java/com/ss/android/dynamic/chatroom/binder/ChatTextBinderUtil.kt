/*
 * Replaces a text view's text with the message's text as formatted by the bound TextFormatService,
 * then makes the view visible.
 */
package com.ss.android.dynamic.chatroom.binder

import android.view.View
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.comment.TextFormatService
import com.ss.android.dynamic.chatroom.model.ChatSeeMoreItem
import com.ss.android.uilib.base.SSTextView
import com.ss.android.utils.DimensionUtils

/**
 * A text message's whole text, its emoji and web addresses formatted.
 */
object ChatTextBinderUtil {
    fun bindText(view: SSTextView, item: ChatSeeMoreItem) {
        // The formatter gets the view's own context and a size that dpToPx converts from 14.
        view.text = ServiceFactory.getService(TextFormatService::class.java)
            .format(view.context, item.text(), DimensionUtils.dpToPx(14, view.context).toInt(), true)
        view.visibility = View.VISIBLE
    }
}
