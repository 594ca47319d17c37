/*
 * Runs the test feed page end to end under Robolectric. A server fixture is started with one card
 * in category "0", and the app-wide Application holders and the settings manager are set before
 * the page exists. TestFeedActivity is then built with an empty TestFeedConfig. The test checks
 * three things: the hosted fragment is the popular test feed, it is bound to category "0" with the
 * all_cards engine parameter, and its list, once filled and laid out, shows the server's card
 * title. The server is closed in finally, so a failed assertion does not leave it running.
 */
package com.ss.android.buzz.feed.testchannel

import com.bytedance.i18n.business.framework.legacy.service.config.ArticleBaseBuildConfig
import com.ss.android.application.app.core.BaseApplicationTest
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.buzz.feed.testchannel.popular.PopularFeedTestFragment
import com.ss.android.framework.AppInit
import id.co.quavinia.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import com.ss.android.application.app.core.AppSettingsManager
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServerFixture

/**
 * A sandbox of its own (the extra instrumented package), so the URL classes load with this
 * test's server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplicationTest.StartupApplication::class, instrumentedPackages = ["com.ss.android.buzz.feed.testchannel"])
class TestFeedActivityTest {
    @Test
    fun testFeedPageListsTheAllCardsStreamOfTheMainCategory() {
        val server = StubServerFixture.start(0, "{\"feed\": {\"0\": [{\"cell_type\": 1, \"id\": 7, \"title\": \"Every card\"}]}}")
        // What the app's start does: the Application under its callers' names (AppInit, and
        // GlobalState as LegacyInitService sets it).
        AppInit.init(RuntimeEnvironment.getApplication())
        ArticleBaseBuildConfig.sApplication = RuntimeEnvironment.getApplication()
        GlobalState.application = RuntimeEnvironment.getApplication()
        // The settings the app creates on its Application, which FeedLaunchCard reads the current page from.
        AppSettingsManager.instance = AppSettingsManager(RuntimeEnvironment.getApplication())
        try {
            val intent = Intent(RuntimeEnvironment.getApplication(), TestFeedActivity::class.java)
                .putExtra("config", TestFeedConfig("", "", ""))
            // setup() carries the activity through create, start and resume, so the fragment can
            // be looked up in its container right after.
            val controller = Robolectric.buildActivity(TestFeedActivity::class.java, intent).setup()
            val fragment = controller.get().supportFragmentManager.findFragmentById(R.id.fragment_container)
            assertTrue(fragment is PopularFeedTestFragment)
            val feed = fragment as MainFeedFragment
            assertEquals("0", feed.getCategory())
            assertEquals("all_cards", feed.requestParams!!.engineParam!!.categoryParameter)

            val list = feed.feedRecView!!
            val deadline = System.currentTimeMillis() + 20_000
            // Loading happens off the test thread, so the loop alternates between running posted
            // main-looper tasks and sleeping 20 ms, and gives up after 20 seconds. A timeout is
            // not reported here; it shows up in the item count assertion below as a wrong count.
            while (list.adapter!!.itemCount == 0 && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            // Without a measure and layout pass the RecyclerView has no child views, and
            // getChildAt(0) below would find nothing. A height of 2000 pixels leaves room for both
            // rows.
            list.measure(0, 0)
            list.layout(0, 0, 320, 2000)
            // The card and the load footer.
            assertEquals(2, list.adapter!!.itemCount)
            assertEquals("Every card", list.getChildAt(0).findViewById<TextView>(R.id.tv_title)!!.text.toString())
        } finally {
            server.close()
        }
    }
}
