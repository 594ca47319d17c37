/*
 * Binds user-category card items to holders that wrap a UserCategoriesView built in code, passing
 * along the scene and event parameters fixed when the binder is made.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.buzz.home.category.follow.KOLScene
import com.ss.android.buzz.home.category.follow.kolrecommend.data.UserCategoriesData
import com.ss.android.framework.statistic.EventParamHelper
import me.drakeet.multitype.ItemViewBinder

class UserCategoriesBinder(private val scene: KOLScene, private val eventParamHelper: EventParamHelper) : ItemViewBinder<UserCategoriesData, UserCategoriesViewHolder>() {


    override fun onBindViewHolder(holder: UserCategoriesViewHolder, item: UserCategoriesData) {
        holder.bind(eventParamHelper, scene, item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): UserCategoriesViewHolder {
        // The parent is not used here; the view sets its own full-width, wrap-height params when
        // it is created.
        return UserCategoriesViewHolder(UserCategoriesView(inflater.context))
    }
}
