/*
 * Tests BuzzProfileViewModelImpl's loaders against a class-wide stub server seeded with profile
 * 100 and one icon widget. Each test creates a fresh view model and calls one loader. It then
 * polls the main looper until the matching LiveData value is set, and checks the loaded data,
 * status and loading flag.
 */
package com.ss.android.buzz.profile

import android.os.Looper
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import org.junit.AfterClass
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServerFixture

/**
 * The profile page's view model loads a user's profile from the API server. A sandbox of its own
 * keeps the URL classes unloaded until the base is set; the application is set as the app's start
 * sets it (the request interceptor reads the settings through it).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, instrumentedPackages = ["com.ss.android.buzz.profile"])
class BuzzProfileViewModelImplTest {
    companion object {
        private lateinit var server: StubServerFixture

        // One server for the class: the URL classes read the base once per sandbox.
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Profile "100" serves the success case. The failure test asks for user 5, which is
            // not seeded. The single icon_widgets entry gives the one "Wallet" icon with its url.
            server = StubServerFixture.start(0, """{"profiles": {"100": {"user_id": 100, "name": "Ayu", "followers_count": 7}},
                "icon_widgets": [{"icon_id": 3, "icon_type": "wallet", "icon_text": "Wallet", "url": "//wallet"}]}""")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.close()
        }
    }

    @Before
    fun setUp() {
        // Runs before each test, so every view model created in a test finds
        // GlobalState.application already set.
        GlobalState.application = RuntimeEnvironment.getApplication()
    }

    /**
     * Polls up to 20 seconds for profileHolder. If it is still null after that, the !! fails the
     * test with a NullPointerException.
     */
    private fun awaitHolder(viewModel: BuzzProfileViewModelImpl): BuzzProfileHolder {
        val deadline = System.currentTimeMillis() + 20_000
        while (viewModel.profileHolder.value == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return viewModel.profileHolder.value!!
    }

    @Test
    fun refreshProfileLoadsTheUsersProfileWithTheAskedStatus() {
        val viewModel = BuzzProfileViewModelImpl()
        // The status passed in is the one the test expects back on the holder.
        viewModel.refreshProfile(100L, BuzzProfileHolder.Status.JUST_MODIFY_HEADER)
        val holder = awaitHolder(viewModel)
        assertEquals(BuzzProfileHolder.Status.JUST_MODIFY_HEADER, holder.status)
        assertEquals("Ayu", holder.profile?.name)
        assertEquals(7L, holder.profile?.followersCount)
        // After the holder arrives, the loading flag must read false.
        assertEquals(false, viewModel.loading.value)
    }

    @Test
    fun aFailedLoadIsANetErrorWithoutProfile() {
        val viewModel = BuzzProfileViewModelImpl()
        // Called without a status. A load of an unseeded user must come back as NET_ERROR with no
        // profile.
        viewModel.refreshProfile(5L)
        val holder = awaitHolder(viewModel)
        assertEquals(BuzzProfileHolder.Status.NET_ERROR, holder.status)
        assertNull(holder.profile)
    }

    @Test
    fun loadIconWidgetsBringsTheOwnHeadersIcons() {
        val viewModel = BuzzProfileViewModelImpl()
        viewModel.loadIconWidgets()
        val deadline = System.currentTimeMillis() + 20_000
        while (viewModel.iconWidget.value == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // orEmpty turns a missing value into an empty list, so a timeout fails the equality check
        // below.
        val icons = viewModel.iconWidget.value?.iconList.orEmpty()
        assertEquals(listOf("Wallet"), icons.map { it.iconText })
        assertEquals("//wallet", icons[0].url)
    }
}
