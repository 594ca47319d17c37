package com.ss.android.buzz.profile.service

import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.account.AccountHelper
import com.ss.android.buzz.eventbus.BuzzRefreshProfileEvent
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProfileServiceImplTest {
    private val refreshed = mutableListOf<Long>()

    @Subscribe
    fun onRefresh(event: BuzzRefreshProfileEvent) {
        refreshed += event.userId
    }

    @Test
    fun meTabGivesItsFragmentAndReloadsTheSignedInUsersProfile() {
        val service = ServiceFactory.getService(ProfileService::class.java)
        val tab = service.createProfileFragment()
        // No native profile page is bound yet: the tab is the fallback's page, which is no profile page.
        assertFalse(service.isProfileFragment(tab))
        EventBus.getDefault().register(this)
        try {
            runBlocking { service.refreshProfileTab(tab) }
        } finally {
            EventBus.getDefault().unregister(this)
        }
        assertEquals(listOf(AccountHelper.getUserId()), refreshed)
    }
}
