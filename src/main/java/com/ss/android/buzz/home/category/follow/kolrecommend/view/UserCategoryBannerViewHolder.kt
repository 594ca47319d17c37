/*
 * Holds a UserCategoryBannerView as its row and binds it with the item's category.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view

import androidx.recyclerview.widget.RecyclerView
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KolCategoriesData

class UserCategoryBannerViewHolder(val bannerView: UserCategoryBannerView) : RecyclerView.ViewHolder(bannerView) {

    fun bind(item: KolCategoriesData) {
        bannerView.bind(item.category)
    }
}
