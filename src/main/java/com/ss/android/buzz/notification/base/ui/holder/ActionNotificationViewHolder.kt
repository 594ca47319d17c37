package com.ss.android.buzz.notification.base.ui.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import id.co.quavinia.R
import kotlinx.android.extensions.LayoutContainer

/**
 * A follow request's row: the requester, with an agree button and a delete button.
 */
class ActionNotificationViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    RecyclerView.ViewHolder(inflater.inflate(R.layout.item_notification_action, parent, false)), LayoutContainer {

    override val containerView: View?
        get() = itemView

    private val viewCache = HashMap<Int, View?>()

    /**
     * A view of the row by id, looked up once.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : View?> findCachedView(id: Int): T = viewCache.getOrPut(id) { itemView.findViewById(id) } as T
}
