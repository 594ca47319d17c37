/*
 * Holds a list row inflated from a fixed layout against its parent but not attached to it; it has
 * no bind step.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import id.co.quavinia.R

class CategoryPlaceholderViewHolder(inflater: LayoutInflater, parent:ViewGroup) : RecyclerView.ViewHolder(inflater.inflate(R.layout.mf, parent, false)) {

}
