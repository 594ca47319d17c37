/*
 * Shared base for the account, add, loading and spacer row holders.
 */
package com.ss.android.buzz.switchaccount.ui.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseAccountViewHolder(view: View) : RecyclerView.ViewHolder(view)
