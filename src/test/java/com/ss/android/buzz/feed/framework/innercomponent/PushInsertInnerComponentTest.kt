package com.ss.android.buzz.feed.framework.innercomponent

import com.ss.android.application.app.core.BaseApplicationTest
import android.content.Intent
import com.ss.android.buzz.feed.framework.FeedPageTests
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.StubServerFixture

/**
 * The home feed's push insert component: opened from a push for an article, the page asks for its
 * first page with that article's id, which the server puts first. The URL classes read the API
 * base once, when they load: the extra instrumented package gives this test a sandbox of its own.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplicationTest.StartupApplication::class, instrumentedPackages = ["com.ss.android.buzz.feed.framework.base"])
class PushInsertInnerComponentTest {
    @Test
    fun openedFromAPushTheFeedShowsThePushedArticleFirst() {
        val server = StubServerFixture.start(0, FeedPageTests.THREE_STORIES)
        try {
            val (fragment, controller) = FeedPageTests.open(Intent().putExtra("group_id", 3L))
            assertEquals(listOf("Third story", "First story"), FeedPageTests.waitForTitles(fragment.feedRecView!!, 2))
            controller.destroy()
        } finally {
            server.close()
        }
    }
}
