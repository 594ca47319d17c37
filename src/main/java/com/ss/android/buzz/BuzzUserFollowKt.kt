package com.ss.android.buzz

import com.ss.android.buzz.feed.component.follow.FollowModel

/**
 * The follow button's model for a user row: the user's id and name, followed or not.
 */
fun toFollowModel(user: BuzzUser, followed: Boolean): FollowModel {
    return FollowModel(followed, user.userId, user.name)
}

/** The follow button's data of a user, as the star card builds it. */
fun BuzzUser.buildFollowData(followed: Boolean): FollowModel = toFollowModel(this, followed)
