/*
 * Two Robolectric tests build the configurable home feed fragment for category "0" through
 * FeedFragmentFactory2, attach it to a bare FragmentActivity and check what its impression
 * component provides. Both share one stub server, started once for the class, that serves a single
 * page of 60 plain story cells, enough for the second test to scroll. The first test reads the
 * impression manager and the category group from the fragment's feed context, then pauses, resumes
 * and tears the activity down. The second adds a tracker listener, waits for all 60 cards, lays
 * the list out at 480 by 800, flings it and checks the "feed_fps" event it reports.
 */
package com.ss.android.buzz.feed.framework.innercomponent

import server.StubServerFixture
import org.junit.BeforeClass
import org.junit.AfterClass
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.business.framework.legacy.service.config.ArticleBaseBuildConfig
import com.ss.android.application.app.core.BaseApplicationTest
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.android.feed.impressionGroup
import com.bytedance.i18n.android.feed.impressionManager
import com.bytedance.i18n.business.service.feed.FeedType
import com.ss.android.buzz.feed.fragment.factory.FeedFragmentFactory2
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.framework.AppInit
import android.os.Looper
import com.ss.android.framework.tracker.TrackerManager
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import com.ss.android.application.app.core.AppSettingsManager
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import java.util.concurrent.ConcurrentHashMap

/**
 * The home tab's feed page gets, from its impression component, the impression manager and the
 * category's impression group that its card binders bind each card's impressions with. A sandbox of
 * its own: another test registers a feed fragment factory of its own.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplicationTest.StartupApplication::class, instrumentedPackages = ["com.ss.android.buzz.feed.impression"])
class FeedImpressionInnerComponentTest {
    companion object {
        private lateinit var server: StubServerFixture

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // joinToString with its default ", " separator builds 60 cell objects, ids 1 to 60
            // titled "Story 1" to "Story 60", so the 60 the second test waits for is the whole
            // page.
            server = StubServerFixture.start(0, "{\"page_size\": 60, \"feed\": {\"0\": ["
                + (1..60).joinToString { "{\"cell_type\": 1, \"list_style\": 0, \"id\": $it, \"title\": \"Story $it\"}" } + "]}}")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.close()
        }
    }

    @Test
    fun feedPageContextHoldsTheImpressionManagerAndTheCategoryGroup() {
        AppInit.init(RuntimeEnvironment.getApplication())
        // The "video_fragment_category" value "0" is the category the assertions below expect as
        // the group's sourceId and category_name, and the key of the stub server's feed map; the
        // cast throws if the factory returns any other fragment type.
        val fragment = FeedFragmentFactory2.createFragment(
            null, Bundle().apply { putString("video_fragment_category", "0") }, "", FeedType.CONFIGURABLE_FEED
        ) as MainFeedFragment
        // setup() takes the activity to its resumed state, and commitNow attaches the fragment at
        // once, so its feed context is filled before the next lines read it.
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        controller.get().supportFragmentManager.beginTransaction()
            .add(android.R.id.content, fragment).commitNow()

        // Read as FeedImpressionItemViewBinderV2 reads them: both throw while unset.
        assertNotNull(fragment.feedContext.impressionManager)
        val group = fragment.feedContext.impressionGroup
        assertEquals(1, group.source)
        assertEquals("0", group.sourceId)
        assertEquals("0", group.extra.getString("category_name"))

        // Leaving and coming back pauses and resumes the page's showings without failing.
        controller.pause().resume()
        // Teardown follows the lifecycle order, pause, then stop, then destroy, so the page's
        // components see each step.
        controller.pause().stop().destroy()
    }

    @Test
    fun scrollingTheFeedReportsItsFrameRate() {
        AppInit.init(RuntimeEnvironment.getApplication())
        // These statics get the same application before the fragment exists, so code that reads
        // them while the fragment is created or started finds it set.
        ArticleBaseBuildConfig.sApplication = RuntimeEnvironment.getApplication()
        GlobalState.application = RuntimeEnvironment.getApplication()
        // The settings the app creates on its Application, which FeedLaunchCard reads the current page from.
        AppSettingsManager.instance = AppSettingsManager(RuntimeEnvironment.getApplication())
        // A concurrent map lets the listener write from whatever thread the tracker calls it on
        // while the test thread polls; a later "feed_fps" event replaces an earlier one under the
        // same key.
        val received = ConcurrentHashMap<String, JSONObject>()
        val listener = TrackerManager.EventListener { name, json -> if (name == "feed_fps") received[name] = json }
        TrackerManager.getInstance().addEventListener(listener)
        // The finally block removes the listener from the tracker singleton even when an assertion
        // fails, so it cannot outlive this test.
        try {
            val fragment = FeedFragmentFactory2.createFragment(
                null, Bundle().apply { putString("video_fragment_category", "0") }, "", FeedType.CONFIGURABLE_FEED
            ) as MainFeedFragment
            val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
            controller.get().supportFragmentManager.beginTransaction()
                .add(android.R.id.content, fragment).commitNow()
            // The page's first refresh brings a list long enough to scroll.
            val list = fragment.feedRecView!!
            // Waits up to 20 seconds of wall time; if the count never reaches 60, the loop ends
            // quietly and the scroll runs on whatever has loaded.
            val loaded = System.currentTimeMillis() + 20_000
            while (list.adapter!!.itemCount < 60 && System.currentTimeMillis() < loaded) {
                // Idling the main looper runs posted work such as the adapter update, and the
                // short sleep gives the request's background threads time to answer.
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            // An exact 480 by 800 measure and layout gives the list a real viewport, so the 3000
            // pixel scroll has somewhere to move.
            list.measure(
                android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(800, android.view.View.MeasureSpec.EXACTLY)
            )
            list.layout(0, 0, 480, 800)

            // A fling's frames are traced until the list comes to rest.
            list.smoothScrollBy(0, 3000)
            val deadline = System.currentTimeMillis() + 10_000
            while (received["feed_fps"] == null && System.currentTimeMillis() < deadline) {
                // idleFor advances the main looper's clock by 100 ms on each pass, so the smooth
                // scroll's animation frames run; the 10 second deadline is wall time.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(10)
            }
            // The elvis throw makes a missing event fail with a clear message, not a null pointer
            // error.
            val event = received["feed_fps"] ?: throw AssertionError("no feed_fps event")
            assertEquals("0", event.getString("category_name"))
            assertEquals("MainFeedFragment", event.getString("fragment_name"))
            // The fps must lie in the closed range 1.0 to 60.0.
            assertTrue(event.getDouble("fps") in 1.0..60.0)
            controller.pause().stop().destroy()
        } finally {
            // Removal runs whether or not the test passed.
            TrackerManager.getInstance().removeEventListener(listener)
        }
    }
}
