/*
 * Holds followed and mutual flags, both true when not given.
 */
package com.ss.android.buzz.follow

class FollowStatus(
    val followed: Boolean = true,
    val mutual: Boolean = true
)
