/*
 * Holds an inflated entrance row; the binder reaches its child views through itemView.
 */
package com.ss.android.buzz.account.view.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class EntranceViewHolder(view: View) : RecyclerView.ViewHolder(view)
