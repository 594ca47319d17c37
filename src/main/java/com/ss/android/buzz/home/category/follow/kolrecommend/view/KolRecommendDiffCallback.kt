/*
 * Diff rules for the follow list. Two KolItem entries match when their users share a userId, and
 * other items fall back to equals. Contents are always reported unchanged, so matched items never
 * get a change update.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view

import com.ss.android.buzz.home.category.follow.kolrecommend.data.FollowItem
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KolItem
import com.ss.android.utils.ui.ListDiffCallback

class KolRecommendDiffCallback : ListDiffCallback<FollowItem>() {
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val newItem = newList[newItemPosition]
        val oldItem = oldList[oldItemPosition]
        if (oldItem is KolItem && newItem is KolItem) {
            return oldItem.user.userId == newItem.user.userId
        }
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return true
    }
}
