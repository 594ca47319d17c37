/*
 * Opens a topic page by its search data and idles for 4 s, then walks the fragment tree to the
 * single MainFeedFragment of its tab. Stub topics 302 and 304 share one Popular tab on category
 * 392, whose feed holds one card of topic 302. The tests check the empty state, cards injected
 * through CardListEvent, and a feed under an unknown action bar style. Global state changed by a
 * test is restored in a finally block.
 */
package com.bytedance.i18n.business.topic.general.impl.feed

import host.views
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.bytedance.i18n.android.feed.engine.model.FeedCard
import com.bytedance.i18n.android.jigsaw.engine.transformer.parser.CardTransformHelper
import com.bytedance.i18n.router.openUrl
import com.google.gson.JsonParser
import com.ss.android.buzz.BuzzSettings
import com.ss.android.buzz.eventbus.BuzzFeedCard
import com.ss.android.buzz.eventbus.CardListEvent
import com.ss.android.buzz.eventbus.LocalDataType
import com.ss.android.buzz.feed.framework.FeedPageTests
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.buzz.util.SessionTimestamp
import com.ss.android.dynamic.supertopic.topicdetail.SuperTopicDetailActivity
import com.ss.android.uilib.feed.SwipeRefreshLayoutCustom
import id.co.quavinia.R
import java.time.Duration
import org.greenrobot.eventbus.EventBus
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServerFixture

/**
 * A topic tab's feed names the topic feed component (BuzzTopicDetailComponentV2): its empty state and
 * pull-to-refresh are the topic's, and a post just sent in the topic goes into its "Popular" feed
 * without the cards of other topics.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.bytedance.i18n.business.topic.general"]) // own sandbox
class TopicFeedComponentTest {
    companion object {
        private lateinit var server: StubServerFixture

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Both topics reuse this one-tab list, so each page's feed asks for category 392.
            val tabs = "\"stream_tab_list\": [{\"tab_name\": \"Popular\", \"category\": \"392\", \"category_alias\": \"392\", \"sort_type\": \"0\"}]"
            server = StubServerFixture.start(0, "{\"topics\": [{\"id\": 302, \"name\": \"Hawker stalls\", \"topic_type\": 0, " +
                "\"status\": 1, \"search_data\": \"hawker\", $tabs}, {\"id\": 304, \"name\": \"Quiet corner\", \"topic_type\": 0, " +
                "\"status\": 1, \"search_data\": \"quiet\", $tabs}], \"feed\": {\"392\": [{\"cell_type\": 1, \"list_style\": 0, " +
                "\"id\": 1302, \"group_id\": 1302, \"title\": \"Satay at dusk\", \"super_group\": {\"id\": 302, \"name\": \"Hawker stalls\"}}]}}")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.close()
        }
    }

    /**
     * Depth-first: each fragment, then all fragments under its child manager, so feed fragments
     * nested inside tabs are found.
     */
    private fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    private fun openTopicFeed(searchData: String): MainFeedFragment {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        openUrl("//supertopic/browser", host) { putString("extra_search_data", searchData) }
        val page = Robolectric.buildActivity(SuperTopicDetailActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // Always runs the full 4 s, alternating 50 ms of looper time with 50 ms of real sleep so
        // background work can post its results back; it never exits early.
        val end = System.currentTimeMillis() + 4000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
        // single() throws if no feed fragment or more than one is found.
        return fragments(page.supportFragmentManager).filterIsInstance<MainFeedFragment>().single()
    }

    @Test
    fun anEmptyTopicTabShowsTheTopicsEmptyTextWithoutItsOwnPullToRefresh() {
        val root = openTopicFeed("quiet").requireView()
        val empty = root.findViewById<View>(R.id.empty_layout)!!
        assertEquals(View.VISIBLE, empty.visibility)
        // The empty layout holds exactly one TextView, and its text is the topic's empty message.
        assertEquals(listOf("No posts in this topic yet"), views(empty).filterIsInstance<TextView>().map { it.text.toString() })
        // The feed's own pull-to-refresh is disabled in the topic tab.
        assertFalse(root.findViewById<SwipeRefreshLayoutCustom>(R.id.article_list_refresh_layout)!!.isEnabled)
    }

    @Test
    fun aPostSentInTheTopicGoesIntoItsFeedWithoutOtherTopicsCards() {
        val list = openTopicFeed("hawker").feedRecView!!
        assertEquals(listOf("Satay at dusk"), FeedPageTests.waitForTitles(list, 1))
        // Builds a card JSON with the given topic as super_group and turns it into one FeedCard
        // with CardTransformHelper. The FeedCard is then wrapped as a BuzzFeedCard for category
        // 392.
        fun card(id: Int, title: String, topic: Int) = BuzzFeedCard(CardTransformHelper.transform(JsonParser.parseString("{\"cell_type\": 1, " +
            "\"list_style\": 0, \"id\": $id, \"group_id\": $id, \"title\": \"$title\", \"super_group\": {\"id\": $topic}}").asJsonObject,
            null, "test").single() as FeedCard, listOf("392"))
        // The topic page marks an upload sent from it with the topic's id.
        SessionTimestamp.updateSessionTimestamp(302)
        try {
            // One card for topic 302 and one for topic 999 are posted together as UGC data at
            // position 0.
            EventBus.getDefault().post(CardListEvent(listOf(card(1401, "Fresh satay", 302), card(1402, "Elsewhere", 999)), 0, LocalDataType.UGC, null))
            // The new 302 card comes first, ahead of the server's card, and "Elsewhere" for topic
            // 999 is absent.
            assertEquals(listOf("Fresh satay", "Satay at dusk"), FeedPageTests.waitForTitles(list, 2))
        } finally {
            // Resets the mark to 0 even when the assertion fails, so later tests start unmarked.
            SessionTimestamp.updateSessionTimestamp(0)
        }
    }

    @Test
    fun aTopicTabWithAnActionBarStyleTheAppDoesNotKnowStillShowsItsFeed() {
        // Maps the style key "V9" to category 392, the topic tab's category.
        BuzzSettings.buzzActionBarStyleConfig.setValue(BuzzSettings.ActionBarStyleConfig().apply { categoryStyle = hashMapOf("V9" to listOf("392")) })
        try {
            assertEquals(listOf("Satay at dusk"), FeedPageTests.waitForTitles(openTopicFeed("hawker").feedRecView!!, 1))
        } finally {
            // Restores the default config whether or not the assertion passed.
            BuzzSettings.buzzActionBarStyleConfig.setValue(BuzzSettings.ActionBarStyleConfig())
        }
    }
}
