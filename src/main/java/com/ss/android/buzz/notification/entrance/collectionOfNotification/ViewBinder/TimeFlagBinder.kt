/*
 * Binds a time-header row by showing the header's time string in a view inflated from R.layout.zq.
 * The holder keeps the inflated root view, and binding writes the text into it.
 */
package com.ss.android.buzz.notification.entrance.collectionOfNotification.ViewBinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.notification.entity.TimeHeaderItem
import id.co.quavinia.R
import me.drakeet.multitype.ItemViewBinder

class TimeFlagBinder() : ItemViewBinder<TimeHeaderItem, TimeFlagBinder.TimeFlagViewHolder>() {

    /**
     * The text is set only when the root view is a TextView. For any other root type the safe cast
     * yields null and the bind does nothing.
     */
    override fun onBindViewHolder(viewHolder: TimeFlagViewHolder, timeFlag: TimeHeaderItem) {
        (viewHolder.flagView as? TextView)?.text = timeFlag.time
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): TimeFlagViewHolder {
        val view = inflater.inflate(R.layout.zq, parent, false)
        return TimeFlagViewHolder(view)
    }

    /**
     * flagView is the inflated root itself, not a child view looked up by id.
     */
    class TimeFlagViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val flagView : View = view
    }
}
