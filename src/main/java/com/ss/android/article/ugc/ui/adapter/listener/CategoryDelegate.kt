/*
 * Binds ApplyItem entries of a multitype list to CategoryViewHolder rows. Each row gets the shared
 * listener, so a tap reports that row's ApplyItem through onResult.
 */
package com.ss.android.article.ugc.ui.adapter.listener

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.article.ugc.ui.bean.ApplyItem

class CategoryDelegate(private val listener: ValueCallback2<ApplyItem>) :
    me.drakeet.multitype.ItemViewBinder<ApplyItem, CategoryViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): CategoryViewHolder {
        return CategoryViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, data: ApplyItem) {
        // The holder reads listener only at tap time, so setting it here keeps a recycled row on
        // this delegate's callback.
        holder.listener = listener
        holder.bindData(data)
    }

}
