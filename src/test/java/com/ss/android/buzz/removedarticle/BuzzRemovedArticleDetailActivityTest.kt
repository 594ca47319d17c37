/*
 * Starts one stub server for the whole class, opens the removed-post page with the ids the served
 * feed uses, and pumps the main looper until the fetched title shows. It then checks the other
 * visible texts, taps back and waits for the page to finish. The server is closed once, after all
 * tests.
 */
package com.ss.android.buzz.removedarticle

import android.content.Intent
import android.view.View
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import host.views
import host.waitFor
import id.co.quavinia.R
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import server.StubServerFixture

/**
 * The removed post's page: it fetches the post by its ids and shows the removal notice, the
 * author and the post's text; its back button leaves.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ss.android.buzz.removedarticle.sandbox"]) // own sandbox: the URL classes read the stub server's base once
class BuzzRemovedArticleDetailActivityTest {
    companion object {
        private lateinit var server: StubServerFixture

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // The cell's group_id and id, 1501, are the same value the intent below carries in
            // both its group_id and item_id extras.
            server = StubServerFixture.start(0, "{\"feed\": {\"0\": [{\"cell_type\": 1, \"id\": 1501, " +
                "\"group_id\": 1501, \"title\": \"A story taken down\", " +
                "\"author\": {\"user_id\": 77, \"name\": \"Rina\"}}]}}")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.close()
        }
    }

    @Test
    fun showsTheRemovedPostWithTheNoticeAndGoesBack() {
        val intent = Intent(RuntimeEnvironment.getApplication(), BuzzRemovedArticleDetailActivity::class.java)
            .putExtra("group_id", 1501L).putExtra("item_id", 1501L)
        val page = Robolectric.buildActivity(BuzzRemovedArticleDetailActivity::class.java, intent).setup().get()
        val root = page.window.decorView
        // Only TextViews that are actually shown count, so texts in hidden views cannot satisfy
        // the checks.
        fun texts() = views(root).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }
        // Twenty rounds of idling the main looper with 100 ms sleeps give the background fetch
        // about two seconds to post its result before the polling wait begins.
        repeat(20) { ShadowLooper.idleMainLooper(); Thread.sleep(100) }
        waitFor("the post's text") { texts().any { it.contains("A story taken down") } }
        assertTrue(texts().contains(page.getString(R.string.g)))
        assertTrue(texts().contains("Rina"))
        // The non-null assertion fails the test at once if the layout has no back view, instead of
        // silently skipping the click.
        root.findViewById<View>(R.id.ic_back)!!.performClick()
        waitFor("the page to close") { page.isFinishing }
    }
}
