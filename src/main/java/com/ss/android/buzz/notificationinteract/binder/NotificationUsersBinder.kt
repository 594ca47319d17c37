/*
 * Connects a recycler view to an activity-scoped NotificationInteractViewModel. The constructor
 * configures the view model with the repository and the bundle values. bind() registers one
 * delegate per item class, attaches the adapter and a linear layout, observes the view model's
 * item list, and then starts loading. Each emitted list replaces the adapter's items and is diffed
 * into row updates.
 */
package com.ss.android.buzz.notificationinteract.binder

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.buzz.multitype.SafeMultiTypeAdapter
import com.ss.android.buzz.notificationinteract.item.AnonymousCountBinder
import com.ss.android.buzz.notificationinteract.item.AnonymousCountItem
import com.ss.android.buzz.notificationinteract.adapter.HintAdapterDelegate
import com.ss.android.buzz.notificationinteract.item.InteractItem
import com.ss.android.buzz.notificationinteract.item.LoadMoreBinder
import com.ss.android.buzz.notificationinteract.item.LoadMoreItem
import com.ss.android.buzz.notificationinteract.item.LoadStateBinder
import com.ss.android.buzz.notificationinteract.item.LoadStateItem
import com.ss.android.buzz.notificationinteract.adapter.NotificationInteractRange
import com.ss.android.buzz.notificationinteract.adapter.UserAdapterDelegate
import com.ss.android.buzz.notificationinteract.adapter.UserInteractItem
import com.ss.android.buzz.notificationinteract.repository.NotificationInteractRepository
import com.ss.android.buzz.notificationinteract.viewmodel.NotificationInteractViewModel
import com.ss.android.framework.statistic.EventParamHelper

/**
 * Delegates receive this object as their callback, so they can clear unread state and reach the
 * event helper.
 */
class NotificationUsersBinder(
    val recyclerView: RecyclerView,
    val arguments: Bundle?,
    dataRepository: NotificationInteractRepository,
    private var eventParamHelper : EventParamHelper
) : NotificationInteractCallback {

    override fun clearUnreadState() {
        viewModel.clearUnreadState()
    }

    override fun getStatisticsHelper(): EventParamHelper {
        return eventParamHelper
    }

    /**
     * Scoped to the activity, so the same view model survives fragment recreation, and each new
     * binder overwrites its settings. A null bundle yields 0, 0, 0 and an empty title. Casting a
     * context that is not a FragmentActivity throws.
     */
    val viewModel: NotificationInteractViewModel = ViewModelProviders
        .of(recyclerView.context as FragmentActivity)
        .get(NotificationInteractViewModel::class.java)
        .also { it.setDataRepository(dataRepository) }
        .also { it.setMsgId(arguments?.getLong("msg_id") ?: 0L) }
        .also { it.setMsgType(arguments?.getInt("msg_type") ?: 0) }
        .also { it.setAnonCount(arguments?.getInt("anon_cnt") ?: 0) }
        .also { it.setTitle(arguments?.getString("title") ?: "") }

    /**
     * loadData runs only after the adapter and the observer are in place.
     */
    fun bind() {
        val listDiffCallback = NotificationDiffCallback()
        val adapter = SafeMultiTypeAdapter().apply {
            register(
                UserInteractItem::class.java,
                UserAdapterDelegate(this@NotificationUsersBinder)
            )
            register(
                AnonymousCountItem::class.java,
                AnonymousCountBinder(this@NotificationUsersBinder)
            )
            register(
                LoadMoreItem::class.java,
                LoadMoreBinder(this@NotificationUsersBinder)
            )
            register(
                LoadStateItem::class.java,
                LoadStateBinder(this@NotificationUsersBinder)
            )
            // Range rows are the only type whose delegate gets no callback.
            register(
                NotificationInteractRange::class.java,
                HintAdapterDelegate()
            )
        }
        recyclerView.apply {
            this.adapter = adapter
            layoutManager = LinearLayoutManager(recyclerView.context)
        }.also {
            val owner = recyclerView.context as FragmentActivity
            val items = viewModel.interactItems()
            val observer = UsersObserver(adapter, listDiffCallback)
            // The activity is the lifecycle owner, so updates follow the activity's lifecycle and
            // not the fragment's view.
            items.observe(
                owner,
                observer
            )
            // The observer is also held only while this list view is attached to a window.
            recyclerView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    // Observing again with the same observer and owner is accepted by LiveData, so
                    // reattaching restores updates without a duplicate registration.
                    items.observe(owner, observer)
                }

                override fun onViewDetachedFromWindow(v: View) {
                    items.removeObserver(observer)
                }
            })
        }
        viewModel.loadData()
    }

    class UsersObserver(
        private val adapter: SafeMultiTypeAdapter,
        private val diffCallback: NotificationDiffCallback
    ) : Observer<List<InteractItem>> {
        /**
         * A null emission is treated as an empty list. A copy goes into the adapter before the
         * diff is dispatched, so the adapter already holds the new rows when the updates reach it.
         */
        override fun onChanged(list: List<InteractItem>?) {
            (list ?: emptyList()).also { items ->
                adapter.setItems(items.toMutableList())
                diffCallback
                    .updateNewList(items)
                    .calculateDiff()
                    .dispatchUpdatesTo(adapter)
            }
        }
    }

}
