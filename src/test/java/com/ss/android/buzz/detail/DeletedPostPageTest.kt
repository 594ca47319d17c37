/*
 * Starts one stub server for the whole class, serving a single feed entry for post 62 that carries
 * delete 1. The test caches a complete local copy of post 62 with no delete field. It launches the
 * detail page for that id and polls the main looper until the delete view shows or eight seconds
 * pass. The only source of the deleted state is therefore the server's answer.
 */
package com.ss.android.buzz.detail

import android.content.Intent
import android.os.Looper
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.ss.android.buzz.ArticleCache
import com.ss.android.buzz.ArticleModel
import com.ss.android.framework.AppInit
import id.co.quavinia.R
import java.time.Duration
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
 * A post whose feed copy is whole, but which the server's info marks deleted: its page turns to
 * the deleted notice.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ss.android.buzz.detail.deleted"]) // own sandbox: the API base is read once
class DeletedPostPageTest {
    companion object {
        private lateinit var server: StubServerFixture

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Feed key "0" holds the one entry, and delete 1 on it is the mark the page has to act
            // on.
            server = StubServerFixture.start(0, "{\"feed\": {\"0\": [{\"group_id\": 62, \"content\": \"Market day\", \"delete\": 1}]}}")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.close()
    }

    @Test
    fun aPostTheServerMarksDeletedShowsTheDeletedNotice() {
        AppInit.init(RuntimeEnvironment.getApplication())
        GlobalState.application = RuntimeEnvironment.getApplication()
        // This cached copy has no delete field, so the page can only learn of the deletion from
        // the server.
        ArticleCache.cacheArticle(62L, ArticleModel.parse("{\"group_id\": 62, \"item_id\": 62, \"content\": \"Market day\"}"), true)
        val intent = Intent(RuntimeEnvironment.getApplication(), BuzzDetailContentActivity::class.java)
            .putExtra("group_id", 62L).putExtra("item_id", 62L)
        val page = Robolectric.buildActivity(BuzzDetailContentActivity::class.java, intent).setup().get()
        val notice = page.findViewById<DeleteView>(R.id.delete_view)!!
        // Each round advances the looper's clock by 100 ms and then sleeps 10 ms of real time so
        // the request can finish on its thread. The loop ends as soon as the notice shows.
        val end = System.currentTimeMillis() + 8000
        while (!notice.isShown && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
        // If the deadline passed first, the notice is still hidden and this assertion fails.
        assertTrue(notice.isShown)
        assertEquals("This post has been deleted", notice.text.toString())
    }
}
