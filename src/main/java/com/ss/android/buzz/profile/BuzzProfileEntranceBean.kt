package com.ss.android.buzz.profile

/**
 * One row of buzz_profile_entrance: how often and when a profile entrance icon was shown, and
 * whether its tip or badge was consumed by a click.
 */
data class BuzzProfileEntranceBean(
    var id: String,
    var lastShowTime: Long,
    var showTimes: Int,
    var isConsumed: Boolean = false,
    var clickTime: Long? = null,
    var badgeClickReason: Int? = null
)
