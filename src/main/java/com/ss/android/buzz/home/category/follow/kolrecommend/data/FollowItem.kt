package com.ss.android.buzz.home.category.follow.kolrecommend.data

/**
 * An entry of the recommended-users list: a user to follow (KolItem) or a placeholder row.
 */
abstract class FollowItem
