package com.ss.android.buzz.home.category.follow.kolrecommend.data

/**
 * A subtitle row of the recommended-users list: its title text only.
 */
class SubtitleItem(val title: String) : FollowItem()
