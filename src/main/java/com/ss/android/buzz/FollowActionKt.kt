package com.ss.android.buzz

import com.ss.android.buzz.feed.component.follow.FollowModel

/**
 * The follow button's model for a user (followed by user_id); the signed-in account's own row
 * never shows as followed.
 */
fun buildFollowAction(user: BuzzUser, isSelf: Boolean): FollowModel =
    FollowModel(user.isFollowing && !isSelf, user.userId, user.name)
