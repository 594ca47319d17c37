package com.ss.android.buzz.home.category.follow.kolrecommend.data

/**
 * Told each time the repository loads a page of recommended users (isPull: a pull to refresh).
 */
interface KolRecommendListener {
    fun onDataLoaded(dataModel: KolRecommendList, isPull: Boolean)
}
