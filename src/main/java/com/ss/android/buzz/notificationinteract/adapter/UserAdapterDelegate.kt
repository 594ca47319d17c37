/*
 * Adapter delegate for user rows. It creates UserViewHolder rows, binds each UserInteractItem with
 * the shared presenter callback, and detaches the holder's follow presenter when RecyclerView
 * recycles the row.
 */
package com.ss.android.buzz.notificationinteract.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.buzz.notificationinteract.binder.NotificationInteractCallback

class UserAdapterDelegate(var presenter: NotificationInteractCallback) : InteractAdapterDelegate<UserInteractItem, UserViewHolder>() {
    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup) = UserViewHolder(inflater, parent)

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // The cast requires that this delegate only gets its own holders; any other holder type
        // throws ClassCastException.
        recycleHolder(holder as UserViewHolder)
    }

    fun recycleHolder(viewHolder: UserViewHolder) {
        viewHolder.unbind()
    }

    override fun bindViewHolder(holder: UserViewHolder, model: UserInteractItem) {
        holder.bindItem(model, presenter)
    }
}
