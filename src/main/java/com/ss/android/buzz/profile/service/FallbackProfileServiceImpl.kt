/*
 * Provides a do-nothing ProfileFragmentProvider: a blank Fragment, no profile holder, no
 * navigation, and no fragment is ever recognised as a profile fragment.
 */
package com.ss.android.buzz.profile.service

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bytedance.router.RouteBuilder
import com.ss.android.buzz.profile.BuzzProfileLiveDataHolder
import com.ss.android.framework.statistic.EventParamHelper

class FallbackProfileServiceImpl : ProfileFragmentProvider {
    override fun getFragment(): Fragment =
        Fragment()

    /**
     * This returns null, so callers of the interface must handle a missing holder.
     */
    override fun createProfileFragment(activity: FragmentActivity): BuzzProfileLiveDataHolder? {
        return null
    }

    override fun openProfileDetail(
        toUserId: Long,
        eventParamHelper: EventParamHelper,
        builder: (RouteBuilder.() -> Unit)
    ) {
    }

    override fun isProfileFragment(fragment: Fragment): Boolean {
        return false
    }
}
