package com.bytedance.i18n.business.trends.related

import android.content.Intent
import android.view.View
import android.widget.TextView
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
 * The related trending page lists a module's related topics from the stub server, page by page
 * until the server has no more (an answered topic with who answered it); a tapped topic opens its
 * link. A sandbox of its own keeps the URL classes unloaded until the server's base is set.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.bytedance.i18n.business.trends.related.sandbox"])
class RelatedTrendingTest {
    companion object {
        private lateinit var server: StubServerFixture

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubServerFixture.start(0, """{"related_topics": {"501": [
                {"id": 301, "name": "Street food", "link": "//supertopic/browser?topic_id=301", "inner_forum_type": 0, "views_count": 1200},
                {"id": 302, "name": "Trains", "inner_forum_type": 3, "talk_count": 12, "answered_user_name": "Budi"}]}}""")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.close()
    }

    private fun texts(view: View): List<String> =
        views(view).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }

    @Test
    fun moduleListsItsRelatedTopicsAndATopicOpensItsPage() {
        val intent = Intent(RuntimeEnvironment.getApplication(), BuzzRelatedTrendingActivity::class.java)
            .putExtra("module_id", "501").putExtra("module_type", "1").putExtra("module_title", "Related to street food")
        val page = Robolectric.buildActivity(BuzzRelatedTrendingActivity::class.java, intent).setup().get()
        val root = page.window.decorView
        waitFor("the related topics") {
            texts(root).containsAll(listOf("Related to street food", "Street food", "1.2K views", "Trains", "Budi"))
        }
        views(root).filterIsInstance<RelatedItemView>().single { texts(it).contains("Street food") }.performClick()
        val topic = waitFor { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: shadowOf(page).nextStartedActivity }
        assertEquals("com.ss.android.dynamic.supertopic.topicdetail.SuperTopicDetailActivity", topic.component!!.className)
    }
}
