/*
 * Header row holder. Once bound, its whole root view forwards debounced taps to the presenter's
 * onAvatarClick.
 */
package com.ss.android.buzz.repost.metion.model

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.buzz.repost.metion.presenter.MentionContract.MentionActionListener
import com.ss.android.uilib.DebouncedClickListener

class HeaderViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
    fun bind(presenter: MentionActionListener) {
        // Each bind sets a new listener, which replaces the previous one on a recycled view.
        rootView.setOnClickListener(HeaderClickListener(DebouncedClickListener.DEFAULT_INTERVAL, DebouncedClickListener.DEFAULT_INTERVAL, this, presenter))
    }

    class HeaderClickListener(private val clickId: Long, debounceId: Long, private val holder: HeaderViewHolder, private val presenter: MentionActionListener) : DebouncedClickListener(debounceId) {
        override fun onDebouncedClick(v: View?) {
            // The presenter receives the holder's root view, which is the same view that was
            // clicked. A null view skips the call.
            v?.apply {
                presenter.onAvatarClick(holder.rootView)
            }
        }
    }
}
