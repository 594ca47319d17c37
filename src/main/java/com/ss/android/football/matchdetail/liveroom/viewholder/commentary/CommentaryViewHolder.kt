/*
 * Holds one commentary card row, inflating layout wb into the parent without attaching it, since
 * RecyclerView adds the view; containerView returns that same itemView.
 */
package com.ss.android.football.matchdetail.liveroom.viewholder.commentary

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import id.co.quavinia.R
import kotlinx.android.extensions.LayoutContainer

class CommentaryViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    RecyclerView.ViewHolder(inflater.inflate(R.layout.wb, parent, false)), LayoutContainer {
    override val containerView: View?
        get() = itemView
}
