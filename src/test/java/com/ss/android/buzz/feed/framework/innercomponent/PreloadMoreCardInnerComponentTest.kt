package com.ss.android.buzz.feed.framework.innercomponent

import com.ss.android.application.app.core.BaseApplicationTest
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.ss.android.buzz.feed.framework.FeedPageTests
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.StubServerFixture

/**
 * The home feed's preload component: a drag on a list that shows its whole first page (nothing
 * left to scroll) loads the next page. The URL classes read the API base once, when they load:
 * the extra instrumented package gives this test a sandbox of its own.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplicationTest.StartupApplication::class, instrumentedPackages = ["com.ss.android.uilib.feed"])
class PreloadMoreCardInnerComponentTest {
    @Test
    fun dragAtTheListsEndLoadsTheNextPage() {
        val server = StubServerFixture.start(0, FeedPageTests.THREE_STORIES)
        try {
            val (fragment, controller) = FeedPageTests.open()
            val list = fragment.feedRecView!!
            assertEquals(listOf("First story", "Second story"), FeedPageTests.waitForTitles(list, 2))

            drag(list)
            assertEquals(listOf("First story", "Second story", "Third story"), FeedPageTests.waitForTitles(list, 3))
            controller.destroy()
        } finally {
            server.close()
        }
    }

    private fun drag(list: View) {
        val time = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100f, 900f, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, 100f, 500f, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, 100f, 500f, 0))
    }
}
