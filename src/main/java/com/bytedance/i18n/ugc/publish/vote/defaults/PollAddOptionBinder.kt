/*
 * Binds the add row shown after option rows when at least one option has a file path. Each bind
 * makes the row visible again and installs a debounced click handler. The handler hides the row
 * before reporting the click, so the row stays hidden until it is bound again.
 */
package com.bytedance.i18n.ugc.publish.vote.defaults

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ss.android.uilib.DebouncedClickListener
import me.drakeet.multitype.ItemViewBinder

class PollAddOptionBinder(val onActionListener: PollAddOptionListener) :
    ItemViewBinder<DefaultPollPreset, PollSpacerHolder>() {
    interface PollAddOptionListener {
        fun onAddOptionClicked()
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): PollSpacerHolder {
        return PollSpacerHolder(parent)
    }

    override fun onBindViewHolder(holder: PollSpacerHolder, item: DefaultPollPreset) {
        holder.itemView.run {
            // Reset here because a previous click set this recycled view to GONE.
            visibility = View.VISIBLE
            setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                override fun doClick(view: View?) {
                    view?.run {
                        holder.itemView.visibility = View.GONE
                        onActionListener.onAddOptionClicked()
                    }
                }
            })
        }
    }
}
