/*
 * Shows users with confirm and delete actions in a RecyclerView. Clicks only report to the
 * FollowActionListener and never change the list themselves. The owner then calls removeUser to
 * drop an entry, which fires onEmpty once the last one is gone. Taps on the avatar or the row open
 * that user's profile.
 */
package com.ss.android.buzz.follow.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.follow.model.FollowUser
import com.ss.android.buzz.util.openUserProfile
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.framework.statistic.EventParamHelper
import id.co.quavinia.R

class FollowUserAdapter(
    private val context: Context?,
    val eventParamHelper: EventParamHelper,
    val callBack: FollowActionListener
) : RecyclerView.Adapter<FollowUserViewHolder>() {

    interface FollowActionListener {
        fun onFollowChanged(following: Boolean, user: FollowUser)
        fun onEmpty()
    }

    /**
     * setItems assigns the caller's list here rather than copying it.
     */
    private var items: ArrayList<FollowUser> = arrayListOf()

    override fun getItemCount(): Int = items.size

    /**
     * Later rows shift down one place, so the range-changed call rebinds them. For example,
     * removing index 2 of 5 leaves size 4 and rebinds positions 2 and 3.
     */
    private fun removeItem(index: Int) {
        items.removeAt(index)
        notifyItemRemoved(index)
        notifyItemRangeChanged(index, items.size - index)
        if (items.isEmpty())
            callBack.onEmpty()
    }

    private fun reportUserFollow(uid: Long) {
        EventDispatcher.sendEvent(BuzzEvents.FollowRequestsAllowClick(uid))
    }

    /**
     * Matching uses indexOf and so FollowUser's equals; a user not in the list is ignored.
     */
    fun removeUser(user: FollowUser) {
        val index = items.indexOf(user)
        if (index >= 0)
            removeItem(index)
    }

    /**
     * A null or empty argument clears the current list in place instead of adopting the argument.
     */
    fun setItems(newItems: ArrayList<FollowUser>?) {
        if(newItems != null && newItems.isNotEmpty()) {
            items = newItems
        } else {
            items.clear()
        }
        notifyDataSetChanged()
    }

    /**
     * Listeners are set again on every bind and capture this position's item, so a recycled holder
     * never acts on an earlier user.
     */
    override fun onBindViewHolder(holder: FollowUserViewHolder, position: Int) {
        val item = items[position]
        holder.nameView.text = item.name
        // Confirm reports true and also sends the allow-click event; delete reports false and
        // sends no event.
        holder.confirmButton.setOnClickListener {
            callBack.onFollowChanged(true, item)
            reportUserFollow(item.uid)
        }
        holder.deleteLayout.setOnClickListener {
            callBack.onFollowChanged(false, item)
        }
        holder.avatar.avatarIcon.placeholder(R.drawable.pf).circleCrop().load(item.avatarUrl)
        holder.avatar.setOnClickListener {
            openUserProfile(item, eventParamHelper)
        }
        holder.itemView.setOnClickListener {
            openUserProfile(item, eventParamHelper)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FollowUserViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.a5t, parent, false)
        return FollowUserViewHolder(view)
    }
}
