/*
 * Shows an error row for an EmptyItem: each holder inflates layout wc and keeps the retry
 * callback, and each bind wires that callback to the row's retry button.
 */
package com.ss.android.football.matchdetail.liveroom.viewholder.commentary

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.football.matchdetail.model.EmptyItem
import id.co.quavinia.R
import me.drakeet.multitype.ItemViewBinder

class ErrorViewBinder(val retry: () -> Unit) : ItemViewBinder<EmptyItem, ErrorViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ErrorViewHolder {
        return ErrorViewHolder(inflater.inflate(R.layout.wc, parent, false), retry)
    }

    override fun onBindViewHolder(holder: ErrorViewHolder, data: EmptyItem) {
        holder.bindData(data)
    }

}
