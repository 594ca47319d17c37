/*
 * A plain holder for the spacer view that SpacerBinder builds; it adds nothing to
 * RecyclerView.ViewHolder.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view

import android.view.View

class SpacerViewHolder2(view: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(view)
