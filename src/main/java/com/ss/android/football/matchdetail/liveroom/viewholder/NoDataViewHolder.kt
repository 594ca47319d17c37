/*
 * Holds one no-data row, inflating layout wg into the parent without attaching it, since
 * RecyclerView adds the view; containerView returns that same itemView.
 */
package com.ss.android.football.matchdetail.liveroom.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import id.co.quavinia.R
import kotlinx.android.extensions.LayoutContainer

class NoDataViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    RecyclerView.ViewHolder(inflater.inflate(R.layout.wg, parent, false)), LayoutContainer {
    override val containerView: View?
        get() = itemView
}
