/*
 * Checks that opening a single video from its media model leads to the vertical immersive
 * activity, and that the page's first list shows the stub server's stream. The test first calls
 * navigateToImmersiveVideo from a plain host activity and reads back the intent it started. It
 * then builds the vertical activity from that same intent, so every extra set during navigation,
 * category "0" included, reaches the page. Once the feed fragment's adapter has items, the list is
 * laid out by hand and its first card's title is compared with the server's cell.
 */
package com.ss.android.buzz.immersive

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.buzz.section.mediacover.model.VideoMediaModel
import com.ss.android.buzz.util.extensions.navigateToImmersiveVideo
import com.ss.android.framework.AppInit
import com.ss.android.framework.statistic.EventParamHelper
import id.co.quavinia.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServerFixture

/**
 * A sandbox of its own (the extra instrumented package): the app starts there with this test's
 * server as its API base.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ss.android.buzz.immersive.vertical"])
class BuzzImmersiveVerticalActivityTest {
    companion object {
        private lateinit var server: StubServerFixture

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // A single cell whose id 7 and title match the article built in the test.
            server = StubServerFixture.start(0, "{\"feed\": {\"0\": [{\"cell_type\": 1, \"id\": 7, \"title\": \"First video\"}]}}")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.close()
        }
    }

    @Test
    fun aSingleVideoOpensTheVerticalFeedWhoseFirstPageListsTheStream() {
        val app = RuntimeEnvironment.getApplication()
        AppInit.init(app)
        GlobalState.application = app
        // a tap on a single video's cover, as its presenter opens the immersive page
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The group id matches the cell's id 7, and the title matches the cell's title.
        val article = ArticleModel().apply { groupId = 7; title = "First video" }
        VideoMediaModel(null, 7, 7, null, null, "3", article, false)
            .navigateToImmersiveVideo(host, true, EventParamHelper(null as EventParamHelper?)) {
                withParam("category_name", "0")
            }
        // The start is read from the application's shadow; its component must name the vertical
        // activity.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(BuzzImmersiveVerticalActivity::class.java.name, intent.component!!.className)

        val page = Robolectric.buildActivity(BuzzImmersiveVerticalActivity::class.java, intent).setup().get()
        val pager = page.findViewById<ViewPager>(R.id.view_pager)!!
        // The pager must open on its first page.
        assertEquals(0, pager.currentItem)
        val feed = page.supportFragmentManager.fragments.filterIsInstance<MainFeedFragment>().single()
        assertEquals("0", feed.getCategory())
        val list = feed.feedRecView!!
        // Polls for up to 20 s, running the main looper's work each round, until the adapter holds
        // an item.
        val deadline = System.currentTimeMillis() + 20_000
        while (list.adapter!!.itemCount == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        list.measure(0, 0)
        // A 2000-tall box leaves room to bind the first card, so getChildAt(0) finds it.
        list.layout(0, 0, 320, 2000)
        assertEquals("First video", list.getChildAt(0).findViewById<TextView>(R.id.tv_title)!!.text.toString())
    }
}
