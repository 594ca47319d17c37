package com.bytedance.i18n.ugc.publish.vote.alternate

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A row of the poll list.
 */
open class PollBaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
