/*
 * Checks the feed UI service in two ways. The first test starts the main activity against a stub
 * server and finds the home tab's MainFeedFragment. It waits until the adapter holds the two stub
 * items, lays the list out, and reads each row's title in order. The second calls FeedServiceImpl
 * directly. An H5 feed type yields a BuzzCommonH5TabFragment that keeps the given category_name,
 * and a configurable feed is recognised as the main feed type. Asking for MAIN_FEED itself throws
 * IllegalArgumentException.
 */
package com.bytedance.i18n.business.service.feed.ui

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bytedance.i18n.business.service.feed.FeedType
import com.bytedance.i18n.business.service.feed.core.FeedFragmentFactory
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.BuzzMainActivity
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.buzz.home.category.h5.BuzzCommonH5TabFragment
import id.co.quavinia.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServerFixture

/**
 * The URL classes read the API base once, when they load (the app's start already loads them): the
 * stub server is set before the Application starts, and the extra instrumented package gives this
 * test a sandbox of its own.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.bytedance.i18n.business.service.feed.ui"])
class FeedServiceImplTest {
    companion object {
        private lateinit var server: StubServerFixture

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Port 0 picks a free port. Channel "0" returns two items, whose titles the first test
            // expects in this order.
            server = StubServerFixture.start(0, ("{\"page_size\": 2, \"feed\": {\"0\": [{\"cell_type\": 1, \"id\": 1, \"title\": \"Morning news\"},"
                    + " {\"cell_type\": 1, \"id\": 2, \"title\": \"Match report\"}]}}"))
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.close()
        }
    }

    @Test
    fun homeTabListsTheStreamOfItsCategory() {
        val activity = Robolectric.buildActivity(BuzzMainActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The home tab is tagged in the holder's child manager with its tab id turned into a
        // string.
        val home = activity.supportFragmentManager.findFragmentById(R.id.buzz_holder_id)!!
            .childFragmentManager.findFragmentByTag(R.id.buzz_tab_id_home.toString())!!
        val feed = findFeed(home)
        assertTrue(ServiceFactory.getService(FeedFragmentFactory::class.java).isFeedType(feed, FeedType.MAIN_FEED))

        val list = feed.feedRecView!!
        val deadline = System.currentTimeMillis() + 20_000
        // Polls for up to 20 seconds for both items, idling the main looper and sleeping 20 ms per
        // round.
        while (list.adapter!!.itemCount < 2 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        // Measuring, then laying the list out in a 320 by 2000 box, gives both rows room to be
        // bound as children before they are read.
        list.measure(0, 0)
        list.layout(0, 0, 320, 2000)
        // Children without an R.id.tv_title view are dropped by mapNotNull. The result holds only
        // titled rows, in child order.
        val titles = (0 until list.childCount).mapNotNull {
            list.getChildAt(it).findViewById<TextView>(R.id.tv_title)?.text?.toString()
        }
        assertEquals(listOf("Morning news", "Match report"), titles)
    }

    @Test
    fun h5TabIsBuiltHereAndTheAbstractMainFeedIsRefused() {
        val service = FeedServiceImpl()
        val args = Bundle().apply { putString("category_name", "77") }
        val h5 = service.createFeedFragment(null, args, "", FeedType.CONFIGURABLE_H5_FEED)
        assertTrue(h5 is BuzzCommonH5TabFragment)
        // The fragment keeps the category_name it was given.
        assertEquals("77", h5.requireArguments().getString("category_name"))
        // The caller's bundle is copied, not handed on.
        assertTrue(h5.requireArguments() !== args)
        // CONFIGURABLE_FEED builds a fragment that isFeedType accepts as MAIN_FEED.
        assertTrue(service.isFeedType(service.createFeedFragment(null, Bundle(), "", FeedType.CONFIGURABLE_FEED), FeedType.MAIN_FEED))
        // MAIN_FEED cannot be built directly and is refused.
        assertThrows(IllegalArgumentException::class.java) {
            service.createFeedFragment(null, Bundle(), "", FeedType.MAIN_FEED)
        }
    }

    // The home tab's channel page holds the feed list the bound FeedFragmentFactory built.
    private fun findFeed(fragment: Fragment): MainFeedFragment {
        // Depth-first search: a failure inside a subtree becomes null via runCatching. If no
        // subtree holds the feed, first() throws.
        if (fragment is MainFeedFragment) return fragment
        return fragment.childFragmentManager.fragments.asSequence()
            .mapNotNull { runCatching { findFeed(it) }.getOrNull() }.first()
    }
}
