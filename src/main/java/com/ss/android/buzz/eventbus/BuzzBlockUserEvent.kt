package com.ss.android.buzz.eventbus

/**
 * The user blocked (or unblocked) userId.
 */
class BuzzBlockUserEvent(val userId: Long, val isBlocked: Boolean)
