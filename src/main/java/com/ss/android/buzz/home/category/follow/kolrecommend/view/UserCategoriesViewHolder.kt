/*
 * Holds a UserCategoriesView as its row and forwards each bind to it with the item's user card.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view

import androidx.recyclerview.widget.RecyclerView
import com.ss.android.buzz.home.category.follow.KOLScene
import com.ss.android.buzz.home.category.follow.kolrecommend.data.UserCategoriesData
import com.ss.android.framework.statistic.EventParamHelper

class UserCategoriesViewHolder(val categoriesView: UserCategoriesView) : RecyclerView.ViewHolder(categoriesView) {

    fun bind(eventParamHelper: EventParamHelper, scene: KOLScene, item: UserCategoriesData) {
        // Rebinding the same card keeps the view's expanded or collapsed state.
        categoriesView.bind(eventParamHelper, scene, item.userCard)
    }


}
