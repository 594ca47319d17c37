package com.ss.android.buzz.switchaccount.ui.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import me.drakeet.multitype.ItemViewBinder

/**
 * Binder of one row type of the account switch list, registered in the panel's MultiTypeAdapter.
 */
abstract class ItemBinder : ItemViewBinder<Any, RecyclerView.ViewHolder>() {
    abstract fun bindViewHolder(holder: RecyclerView.ViewHolder, item: Any)

    abstract override fun onCreateViewHolder(inflater: LayoutInflater, group: ViewGroup): RecyclerView.ViewHolder

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
        bindViewHolder(holder, item)
    }
}
