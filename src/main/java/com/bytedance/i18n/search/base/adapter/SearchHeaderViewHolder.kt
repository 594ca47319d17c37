/*
 * Holder for the loading row; it keeps no view references of its own.
 */
package com.bytedance.i18n.search.base.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SearchHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view)
