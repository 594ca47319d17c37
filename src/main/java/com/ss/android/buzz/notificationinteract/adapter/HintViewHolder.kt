/*
 * Turns a count and a message type into one localized hint line, hiding the row when the count is
 * not positive. The message type is mapped through ListType to an action string that is inserted
 * into a format string.
 */
package com.ss.android.buzz.notificationinteract.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ss.android.notification.entity.ListType
import com.ss.android.uilib.base.SSTextView
import id.co.quavinia.R

class HintViewHolder(inflater: LayoutInflater, parent: ViewGroup) : BaseInteractViewHolder(inflater.inflate(R.layout.d9, parent, false)) {
    /**
     * Looks up the ListType for the raw value and returns its notify_action, which is used as a
     * string resource id.
     */
    private fun getNotifyAction(value: Int): Int {
        return ListType.fromValue(value).notify_action
    }

    fun bindHint(count: Int, msgType: Int, context: Context) {
        if (count <= 0) {
            itemView.visibility = View.GONE
            return
        }
        itemView.visibility = View.VISIBLE
        // Text is set only when the inflated root is an SSTextView; otherwise the row is made
        // visible but its content is left unchanged.
        val textView = itemView as? SSTextView
        if (textView != null) {
            // A count of 1 uses a format that takes only the action. A count of 5 uses the other
            // format, filled with 5 and then the action.
            val text = if (count == 1) {
                val format = context.resources.getString(R.string.aa2)
                String.format(format, context.resources.getString(getNotifyAction(msgType)))
            } else {
                val format = context.resources.getString(R.string.aa1)
                String.format(format, count, context.resources.getString(getNotifyAction(msgType)))
            }
            textView.text = text
        }
    }
}
