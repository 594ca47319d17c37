/*
 * Binds the text-only option rows of a poll list. One text watcher is set up per holder when the
 * holder is created, and it reads the holder's boundItem, so it always writes into whichever
 * option the row shows now. Binding clears boundItem while it loads the text, so that load is not
 * taken for typing. The picture and delete taps go straight to the listener with the bound item.
 */
package com.bytedance.i18n.ugc.publish.vote.alternate

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ss.android.uilib.DebouncedClickListener
import id.co.quavinia.R
import me.drakeet.multitype.ItemViewBinder

/**
 * Binds an option of a poll without pictures: typing changes the option's title, the picture
 * button asks for a picture, the delete button (shown while more options than the minimum exist)
 * removes it.
 */
class PollEmptyOptionBinder(val onActionListener: PollEmptyOptionListener) :
    ItemViewBinder<PollEmptyOptionItem, PollTextOptionHolder>() {

    interface PollEmptyOptionListener {
        fun onItemImageClicked(pollBean: PollEmptyOptionItem)

        fun onItemDeleted(pollBean: PollEmptyOptionItem)

        fun onItemTextChanged(pollBean: PollEmptyOptionItem)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): PollTextOptionHolder {
        val holder = PollTextOptionHolder(parent)
        holder.inputView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val item = holder.boundItem ?: return
                val text = s?.toString() ?: ""
                // Only a real change is written into the bean and reported, so text equal to the
                // title does nothing.
                if (item.pollBean.title != text) {
                    item.pollBean.title = text
                    onActionListener.onItemTextChanged(item)
                }
            }
        })
        return holder
    }

    override fun onBindViewHolder(holder: PollTextOptionHolder, item: PollEmptyOptionItem) {
        holder.boundItem = null
        // Skipping equal text keeps setText from moving the cursor of a row that is rebound to the
        // same option.
        if (holder.inputView.text.toString() != item.pollBean.title) {
            holder.inputView.setText(item.pollBean.title)
        }
        holder.boundItem = item
        // Positions count from 0 and the hint counts from 1, so position 2 shows as option 3.
        holder.inputView.hint = holder.itemView.context.getString(R.string.ugc_poll_option_hint, item.position + 1)
        // The delete button shows only when the item's limitReached flag is set.
        holder.deleteView.visibility = if (item.limitReached) View.VISIBLE else View.GONE
        holder.imageView.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun doClick(v: View?) {
                v ?: return
                onActionListener.onItemImageClicked(item)
            }
        })
        holder.deleteView.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun doClick(v: View?) {
                v ?: return
                onActionListener.onItemDeleted(item)
            }
        })
    }
}
