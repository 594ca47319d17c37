/*
 * Opens HashtagDetailActivity for hashtag 301 against a StubServerFixture that serves one topic
 * and two feed lists. It waits for the page's shown texts to include the topic's head and the
 * first feed's posts. It then clicks the second tab, checks that the pager moves to it, and waits
 * for the other feed's post. The server is started once before the class's tests and closed after
 * them.
 */
package com.ss.android.application.app.opinions.hashtag

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.ss.android.application.app.opinions.hashtag.view.HashtagTabLayout
import host.views
import host.waitFor
import id.co.quavinia.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.StubServerFixture

/**
 * The hashtag page opened with a hashtag id shows the server's hashtag as its head and the
 * hashtag's posts in its tabs; a tapped tab shows that feed. A sandbox of its own keeps the URL
 * classes unloaded until the server's base is set.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ss.android.application.app.opinions.hashtag.sandbox"])
class HashtagDetailTest {
    companion object {
        private lateinit var server: StubServerFixture

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Builds one feed item as JSON with the same number for id and group_id, and points
            // its super_group at topic 301, the hashtag the page opens.
            val post = { id: Int, title: String -> """{"cell_type": 1, "list_style": 0, "id": $id, "group_id": $id, "title": "$title", "super_group": {"id": 301}}""" }
            // Feed lists are keyed "545" and "520"; the test expects the first tab to show the two
            // 545 posts and the second tab the single 520 post.
            server = StubServerFixture.start(0, """{"topics": [{"id": 301, "name": "Street food",
                "description": "Stalls and carts.", "follower_count": 42, "talk_count": 7}],
                "feed": {"545": [${post(5451, "Satay at the corner stall")}, ${post(5452, "Martabak after midnight")}],
                "520": [${post(5201, "Es cendol in the rain")}]}}""")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.close()
    }

    /**
     * Collects the text of each shown TextView found by the views helper, so a text counts only
     * once it is actually visible.
     */
    private fun texts(view: View): List<String> =
        views(view).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }

    @Test
    fun hashtagShowsItsHeadAndItsFeedsInTabs() {
        // forum_id is passed as the string "301", matching the topic id in the stub data.
        val intent = Intent(RuntimeEnvironment.getApplication(), HashtagDetailActivity::class.java).putExtra("forum_id", "301")
        val page = Robolectric.buildActivity(HashtagDetailActivity::class.java, intent).setup().get()
        val root = page.window.decorView
        waitFor("the hashtag's head and its popular posts") {
            // The expected strings follow the page's own formatting: the name with a leading #,
            // and the follower and talk counts as bare numbers.
            texts(root).containsAll(listOf("#Street food", "42", "7", "Stalls and carts.", "Satay at the corner stall", "Martabak after midnight"))
        }
        val tabs = root.findViewById<HashtagTabLayout>(R.id.hashtag_detail_tab)!!
        // Clicking the tab's own view checks that the tab layout drives the pager; the pager's
        // current item is checked at once, while the feed text is waited for because it loads
        // later.
        tabs.getTabAt(1)!!.view.performClick()
        assertEquals(1, root.findViewById<ViewPager>(R.id.hashtag_detail_pager)!!.currentItem)
        waitFor("the latest posts") { texts(root).contains("Es cendol in the rain") }
    }
}
