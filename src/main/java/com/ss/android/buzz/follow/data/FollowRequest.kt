/*
 * Carries user ID, auto-follow flag and reason, defaulting to empty.
 */
package com.ss.android.buzz.follow.data

class FollowRequest(
    val userId: String,
    val isAutoFollow: Boolean,
    val reason: String? = ""
)
