/*
 * Holds one commentary reply row: the wk layout is inflated into the parent without attaching it,
 * and itemView serves as the LayoutContainer's containerView.
 */
package com.ss.android.football.matchdetail.liveroom.viewholder.commentary

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import id.co.quavinia.R
import kotlinx.android.extensions.LayoutContainer

class CommentaryWordViewHolder(inflater: LayoutInflater, parent: ViewGroup):
    RecyclerView.ViewHolder(inflater.inflate(R.layout.wk, parent, false)), LayoutContainer {
    override val containerView: View
        get() = itemView
}
