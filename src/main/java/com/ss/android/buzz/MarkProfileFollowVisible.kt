/*
 * Waits 500 ms, then creates a profile fragment for the host activity and sets its followVisible
 * to true. Nothing happens if the fragment has no activity by then.
 */
package com.ss.android.buzz

import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.profile.service.ProfileFragmentProvider
import kotlinx.coroutines.delay

suspend fun BuzzMainFragment.markProfileFollowVisible() {
    delay(500)
    activity?.let {
        val profileService = ServiceFactory.getService(ProfileFragmentProvider::class.java)
        val profileFragment = profileService.createProfileFragment(it)
        profileFragment?.followVisible?.setValue(true)
    }
}
