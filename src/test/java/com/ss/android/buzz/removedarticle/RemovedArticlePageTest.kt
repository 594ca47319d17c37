/*
 * Serves one feed cell for group 63 flagged with delete 1, opens the removed-post page with that
 * id, and waits for the content view to fill. It then reads the content, author name and reason
 * views by their ids. The app is initialised and the global application is set before the activity
 * is built, so the page starts against an initialised app.
 */
package com.ss.android.buzz.removedarticle

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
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

/** A removed post's page fetches the post and shows the removal notice over its author and text. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ss.android.buzz.removedarticle"]) // own sandbox: the API base is read once
class RemovedArticlePageTest {
    companion object {
        private lateinit var server: StubServerFixture

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubServerFixture.start(0, "{\"feed\": {\"0\": [{\"group_id\": 63, \"title\": \"Old pier\", \"delete\": 1, \"author\": {\"user_id\": 7, \"name\": \"Sari\"}}]}}")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.close()
    }

    @Test
    fun aRemovedPostsPageShowsTheNoticeAndThePost() {
        // Both calls run before the activity is built and take the same Robolectric application.
        AppInit.init(RuntimeEnvironment.getApplication())
        GlobalState.application = RuntimeEnvironment.getApplication()
        val intent = Intent(RuntimeEnvironment.getApplication(), BuzzRemovedArticleDetailActivity::class.java)
            .putExtra("group_id", 63L).putExtra("item_id", 63L)
        val page = Robolectric.buildActivity(BuzzRemovedArticleDetailActivity::class.java, intent).setup().get()
        val content = page.findViewById<TextView>(R.id.content)!!
        // This is a bounded poll. Each round advances the paused main looper by 100 ms and sleeps
        // 10 ms so the fetch thread can post. The loop ends once the text is non-empty or after
        // 8000 ms, and a timeout then shows up as a failed equality rather than a hang.
        val end = System.currentTimeMillis() + 8000
        while (content.text.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
        assertEquals("Old pier", content.text.toString())
        assertEquals("Sari", page.findViewById<TextView>(R.id.author_name)!!.text.toString())
        // isShown holds only if the view and all its ancestors are visible, so the reason view
        // must be on screen, not merely present in the layout.
        assertTrue(page.findViewById<TextView>(R.id.tv_reason)!!.isShown)
    }
}
