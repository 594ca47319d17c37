/*
 * Gets ProfileService from ServiceFactory and checks that the me-tab fragment it creates is a
 * BuzzNativeProfileFragment the service recognises. It then checks that refreshProfileTab posts
 * one BuzzRefreshProfileEvent for the signed-in user id. The test subscribes itself to the default
 * EventBus only around the refresh call and records event user ids in refreshed.
 */
package com.ss.android.buzz.profile.service

import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.account.AccountHelper
import com.ss.android.buzz.profile.BuzzNativeProfileFragment
import com.ss.android.buzz.eventbus.BuzzRefreshProfileEvent
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProfileServiceImplTest {
    /**
     * Filled by onRefresh. Because it is a list, a duplicate post would show up as a second
     * element and fail the final assertion.
     */
    private val refreshed = mutableListOf<Long>()

    @Subscribe
    fun onRefresh(event: BuzzRefreshProfileEvent) {
        refreshed += event.userId
    }

    @Test
    fun meTabGivesItsFragmentAndReloadsTheSignedInUsersProfile() {
        val service = ServiceFactory.getService(ProfileService::class.java)
        val tab = service.createProfileFragment()
        // The bound native profile page.
        assertTrue(tab is BuzzNativeProfileFragment)
        assertTrue(service.isProfileFragment(tab))
        EventBus.getDefault().register(this)
        try {
            runBlocking { service.refreshProfileTab(tab) }
        } finally {
            // Unregistering in finally keeps a failing refresh from leaving this instance
            // subscribed to the shared default bus.
            EventBus.getDefault().unregister(this)
        }
        // Exactly one event is expected, and it must carry AccountHelper's current user id.
        assertEquals(listOf(AccountHelper.getUserId()), refreshed)
    }
}
