package com.ss.android.buzz.home.category.follow.kolrecommend.data

import com.google.gson.annotations.SerializedName

/**
 * The user categories card of the recommended-users list: its title and the categories to browse.
 */
class RcmUserCard {
    @SerializedName("title")
    var title: String? = null

    @SerializedName("categories")
    var categories: List<UserCategory>? = null
}
