/*
 * Forwards each call unchanged to the package-level function with the same name and parameters,
 * and returns what that function returns, so callers can reach these functions through the
 * ChatItemBinder object.
 */
package com.ss.android.dynamic.chatroom.binder

import android.content.Context
import android.view.View
import com.ss.android.dynamic.chatroom.model.ChatItem

/**
 * The video row's functions (ChatItemBinder.kt) under the name the pinned video row calls them by.
 */
object ChatItemBinder {
    /**
     * The package-qualified name is needed here: unqualified, the call would resolve to this
     * object's own member and call itself forever.
     */
    fun hideContentViews(itemView: View) = com.ss.android.dynamic.chatroom.binder.hideContentViews(itemView)

    fun openPureVideo(context: Context, item: ChatItem, reportAutoPlay: Boolean) =
        com.ss.android.dynamic.chatroom.binder.openPureVideo(context, item, reportAutoPlay)

    fun bindContent(item: ChatItem, itemView: View, isHost: Boolean) =
        com.ss.android.dynamic.chatroom.binder.bindContent(item, itemView, isHost)

    fun bindImageLayout(item: ChatItem, itemView: View, imageRadio: Int, imageMaxWidth: Int) =
        com.ss.android.dynamic.chatroom.binder.bindImageLayout(item, itemView, imageRadio, imageMaxWidth)
}
