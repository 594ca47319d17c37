/*
 * A content-category entry for the recommendation list, unselected by default and tinted with the
 * ga color.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.data

import id.co.quavinia.R

class CategoryItem(
    var title: String,
    val category: String,//内容分类标识
    var colorRes: Int = R.color.ga,
    var selected: Boolean = false
) : FollowItem()
