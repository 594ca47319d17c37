/*
 * Holds a footer row inflated from a fixed layout against its parent, unattached, and exposes
 * nothing to bind.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import id.co.quavinia.R

class FooterViewHolder(inflater:LayoutInflater, parent:ViewGroup) : RecyclerView.ViewHolder(inflater.inflate (R.layout.fu, parent, false)) {


}
