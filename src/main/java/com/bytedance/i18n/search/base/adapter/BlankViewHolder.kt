/*
 * Wraps a view in a RecyclerView holder with no binding logic of its own.
 */
package com.bytedance.i18n.search.base.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class BlankViewHolder(view: View) : RecyclerView.ViewHolder(view)
