package com.ss.android.buzz.feed.framework

import com.ss.android.application.app.core.BaseApplicationTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.StubServerFixture

/**
 * The URL classes read the API base once, when they load: the extra instrumented package gives
 * this test a sandbox of its own.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplicationTest.StartupApplication::class, instrumentedPackages = ["com.ss.android.buzz.feed.framework"])
class MainFeedFragmentTest {
    @Test
    fun configurableFeedShowsTheStreamPageByPage() {
        val server = StubServerFixture.start(0, ("{\"page_size\": 2, \"feed\": {\"0\": [{\"cell_type\": 1, \"id\": 1, \"title\": \"First story\"},"
                + " {\"cell_type\": 1, \"id\": 2, \"title\": \"Second story\"},"
                + " {\"cell_type\": 1, \"id\": 3, \"title\": \"Third story\"}]}}"))
        try {
            val (fragment, controller) = FeedPageTests.open()

            val list = fragment.feedRecView!!
            assertEquals(listOf("First story", "Second story"), FeedPageTests.waitForTitles(list, 2))

            // Scrolled to its end, the list asks for the next page with the offset it was given.
            list.scrollBy(0, 1)
            fragment.loadMore()
            assertEquals(listOf("First story", "Second story", "Third story"), FeedPageTests.waitForTitles(list, 3))
            controller.destroy()
        } finally {
            server.close()
        }
    }
}
