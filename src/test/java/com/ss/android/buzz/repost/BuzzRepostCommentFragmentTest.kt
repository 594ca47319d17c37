/*
 * Serves two reposts keyed under post id 1001 and attaches the repost fragment to a bare activity,
 * with that post id and author id 100. It waits until both repost texts and both user names are
 * shown. The second repost's user id equals the author id, so exactly one shown tag view is
 * expected, and its text must equal the string resource rj.
 */
package com.ss.android.buzz.repost

import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import host.views
import host.waitFor
import id.co.quavinia.R
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.StubServerFixture

/**
 * A post's repost list shows the reposts the server has for it, the post's author tagged.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ss.android.buzz.repost.sandbox"]) // own sandbox
class BuzzRepostCommentFragmentTest {
    companion object {
        private lateinit var server: StubServerFixture

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // The reposts map key 1001 must match the extra_id argument given to the fragment
            // below. Only the second repost's user, id 100, matches extra_author_id.
            server = StubServerFixture.start(18438, "{\"reposts\": {\"1001\": [" +
                "{\"id\": 5101, \"group_id\": 5101, \"item_id\": 5101, \"content\": \"Worth reading\", \"create_time\": 1766100000, " +
                "\"user\": {\"user_id\": 101, \"name\": \"Budi Santoso\"}}, " +
                "{\"id\": 5102, \"group_id\": 5102, \"item_id\": 5102, \"content\": \"Sharing this\", \"create_time\": 1766000000, " +
                "\"user\": {\"user_id\": 100, \"name\": \"Ayu Lestari\"}}]}}")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.close()
        }
    }

    @Test
    fun listsThePostsReposts() {
        val page = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = BuzzRepostCommentFragment().apply {
            arguments = Bundle().apply {
                putLong("extra_id", 1001L)
                putLong("extra_author_id", 100L)
            }
        }
        // commitNow attaches the fragment synchronously, so its views exist before the polling
        // below starts.
        page.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        fun shown() = views(page.window.decorView).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }
        waitFor("the reposts") { shown().containsAll(listOf("Worth reading", "Sharing this", "Budi Santoso", "Ayu Lestari")) }
        val tags = views(page.window.decorView).filter { it.id == R.id.ss_tag && it.isShown }
        // The check counts shown tag views across the whole window. Repost user 101 must get none
        // and user 100, the author, exactly one.
        assert(tags.size == 1 && (tags.single() as TextView).text == page.getString(R.string.rj))
    }
}
