/*
 * Plain holder that exposes its row view as a public property.
 */
package com.bytedance.i18n.search.base.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemViewHolder(val view: View) : RecyclerView.ViewHolder(view)
