/*
 * Four cells of cell_type 102 are fed to the home feed through
 * BabeArticleNoImageCardTest.onHomeFeed, which waits for four cards; each list_style picks the row
 * kind, and the test reads each card's text views and clicks its links. Activities started by
 * clicks are read from the Robolectric shadow application.
 */
package com.ss.android.buzz.feed.group

import com.ss.android.application.app.core.BaseApplicationTest
import android.view.View
import com.ss.android.buzz.card.babe.articlecard.noimage.BabeArticleNoImageCardTest
import com.ss.android.buzz.view.RelatedTrendingView
import com.ss.android.dynamic.supertopic.topicdetail.SuperTopicDetailActivity
import com.ss.android.uilib.base.SSTextView
import host.views
import id.co.quavinia.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The home feed shows the stream's module rows (ModuleRowTransformer's cell type): the real-time
 * head's title, a module's head title and its tail's "more" button, which opens its link, and the
 * related-trending module with its head, its topics (each opening its link) and its tail.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplicationTest.StartupApplication::class, instrumentedPackages = ["com.ss.android.buzz.feed.group"])
class ModuleRowsFeedTest {
    /**
     * Styles 2, 0 and 1 carry their title, head and tail on the cell itself, while style 3 nests
     * head and tail under module_info and lists its topics beside it.
     */
    @Test
    fun homeFeedShowsTheStreamsModuleRows() = BabeArticleNoImageCardTest.onHomeFeed(
        "[{\"cell_type\": 102, \"list_style\": 2, \"id\": 1, \"title\": \"Just in\"}," +
            " {\"cell_type\": 102, \"list_style\": 0, \"id\": 2, \"head\": {\"title\": \"Street food\"}}," +
            " {\"cell_type\": 102, \"list_style\": 1, \"id\": 3, \"tail\": {\"more_button\": {\"title\": \"See all\"," +
            " \"open_url\": \"//supertopic/browser?topic_id=301\"}}}," +
            " {\"cell_type\": 102, \"list_style\": 3, \"id\": 4, \"module_info\": {\"module_type\": 2, \"head\": {\"title\": \"Related\"}," +
            " \"tail\": {\"more_button\": {\"title\": \"More trends\", \"open_url\": \"//supertopic/browser?topic_id=302\"}}}," +
            " \"topics\": [{\"id\": 301, \"name\": \"Satay\", \"follower_count\": 1200, \"link\": \"//supertopic/browser?topic_id=301\"}," +
            " {\"id\": 302, \"name\": \"Batik\", \"follower_count\": 1, \"link\": \"//supertopic/browser?topic_id=302\"}]}]", 4
    ) { _, cards ->
        fun text(view: View, id: Int) = view.findViewById<SSTextView>(id)!!.text.toString()
        assertEquals("Just in", text(cards[0], R.id.real_time_title))
        assertEquals("Street food", text(cards[1], R.id.status_text))
        assertEquals("See all", text(cards[2], R.id.tv_bottom_text))
        // nextStartedActivity takes this launch off the shadow's queue, so the later check sees
        // only the topic's launch.
        cards[2].findViewById<View>(R.id.rl_footer)!!.performClick()
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(SuperTopicDetailActivity::class.java.name, opened.component!!.className)

        val module = cards[3]
        assertEquals("Related", text(module, R.id.status_text))
        assertEquals("More trends", text(module, R.id.tv_bottom_text))
        // The topic rows are the RelatedTrendingView instances among the views host.views gives
        // for the module, here one per topic in input order.
        val topics = views(module).filterIsInstance<RelatedTrendingView>()
        assertEquals(listOf("Satay", "Batik"), topics.map { text(it, R.id.tv_topic_name) })
        // A count of 1200 shows as "1.2k followers" and a count of 1 as the singular "1 follower".
        assertEquals(listOf("1.2k followers", "1 follower"), topics.map { text(it, R.id.tv_views) })
        topics[1].performClick()
        val topic = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(SuperTopicDetailActivity::class.java.name, topic.component!!.className)
        // Batik's link carries topic_id=302, and the started activity carries it as its "topic_id"
        // extra.
        assertEquals("302", topic.extras!!.get("topic_id").toString())
    }
}
