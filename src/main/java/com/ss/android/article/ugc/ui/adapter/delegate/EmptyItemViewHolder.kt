/*
 * Wraps an already inflated view in a RecyclerView holder that has no fields of its own.
 */
package com.ss.android.article.ugc.ui.adapter.delegate

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class EmptyItemViewHolder(view: View) : RecyclerView.ViewHolder(view)
