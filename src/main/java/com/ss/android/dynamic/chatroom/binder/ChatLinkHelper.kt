/*
 * Builds a link message's text, with the link's title appended as a clickable span. The span's
 * click goes to openLinkPreview, which reports the tap and then hands the url to openUrl.
 */
package com.ss.android.dynamic.chatroom.binder

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import com.bytedance.i18n.router.openUrl
import com.ss.android.buzz.event.send
import com.ss.android.dynamic.chatroom.event.FootballMessageClickEvent
import com.ss.android.dynamic.chatroom.model.ChatLinkItem
import com.ss.android.uilib.base.SSTextView

/**
 * A link message: its text followed by the link's title, which opens the link.
 */
object ChatLinkHelper {

    /** Reports the tap (as a pinned one when isPin) and opens the link; nothing without an address. */
    fun openLinkPreview(item: ChatLinkItem, isPin: Boolean, context: Context) {
        val url = item.link.url
        if (url.isNullOrEmpty()) {
            return
        }
        // The 1 or 0 flag tells a tap on the pinned row from one in the list; the report is sent
        // before the link opens.
        FootballMessageClickEvent(item.chatId, "chat", "link", if (isPin) 1 else 0, "", item.messageId).send()
        openUrl(url, context)
    }

    fun bindLinkText(view: SSTextView, item: ChatLinkItem, isPin: Boolean) {
        val text = SpannableStringBuilder(item.textInfo.description ?: "")
        val linkText = item.textInfo.linkText
        // With neither a title nor an address, only the description is shown and nothing in it is
        // clickable.
        if (!linkText.isNullOrEmpty()) {
            if (text.isNotEmpty()) {
                text.append(' ')
            }
            // start is where the title begins, after the space. For example, "Goal!" plus a space
            // gives 6, so the title "Highlights" spans 6 to 16 and the description stays plain.
            val start = text.length
            text.append(linkText)
            text.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    openLinkPreview(item, isPin, widget.context)
                }
            }, start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        view.text = text
        view.visibility = View.VISIBLE
        // Without LinkMovementMethod, the TextView never passes taps to the ClickableSpan, so
        // onClick would not run.
        view.movementMethod = LinkMovementMethod.getInstance()
    }
}
