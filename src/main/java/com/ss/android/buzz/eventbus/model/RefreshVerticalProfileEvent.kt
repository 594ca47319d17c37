package com.ss.android.buzz.eventbus.model

import androidx.fragment.app.Fragment
import com.ss.android.framework.statistic.EventParamHelper

/**
 * Posted by a vertical immersive video card when it shows: the profile page beside the feed
 * (fragment) is to show the card's author, opened on the given tab.
 */
class RefreshVerticalProfileEvent(
    val fragment: Fragment?,
    val paramHelper: EventParamHelper,
    val userId: Long,
    val userName: String,
    val avatarUrl: String,
    val isFollowing: Boolean,
    val tabInfo: String? = null,
    val tabExtra: String? = null
)
