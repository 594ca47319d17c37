package com.ss.android.uilib.feed.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A feed row's holder, as header and footer factories create it.
 */
open class FeedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
