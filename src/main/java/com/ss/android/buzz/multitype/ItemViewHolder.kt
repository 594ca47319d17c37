package com.ss.android.buzz.multitype

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The holder of the fallback binder's rows.
 */
class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
