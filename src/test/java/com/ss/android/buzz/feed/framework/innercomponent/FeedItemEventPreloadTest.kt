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
 * Each card the feed binds reaches the page's components (FeedItemEvent): with the page asking to
 * preload one card before the end, binding the first page's last card loads the next page, with no
 * touch. The URL classes read the API base once, when they load: the extra instrumented package
 * gives this test a sandbox of its own.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplicationTest.StartupApplication::class, instrumentedPackages = ["com.bytedance.i18n.android.feed.card.base"])
class FeedItemEventPreloadTest {
    @Test
    fun bindingTheLastCardLoadsTheNextPage() {
        val server = StubServerFixture.start(0, FeedPageTests.THREE_STORIES)
        try {
            val (fragment, controller) = FeedPageTests.open { putInt("AT_LEAST_COUNT_BEFORE_PRELOAD", 1) }
            assertEquals(listOf("First story", "Second story", "Third story"), FeedPageTests.waitForTitles(fragment.feedRecView!!, 3))
            controller.destroy()
        } finally {
            server.close()
        }
    }
}
