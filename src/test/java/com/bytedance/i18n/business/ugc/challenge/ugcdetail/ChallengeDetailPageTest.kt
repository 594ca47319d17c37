/*
 * Opens the challenge detail page for a song id and waits for the header and the entry list to
 * fill from the stub server. It then taps the floating button and checks the page it starts,
 * together with that page's trace parameters. The stub server runs for the whole class.
 */
package com.bytedance.i18n.business.ugc.challenge.ugcdetail

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.bytedance.i18n.ugc.entrance.impl.view.UgcPagerEntranceActivity
import com.ss.android.article.ugc.bean.UgcTraceParams
import host.idleFor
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServerFixture

/** The UGC challenge detail page: the song's header and entries from the server, its FAB opens the UGC entrance. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.bytedance.i18n.business.ugc.challenge.ugcdetail"]) // own sandbox
class ChallengeDetailPageTest {
    companion object {
        private lateinit var server: StubServerFixture

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // The song's id matches the id put in the intent. Its user count of 42 is what the
            // header shows as "42 participants", and the feed entry's title is the text the list
            // is waited for.
            server = StubServerFixture.start(0, "{\"challenge_songs\": [{\"id\": 801, \"name\": \"Morning rain\", " +
                "\"singer\": \"Rina\", \"user_count\": 42}], \"feed\": {\"524\": [" +
                "{\"cell_type\": 1, \"list_style\": 0, \"id\": 1801, \"group_id\": 1801, \"title\": \"Dancing to Morning rain\"}]}}")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.close()
        }
    }

    @Test
    fun aSongsPageShowsItsHeaderAndEntriesAndItsFabOpensTheUgcEntrance() {
        val intent = Intent(RuntimeEnvironment.getApplication(), BuzzUgcChallengeDetailActivity::class.java)
            .putExtra("type", "song").putExtra("id", 801L)
        val page = Robolectric.buildActivity(BuzzUgcChallengeDetailActivity::class.java, intent).setup().get()
        val header = page.findViewById<View>(R.id.ugc_header_view)!!
        // The header fills only after the server answers, so the title is polled, and the singer
        // and count are read once it is there.
        waitFor("the song's header") { header.findViewById<TextView>(R.id.tv_title)!!.text == "Morning rain" }
        assertEquals("Rina", header.findViewById<TextView>(R.id.tv_singer)!!.text.toString())
        assertEquals("42 participants", header.findViewById<TextView>(R.id.tv_views)!!.text.toString())
        waitFor("the song's entries") {
            views(page.window.decorView).any { it is TextView && it.text == "Dancing to Morning rain" }
        }

        page.findViewById<View>(R.id.ugc_shot_same_fab)!!.performClick()
        // Idles for 500 ms so that work the tap schedules can start the next page before that page
        // is read.
        idleFor(500)
        val entrance = shadowOf(page).nextStartedActivity!!
        assertEquals(UgcPagerEntranceActivity::class.java.name, entrance.component?.className)
        // The trace parameters name the page the entrance was opened from.
        assertEquals("music_aggregation_page", entrance.getParcelableExtra<UgcTraceParams>("trace_params")!!.enterFrom)
    }
}
