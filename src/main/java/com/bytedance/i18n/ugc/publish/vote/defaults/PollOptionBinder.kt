/*
 * Binds the option rows of a poll whose options may carry pictures. As with the text-only rows,
 * one watcher is made per holder and works on holder.itemTag. Binding sets itemTag to null while
 * it writes the title into the input and to the item afterwards, so only the user's typing changes
 * the bean. Each bind also sets the holder's itemEvents, through which text changes are reported,
 * and sets fresh debounced click listeners for the picture and delete buttons.
 */
package com.bytedance.i18n.ugc.publish.vote.defaults

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.ugc.publish.vote.PollItemEventHandler
import com.ss.android.uilib.DebouncedClickListener
import id.co.quavinia.R
import me.drakeet.multitype.ItemViewBinder

/**
 * Binds an option of a poll with pictures: its picture (or a placeholder to pick one), its title
 * input, and the delete button while more options than the minimum exist.
 */
class PollOptionBinder(val onActionListener: PollOptionListener) :
    ItemViewBinder<PollOptionItem, PollImageOptionHolder>() {

    interface PollOptionListener : PollItemEventHandler<PollOptionItem>

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): PollImageOptionHolder {
        val holder = PollImageOptionHolder(parent)
        holder.inputView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val item = holder.itemTag ?: return
                val text = s?.toString() ?: ""
                // Equal text changes nothing and reports nothing.
                if (item.pollBean.title != text) {
                    item.pollBean.title = text
                    holder.itemEvents?.onItemTextChanged(item)
                }
            }
        })
        return holder
    }

    override fun onBindViewHolder(holder: PollImageOptionHolder, item: PollOptionItem) {
        holder.itemTag = null
        holder.itemEvents = onActionListener
        if (holder.inputView.text.toString() != item.pollBean.title) {
            holder.inputView.setText(item.pollBean.title)
        }
        holder.itemTag = item
        val context = holder.itemView.context
        // The hint is numbered from 1, so position 0 gives option 1.
        holder.hintView.text = context.getString(R.string.ugc_poll_option_hint, item.position + 1)
        val filePath = item.pollBean.filePath
        // An empty or null path shows the placeholder and hides the thumbnail; otherwise the
        // thumbnail shows the file at that path.
        if (filePath.isNullOrEmpty()) {
            holder.thumbView.visibility = View.GONE
            holder.placeholderView.visibility = View.VISIBLE
        } else {
            holder.placeholderView.visibility = View.GONE
            holder.thumbView.visibility = View.VISIBLE
            holder.thumbView.load(java.io.File(filePath))
        }
        // Visible only when limitReached is set.
        holder.deleteView.visibility = if (item.limitReached) View.VISIBLE else View.GONE
        // One listener serves both the thumbnail and the placeholder, so a tap on either asks for
        // a picture for this item.
        val imageClick = object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun doClick(v: View?) {
                v ?: return
                onActionListener.onItemImageClicked(item)
            }
        }
        holder.thumbView.setOnClickListener(imageClick)
        holder.placeholderView.setOnClickListener(imageClick)
        holder.deleteView.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun doClick(v: View?) {
                v ?: return
                onActionListener.onItemDeleted(item)
            }
        })
    }
}
