package com.ss.android.buzz.feed.framework.innercomponent

import com.ss.android.application.app.core.BaseApplicationTest
import com.ss.android.buzz.feed.framework.FeedPageTests
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.StubServerFixture

/**
 * The home feed's basic event parameters component: once the page has started, its events carry
 * the channel's parameters and the arguments' entry. The URL classes read the API base once, when
 * they load: the extra instrumented package gives this test a sandbox of its own.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplicationTest.StartupApplication::class, instrumentedPackages = ["com.ss.android.framework.statistic"])
class HeloFeedBasicEventParamInnerComponentTest {
    @Test
    fun startedFeedPageCarriesTheChannelsEventParams() {
        val server = StubServerFixture.start(0, "{\"feed\": {\"0\": []}}")
        try {
            val (fragment, controller) = FeedPageTests.open { putString("view_tab", "home") }
            val params = fragment.eventParamHelper
            assertEquals("0", params.getParam("View Channel"))
            assertEquals("click_category", params.getParam("enter_from"))
            assertEquals("home", params.getParam("view_tab"))
            controller.destroy()
        } finally {
            server.close()
        }
    }
}
