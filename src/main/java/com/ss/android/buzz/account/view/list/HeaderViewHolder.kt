/*
 * Holds an inflated header row; HeaderItemBinder finds its title through itemView.
 */
package com.ss.android.buzz.account.view.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view)
