package com.ss.android.buzz.multitype

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Carries no view references; binders reach views through itemView.
 */
class ItemViewHolder(view: View) :
    RecyclerView.ViewHolder(view)
