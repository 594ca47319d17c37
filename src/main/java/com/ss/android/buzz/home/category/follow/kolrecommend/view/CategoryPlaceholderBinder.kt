/*
 * Binds placeholder list items to a holder that only inflates a fixed layout, so every such row
 * looks the same.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.buzz.home.category.follow.kolrecommend.data.CategoryPlaceholderData
import me.drakeet.multitype.ItemViewBinder

class CategoryPlaceholderBinder : ItemViewBinder<CategoryPlaceholderData, CategoryPlaceholderViewHolder>() {
    /**
     * Nothing from the item is shown, so rebinding leaves the row exactly as inflated.
     */
    override fun onBindViewHolder(holder: CategoryPlaceholderViewHolder, item: CategoryPlaceholderData) {
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): CategoryPlaceholderViewHolder {
        return CategoryPlaceholderViewHolder(inflater, parent)
    }
}
