/*
 * Binds the add row used when no option has a file path, reusing PollEmptyAddHolder. Unlike
 * PollAddOptionBinder, it leaves the row visible on click and only forwards the click to the
 * listener. The debounced handler is set anew on every bind.
 */
package com.bytedance.i18n.ugc.publish.vote.defaults

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.ugc.publish.vote.alternate.AltPollPreset
import com.bytedance.i18n.ugc.publish.vote.alternate.PollEmptyAddHolder
import com.ss.android.uilib.DebouncedClickListener
import me.drakeet.multitype.ItemViewBinder

class PollEmptyAddBinder(val onActionListener: PollEmptyAddListener) :
    ItemViewBinder<AltPollPreset, PollEmptyAddHolder>() {
    interface PollEmptyAddListener {
        fun onAddOptionClicked()
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): PollEmptyAddHolder {
        return PollEmptyAddHolder(parent)
    }

    override fun onBindViewHolder(holder: PollEmptyAddHolder, item: AltPollPreset) {
        holder.itemView.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun doClick(view: View?) {
                // The click is forwarded only when a non-null view is passed in.
                view?.run {
                    onActionListener.onAddOptionClicked()
                }
            }
        })
    }
}
