package com.ss.android.buzz.eventbus

import com.ss.android.buzz.profile.data.BuzzProfile

/**
 * Told to a profile page's parts when the page's profile changed: whose profile, whether they must
 * reload, the profile (null when cleared) and whether the change comes from switching tabs.
 */
class BuzzProfileUpdateEvent(
    val userId: Long,
    val needRefresh: Boolean,
    val profile: BuzzProfile? = null,
    val fromChangeTab: Boolean = false
)
