/*
 * Opens BuzzStatusListActivity against a stub server, started once for the class, that holds two
 * status themes. It then reads every TextView under the window's decor view. It waits until the
 * second theme's title shows, checks the page title and the first theme, and checks that the text
 * right after the second title holds that theme's counts.
 */
package com.ss.android.buzz.statusList

import android.widget.TextView
import host.views
import host.waitFor
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.StubServerFixture

/**
 * The status page lists the server's status themes as cards with their counts.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ss.android.buzz.statusList"]) // own sandbox
class StatusListPageTest {
    companion object {
        /**
         * Shared by the class; started before any test and closed after all of them.
         */
        private lateinit var server: StubServerFixture

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Theme 302 has one follower, which is why the pattern below accepts follower with or
            // without an s.
            server = StubServerFixture.start(0, "{\"status_themes\": [" +
                "{\"id\": 301, \"topic_id\": 301, \"title\": \"Street food week\", \"follower_count\": 2300, \"post_count\": 41}, " +
                "{\"id\": 302, \"topic_id\": 302, \"title\": \"Morning football\", \"follower_count\": 1, \"post_count\": 7}]}")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.close()
        }
    }

    @Test
    fun theThemesAreShownWithTheirCounts() {
        val page = Robolectric.buildActivity(BuzzStatusListActivity::class.java).setup().get()
        // A lambda, so each call rereads the view tree in its current state.
        val texts = { views(page.window.decorView).mapNotNull { (it as? TextView)?.text?.toString() } }
        waitFor("the themes") { texts().contains("Morning football") }
        val shown = texts()
        assertTrue(shown.toString(), shown.containsAll(listOf("Status", "Street food week")))
        // Followers, four spaces, then posts.
        val counts = shown[shown.indexOf("Morning football") + 1]
        // matches needs the whole string: for theme 302 that is 1 follower or followers, four
        // spaces, then 7 posts, and nothing more.
        assertTrue(counts, Regex("1 followers?    7 posts").matches(counts))
    }
}
