/*
 * Binds suggested-user rows into a RecyclerView whose adapter picks a binder by item class, here
 * SearchUserItem.UserItem. Each bind builds a fresh EventParamHelper, reports the row as shown
 * through onShowSugUser, fills the entry view, then wires taps on the avatar and on the whole row
 * to onClickSugUser. The diff callbacks tell the list when a row is the same object and when its
 * user id and name are unchanged.
 */
package com.bytedance.i18n.search.ugc.user.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.search.main.result.user.view.BuzzUserPickEntryView
import com.bytedance.i18n.search.model.SearchSugData
import com.bytedance.i18n.search.ugc.user.model.SearchUserItem
import com.ss.android.common.adapter.BaseItemViewBinder
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import id.co.quavinia.R

class UserSugAdapter(
    private val eventParamHelper: EventParamHelper,
    private val onShowSugUser: (SearchSugData, EventParamHelper) -> Unit,
    val onClickSugUser: (SearchSugData) -> Unit
) : BaseItemViewBinder<SearchUserItem.UserItem, BuzzUserViewHolder>(SearchUserItem.UserItem::class.java) {

    override fun onCreateViewHolder(parent: ViewGroup): BuzzUserViewHolder {
        val view = BuzzUserPickEntryView(parent.context)
        return BuzzUserViewHolder(view)
    }

    /**
     * UserItem does not override equals, so this compares references: only the same instance
     * counts as the same item.
     */
    override fun areItemsTheSame(oldItem: SearchUserItem.UserItem, newItem: SearchUserItem.UserItem): Boolean {
        return oldItem == newItem
    }

    /**
     * If both names are null, the name check gives null == true, which is false, so the row is
     * treated as changed and bound again.
     */
    override fun areContentsTheSame(oldItem: SearchUserItem.UserItem, newItem: SearchUserItem.UserItem): Boolean {
        // Same user id and the same, non-null name
        return oldItem.user.data?.userId == newItem.user.data?.userId &&
            oldItem.user.data?.name?.equals(newItem.user.data?.name) == true
    }

    /**
     * Rows whose suggestion has no data are skipped: no show event, no bind and no listeners.
     */
    override fun onBindViewHolder(item: SearchUserItem.UserItem, holder: BuzzUserViewHolder) {
        val user = item.user.data
        if (user != null) {
            // A child helper is built on every bind so that the media fields of one row never leak
            // into the shared eventParamHelper or into another row.
            val helper = EventParamHelper(eventParamHelper, javaClass.name)
            helper.put("media_id", user.userId)
            helper.put("media_name", user.name)
            val label = user.label
            if (label != null) {
                helper.put("media_label", label)
            }
            // This runs on every bind, including rebinds after scrolling, so the show event can
            // fire more than once for one user.
            onShowSugUser(item.user, helper)
            holder.view.bind(item)
            // The `!!` throws if the entry view's layout has no search_avatar view.
            val avatar = holder.view.findViewById<View>(R.id.search_avatar)!!
            // The avatar and the whole row both lead to the same onClickSugUser call. The debounce
            // interval drops repeated taps that come too fast.
            avatar.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                override fun doClick(view: View?) {
                    if (view != null) {
                        onClickSugUser(item.user)
                    }
                }
            })
            holder.view.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                override fun doClick(view: View?) {
                    if (view != null) {
                        onClickSugUser(item.user)
                    }
                }
            })
        }
    }
}
