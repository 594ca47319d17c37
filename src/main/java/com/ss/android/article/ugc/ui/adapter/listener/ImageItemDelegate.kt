/*
 * Binds CategoryItem entries to image rows and passes each row the shared listener that receives
 * the tapped row's CategoryItem.
 */
package com.ss.android.article.ugc.ui.adapter.listener

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.article.ugc.ui.bean.CategoryItem

class ImageItemDelegate(private val listener: ValueCallback2<CategoryItem>) :
    me.drakeet.multitype.ItemViewBinder<CategoryItem, ImageItemViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ImageItemViewHolder {
        return ImageItemViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(holder: ImageItemViewHolder, data: CategoryItem) {
        holder.bindData(data)
        // This is assigned after bindData, which works because the click listener reads
        // holder.listener only when tapped.
        holder.listener = listener
    }

}
