/*
 * A list entry that carries only a title string.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.data

class TitleItem(val title: String) : FollowItem()
