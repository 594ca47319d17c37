/*
 * Row holder that inflates layout we without attaching it to the parent, and exposes itemView as
 * containerView for the synthetic view lookups.
 */
package com.ss.android.football.matchdetail.liveroom.viewholder.commentary

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import id.co.quavinia.R
import kotlinx.android.extensions.LayoutContainer

class CommentaryLinkViewHolder(inflater: LayoutInflater, parent: ViewGroup):
    RecyclerView.ViewHolder(inflater.inflate(R.layout.we, parent, false)),
    LayoutContainer {
    override val containerView: View? = itemView
}
