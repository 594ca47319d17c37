/*
 * Binds CategoryItem rows to OneKeyFollowViewHolder and passes along the activity, which may be
 * null. The holder needs that activity to reach the view model when the title is tapped.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.ss.android.buzz.home.category.follow.kolrecommend.data.CategoryItem

class OneKeyFollowBinder(val activity: FragmentActivity?) :
        me.drakeet.multitype.ItemViewBinder<CategoryItem, OneKeyFollowViewHolder>() {
    override fun onBindViewHolder(holder: OneKeyFollowViewHolder, item: CategoryItem) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): OneKeyFollowViewHolder {
        return OneKeyFollowViewHolder(inflater, parent, activity)
    }
}
