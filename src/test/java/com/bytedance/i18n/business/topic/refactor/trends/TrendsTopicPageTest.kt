/*
 * Routes to topic 303 with the id in the URL's query and builds the started page. It waits for the
 * trends header, then reads the rank badge, description, search bar and UGC bar prompt. Finally it
 * clicks the UGC bar and checks the post page it starts. The stub server returns one type 3 topic
 * with rank 2 and one Popular tab on category 393.
 */
package com.bytedance.i18n.business.topic.refactor.trends

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.router.openUrl
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.dynamic.supertopic.topicdetail.SuperTopicDetailActivity
import host.views
import host.waitFor
import id.co.quavinia.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
 * A trend's link opens the topic page; a trends topic (topic_type 3) gets the trends header (name,
 * rank badge, counts, description) and widgets (search bar, UGC bar), and the UGC bar starts a post.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.bytedance.i18n.business.topic.refactor.trends.sandbox"])
class TrendsTopicPageTest {
    companion object {
        private lateinit var server: StubServerFixture

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubServerFixture.start(0, """{"topics": [{"id": 303, "name": "Train tickets",
                "description": "Homecoming tickets.", "views_count": 3100, "talk_count": 2, "topic_type": 3, "status": 1,
                "trend_info": {"type": 0, "rank": 2}, "stream_tab_list": [{"tab_name": "Popular", "category": "393",
                "category_alias": "393", "sort_type": "0"}]}],
                "feed": {"393": [{"cell_type": 1, "list_style": 0, "id": 3931, "group_id": 3931, "title": "Queueing for the train"}]}}""")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.close()
    }

    /**
     * Returns the text of the single shown view with this id; null when none or several are shown,
     * so views hidden by any ancestor don't count.
     */
    private fun text(root: View, id: Int) = views(root).filter { it.id == id && it.isShown }.map { (it as TextView).text.toString() }.singleOrNull()

    @Test
    fun aTrendOpensItsTrendsTopicPage() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        assertTrue(openUrl("//supertopic/browser?topic_id=303", host))
        val page = Robolectric.buildActivity(SuperTopicDetailActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val root = page.window.decorView
        // Polls until the header shows the name prefixed with "#".
        waitFor("the trends header") { text(root, R.id.trends_topic_name0) == "#Train tickets" }
        // Rank 2 in trend_info gives the badge "No. 2 in trends".
        assertEquals("No. 2 in trends", text(root, R.id.tv_trend_tag_desc))
        assertEquals("Homecoming tickets.", text(root, R.id.trends_details))
        // Uses single() without the isShown filter, so exactly one search_edit_text view may exist
        // in the whole tree; it holds the name prefixed with "#".
        assertEquals("#Train tickets", views(root).filter { it.id == R.id.search_edit_text }.map { (it as TextView).text.toString() }.single())
        assertEquals("Be the first to post", text(root, R.id.post_to_dis))

        views(root).single { it.id == R.id.ugc_bar }.performClick()
        // The post page may be started from the application or from the page, so both shadows are
        // checked and the first non-null intent is taken.
        val ugc = waitFor { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: shadowOf(page).nextStartedActivity }
        assertEquals("com.bytedance.i18n.ugc.entrance.impl.view.UgcPagerEntranceActivity", ugc.component!!.className)
        // The trace params name the trends topic's UGC bar as the entry.
        assertEquals("hot_topic_bar", (ugc.extras!!.get("trace_params") as UgcTraceParams).enterFrom)
    }
}
