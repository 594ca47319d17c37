package com.ss.android.buzz.feed.framework.innercomponent

import com.ss.android.application.app.core.BaseApplicationTest
import com.ss.android.buzz.feed.framework.FeedPageTests
import com.ss.android.buzz.polaris.task.daily.pagestay.PageStayTask
import com.ss.android.uilib.base.page.BaseVisibilityFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.StubServerFixture

/**
 * The home feed's UG component: once the page starts, the Polaris daily reading task follows the
 * page's visibility (its stay time is counted while the feed is shown). A sandbox of its own: the
 * URL classes read the API base once.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplicationTest.StartupApplication::class, instrumentedPackages = ["com.ss.android.buzz.polaris.task.daily.pagestay"])
class UGInnerComponentTest {
    @Test
    fun theStartedFeedPageIsFollowedByTheReadingTask() {
        val server = StubServerFixture.start(0, FeedPageTests.THREE_STORIES)
        try {
            val (fragment, controller) = FeedPageTests.open()
            FeedPageTests.waitForTitles(fragment.feedRecView!!, 2)
            val events = BaseVisibilityFragment::class.java.getDeclaredField("visibilityEvents").apply { isAccessible = true }
            assertTrue((events.get(fragment) as List<*>).contains(PageStayTask.visibilityListener))
            controller.destroy()
        } finally {
            server.close()
        }
    }
}
