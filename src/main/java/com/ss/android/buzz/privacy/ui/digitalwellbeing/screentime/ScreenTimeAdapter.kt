/*
 * Binds each ScreenTimeValue to one list row. It inflates the row layout, shows the minute count
 * followed by a unit string, and marks the checkbox selected when the value is enabled. Taps on
 * the row go to the constructor callback with that row's minutes.
 */
package com.ss.android.buzz.privacy.ui.digitalwellbeing.screentime

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.buzz.util.setOnDebounceClickListener
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import id.co.quavinia.R
import me.drakeet.multitype.ItemViewBinder

class ScreenTimeAdapter(
    private val clickAction : (Int) -> Unit
) : ItemViewBinder<ScreenTimeValue, ScreenTimeViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ScreenTimeViewHolder {
        val view = inflater.inflate(R.layout.tg, parent, false)
        return ScreenTimeViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ScreenTimeViewHolder, item: ScreenTimeValue) {
        viewHolder.itemView.run {
            findViewById<SSTextView>(R.id.tv_time_limit)?.apply {
                text = "${item.minutes} ${context.getString(R.string.aeo)}"
            }
            findViewById<SSImageView>(R.id.checkbox)?.apply {
                isSelected = item.enabled
            }
            // The listener is replaced on every bind, so a recycled row reports the minutes of the
            // item it now shows.
            setOnDebounceClickListener {
                clickAction(item.minutes)
            }
        }

    }
}
