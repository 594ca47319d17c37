/*
 * Extensions that queue a list's category info and users into pendingItems, and merge a following
 * page into the receiver in place.
 */
package com.ss.android.buzz.home.rcmuser

import com.ss.android.buzz.home.category.follow.kolrecommend.data.KolRecommendList

fun KolRecommendList.initRcmUserListModel() {
    userCategoriesInfo?.let { pendingItems.add(it) }
    recommendedUsers?.let { pendingItems.addAll(it) }
}

operator fun KolRecommendList.plus(other: KolRecommendList?): KolRecommendList {
    other?.let {
        // The other page's users are appended only if the receiver already has a non-null user
        // list.
        it.recommendedUsers?.let { users -> recommendedUsers?.addAll(users) }
        offset = it.offset
        hasMore = it.hasMore
        imprId = it.imprId
        isExpanded = it.isExpanded
        followCount = it.followCount
        pendingItems.addAll(it.pendingItems)
    }
    return this
}
