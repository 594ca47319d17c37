/*
 * Holds an error row and, on each bind, attaches a debounced click listener to btn_retry that
 * calls the retry callback passed in by its binder.
 */
package com.ss.android.football.matchdetail.liveroom.viewholder.commentary

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.football.matchdetail.model.EmptyItem
import com.ss.android.uilib.DebouncedClickListener
import id.co.quavinia.R

class ErrorViewHolder(val rootView: View, val retry: () -> Unit) : RecyclerView.ViewHolder(rootView) {

    fun bindData(data: EmptyItem) {
        // Setting the listener again on every bind replaces the previous one, so the button never
        // holds two listeners.
        rootView.requireViewById<TextView>(R.id.btn_retry).setOnClickListener(object :
            DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun doClick(v: View?) {
                retry()
            }
        })
    }
}
