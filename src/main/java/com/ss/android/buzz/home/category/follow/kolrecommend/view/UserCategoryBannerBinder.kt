/*
 * Binds category banner items to holders wrapping a UserCategoryBannerView created in code from
 * the inflater's context.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KolCategoriesData
import me.drakeet.multitype.ItemViewBinder

class UserCategoryBannerBinder : ItemViewBinder<KolCategoriesData, UserCategoryBannerViewHolder>() {

    override fun onBindViewHolder(holder: UserCategoryBannerViewHolder, item: KolCategoriesData) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): UserCategoryBannerViewHolder {
        // The parent is unused here; the view sets its own full-width, wrap-height params.
        return UserCategoryBannerViewHolder(UserCategoryBannerView(inflater.context))
    }


}
