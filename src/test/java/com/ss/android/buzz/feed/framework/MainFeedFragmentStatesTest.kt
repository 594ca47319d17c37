/*
 * Drives MainFeedFragment's empty and error states against a stub server. A page with no items
 * must show the empty layout and keep the error layout gone. With the server then stopped, a fresh
 * fragment of the same category must show the error layout and an adapter with no items. Both
 * fragments are shown in one activity, the second replacing the first.
 */
package com.ss.android.buzz.feed.framework

import com.ss.android.application.app.core.BaseApplicationTest
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.business.service.feed.FeedType
import com.ss.android.buzz.feed.fragment.factory.FeedFragmentFactory2
import com.ss.android.framework.AppInit
import id.co.quavinia.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServerFixture

/**
 * A sandbox of its own (the extra instrumented package), so the URL classes load with this
 * test's server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplicationTest.StartupApplication::class, instrumentedPackages = ["com.ss.android.buzz.feed.biz"])
class MainFeedFragmentStatesTest {
    @Test
    fun emptyPageShowsTheEmptyLayoutAndAFailedOneTheErrorLayout() {
        // The feed of category "0", which showFeed asks for, holds no items.
        val server = StubServerFixture.start(0, "{\"page_size\": 2, \"feed\": {\"0\": []}}")
        AppInit.init(RuntimeEnvironment.getApplication())
        GlobalState.application = RuntimeEnvironment.getApplication()
        try {
            val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
            val empty = showFeed(controller.get())
            assertEquals(View.VISIBLE, waitForVisible(empty, R.id.empty_layout))
            assertEquals(View.GONE, empty.requireView().findViewById<View>(R.id.error_layout)!!.visibility)

            // Stopping the server makes the second fragment's request fail, which is why it is
            // expected to reach the error layout.
            server.server.stop()
            val failed = showFeed(controller.get())
            assertEquals(View.VISIBLE, waitForVisible(failed, R.id.error_layout))
            assertEquals(0, failed.feedAdapter.itemCount)
            controller.destroy()
        } finally {
            server.close()
        }
    }

    private fun showFeed(activity: FragmentActivity): MainFeedFragment {
        val fragment = FeedFragmentFactory2.createFragment(
            null, Bundle().apply { putString("video_fragment_category", "0") }, "", FeedType.CONFIGURABLE_FEED
        ) as MainFeedFragment
        // commitNow creates the fragment's view synchronously, so requireView in waitForVisible
        // has a view to search.
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()
        return fragment
    }

    /**
     * Polls until the view is visible or 20 s pass, idling the main looper each round so posted
     * callbacks run. It returns the last visibility, so a timeout shows up as a failed equality in
     * the caller.
     */
    private fun waitForVisible(fragment: MainFeedFragment, id: Int): Int {
        val view = fragment.requireView().findViewById<View>(id)!!
        val deadline = System.currentTimeMillis() + 20_000
        while (view.visibility != View.VISIBLE && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return view.visibility
    }
}
