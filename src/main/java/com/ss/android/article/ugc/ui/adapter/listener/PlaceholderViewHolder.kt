/*
 * Wraps any given View as a RecyclerView row with no bound state.
 */
package com.ss.android.article.ugc.ui.adapter.listener

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class PlaceholderViewHolder(view: View) : RecyclerView.ViewHolder(view)
