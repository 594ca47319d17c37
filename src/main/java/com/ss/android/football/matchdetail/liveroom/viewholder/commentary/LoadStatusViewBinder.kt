/*
 * Shows a list's load-more footer in one of three states chosen by the item's status: complete,
 * loading or error. Binding a loading item calls loadMore at once, and tapping retry in the error
 * state switches the view back to loading and calls loadMore again. The footer view is built in
 * code as a ChatMessageLoadStatusItemView rather than inflated from a layout.
 */
package com.ss.android.football.matchdetail.liveroom.viewholder.commentary

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ss.android.dynamic.chatroom.view.ChatMessageLoadStatusItemView
import com.ss.android.football.matchdetail.model.LoadStatusItem
import com.ss.android.uilib.DebouncedClickListener
import me.drakeet.multitype.ItemViewBinder

class LoadStatusViewBinder(val loadMore: () -> Unit) : ItemViewBinder<LoadStatusItem, LoadStatusViewHolder>() {
    companion object {
        const val LOAD_STATUS_LOADING = 1
        const val LOAD_STATUS_COMPLETE = 2
        const val LOAD_STATUS_LOAD_FINISH_WITH_ERROR = 3
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): LoadStatusViewHolder {
        return LoadStatusViewHolder(ChatMessageLoadStatusItemView(inflater.context))
    }

    override fun onBindViewHolder(holder: LoadStatusViewHolder, type: LoadStatusItem) {
        // Any status other than the three constants leaves the view as it was last shown.
        when (type.status) {
            LOAD_STATUS_COMPLETE -> holder.view.showComplete()
            LOAD_STATUS_LOADING -> {
                holder.view.showLoading()
                // Every bind of a loading item triggers loadMore, so rebinding the same footer
                // requests the data again.
                loadMore()
            }

            LOAD_STATUS_LOAD_FINISH_WITH_ERROR -> {
                holder.view.showError()
                holder.view.retryView.setOnClickListener(object :
                    DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                    override fun doClick(v: View?) {
                        holder.view.showLoading()
                        loadMore()
                    }
                })
            }
        }
    }

}
