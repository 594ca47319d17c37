/*
 * Routes //buzz/topic/hotwords from a host and checks that the started intent targets
 * TrendsListActivity, then builds that activity. It waits until both server trends are shown,
 * finds the row of the first trend and checks its rank. Clicking the row must start the topic page
 * with the id taken from the trend's link. Of the two stub trends, only the first has a link.
 */
package com.bytedance.i18n.business.trends.list

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.business.trends.list.ui.TrendsListView
import com.bytedance.i18n.router.openUrl
import host.views
import host.waitFor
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
 * The trends list page (route //buzz/topic/hotwords) lists the stub server's trends, ranked; a
 * tapped trend opens its link, the topic page. A sandbox of its own keeps the URL classes
 * unloaded until the server's base is set.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.bytedance.i18n.business.trends.list.sandbox"])
class TrendsListTest {
    companion object {
        private lateinit var server: StubServerFixture

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubServerFixture.start(0, """{"hot_words": {"trends": [
                {"text": "street food jakarta", "id": 401, "heat": 5200, "link": "//supertopic/browser?topic_id=301"},
                {"text": "train tickets", "id": 402, "heat": 3100}]}}""")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.close()
    }

    /**
     * Collects only shown TextViews, so hidden text in a row does not count.
     */
    private fun texts(view: View): List<String> =
        views(view).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }

    @Test
    fun routeListsTheServersTrendsAndATrendOpensItsTopic() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        openUrl("//buzz/topic/hotwords", host, Bundle())
        val intent = shadowOf(host).nextStartedActivity
        // The route must resolve to the trends list activity before the page is built from the
        // same intent.
        assertEquals(TrendsListActivity::class.java.name, intent.component!!.className)
        val page = Robolectric.buildActivity(TrendsListActivity::class.java, intent).setup().get()
        val root = page.window.decorView
        waitFor("the server's trends") { texts(root).containsAll(listOf("street food jakarta", "train tickets")) }
        // single() requires exactly one list row containing the first trend's text.
        val first = views(root).filterIsInstance<TrendsListView>().single { texts(it).contains("street food jakarta") }
        // Exactly one shown text in that row is "1", the first trend's rank.
        assertEquals(listOf("1"), texts(first).filter { it == "1" })
        first.performClick()
        // The topic page may be started from the application or from the list page, so both
        // shadows are checked.
        val topic = waitFor { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: shadowOf(page).nextStartedActivity }
        assertEquals("com.ss.android.dynamic.supertopic.topicdetail.SuperTopicDetailActivity", topic.component!!.className)
        // topic_id comes from the link's query, 301, not from the trend's own id 401; toString()
        // lets the check pass whether the extra is a string or a number.
        assertEquals("301", topic.extras!!.get("topic_id").toString())
    }
}
