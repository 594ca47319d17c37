package com.ss.android.buzz.eventbus

/**
 * Asks the profile page showing this user to load the profile again.
 */
data class BuzzRefreshProfileEvent(val userId: Long)
