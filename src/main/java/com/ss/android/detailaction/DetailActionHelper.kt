package com.ss.android.detailaction

import android.app.Activity
import com.ss.android.buzz.profile.data.BuzzProfile
import com.ss.android.framework.statistic.EventParamHelper

/**
 * The share actions of a detail page, handed out by the service locator.
 */
interface DetailActionHelper {
    /**
     * Shares a user's profile page; extra is its share url, position the page it is shared from.
     */
    fun shareProfile(activity: Activity, buzzProfile: BuzzProfile, extra: String?, position: DetailActionParams, eventParamHelper: EventParamHelper?)
}
