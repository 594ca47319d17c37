package com.ss.android.buzz.eventbus

/**
 * userId was removed from the user's followers.
 */
class BuzzRemoveFollowerEvent(val userId: Long)
