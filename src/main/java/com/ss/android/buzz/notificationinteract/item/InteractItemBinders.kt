/*
 * Binders for the interaction users list's rows that are not users: the anonymous-count head, the
 * loading footer and the empty or failed state row. Each binder inflates its layout into a plain
 * InteractRowHolder through InteractAdapterDelegate. It binds either by treating the row as a
 * TextView or by reaching the activity's NotificationInteractViewModel. The footer's bind and the
 * error row's tap both end in loadData, which ignores the call while a page is loading or after
 * the last page has arrived.
 */
package com.ss.android.buzz.notificationinteract.item

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.buzz.notification.base.ui.binder.NotificationBinders
import com.ss.android.buzz.notificationinteract.adapter.InteractAdapterDelegate
import com.ss.android.buzz.notificationinteract.binder.NotificationInteractCallback
import com.ss.android.buzz.notificationinteract.viewmodel.NotificationInteractViewModel
import id.co.quavinia.R

/**
 * Holds only the inflated row; binders reach their views through itemView.
 */
class InteractRowHolder(view: View) : RecyclerView.ViewHolder(view)

/**
 * "N anonymous users": a tap tells why they are not listed.
 */
class AnonymousCountBinder(val callback: NotificationInteractCallback) : InteractAdapterDelegate<AnonymousCountItem, InteractRowHolder>() {
    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        InteractRowHolder(inflater.inflate(R.layout.item_notification_interact_state, parent, false))

    override fun bindViewHolder(holder: InteractRowHolder, model: AnonymousCountItem) {
        // The state layout's root must be a TextView, or this cast throws.
        val textView = holder.itemView as TextView
        textView.text = textView.resources.getString(R.string.notification_interact_anonymous, model.count)
        textView.setOnClickListener { NotificationBinders.createInfoDialog(it.context).show() }
    }
}

/**
 * The footer: once it shows, the next page is asked for.
 */
class LoadMoreBinder(val callback: NotificationInteractCallback) : InteractAdapterDelegate<LoadMoreItem, InteractRowHolder>() {
    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        InteractRowHolder(inflater.inflate(R.layout.item_notification_interact_loading, parent, false))

    override fun bindViewHolder(holder: InteractRowHolder, model: LoadMoreItem) {
        // Runs on every bind of the footer, so scrolling it into view requests the next page.
        // Repeat binds during a load are dropped by loadData's loading flag. The row's context
        // must be a FragmentActivity.
        NotificationInteractViewModel.of(holder.itemView).loadData()
    }
}

/**
 * The empty list's text, or a failed page's with a tap to try again.
 */
class LoadStateBinder(val callback: NotificationInteractCallback) : InteractAdapterDelegate<LoadStateItem, InteractRowHolder>() {
    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        InteractRowHolder(inflater.inflate(R.layout.item_notification_interact_state, parent, false))

    override fun bindViewHolder(holder: InteractRowHolder, model: LoadStateItem) {
        val textView = holder.itemView as TextView
        if (model.exception == null) {
            textView.setText(R.string.notification_interact_empty)
            // Cleared because a recycled holder may come from an error row, whose retry tap would
            // otherwise stay active.
            textView.setOnClickListener(null)
        } else {
            textView.setText(R.string.notification_interact_error)
            // loadData accepts the retry because the list's last row is this state item and it
            // carries an exception.
            textView.setOnClickListener { NotificationInteractViewModel.of(it).loadData() }
        }
    }
}
