/*
 * Goes from the privacy settings page to the comment filter page and back, with the stub server
 * holding one privacy item of type 401 with the keyword spoiler. The filter page shows an empty
 * entry field followed by the server's keyword. Text typed into the empty field is sent when the
 * page is left. The test then reads the server's list to see the new keyword stored trimmed and
 * ahead of the old one.
 */
package com.ss.android.buzz.privacy

import host.runFor
import host.views
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.buzz.privacy.ui.BuzzPrivacySettingActivity
import com.ss.android.buzz.privacy.ui.PrivacyCommentFilterActivity
import java.net.URL
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServerFixture

/**
 * The privacy page's comment filter row opens the filter page, which shows the keywords from the
 * stub server; a keyword added there is sent when the page is left.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ss.android.buzz.privacy.filter"]) // own sandbox
class PrivacyCommentFilterPageTest {
    companion object {
        private lateinit var server: StubServerFixture

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubServerFixture.start(0, "{\"privacy\": [{\"key\": 3, \"type\": 401, \"title\": \"Filter comments\", " +
                "\"enabled\": true, \"keywords\": [\"spoiler\"]}]}")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.close()
        }
    }

    @Test
    fun theFilterRowShowsTheServerKeywordsAndSendsAnAddedOne() {
        val privacy = Robolectric.buildActivity(BuzzPrivacySettingActivity::class.java).setup().get()
        // runFor(1500) gives the page time to load its items from the server before its views are
        // searched.
        runFor(1500)
        var row = views(privacy.window.decorView).single { (it as? TextView)?.text == "Filter comments" }
        // Climbs from the title text up to the view whose parent is the RecyclerView, the row that
        // takes the click.
        while ((row.parent as View) !is RecyclerView) row = row.parent as View
        row.performClick()
        val intent = shadowOf(privacy).nextStartedActivity
        assertEquals(PrivacyCommentFilterActivity::class.java.name, intent.component?.className)

        val page = Robolectric.buildActivity(PrivacyCommentFilterActivity::class.java, intent).setup().get()
        runFor(1500)
        val edits = views(page.window.decorView).filterIsInstance<EditText>()
        assertEquals(listOf("", "spoiler"), edits.map { it.text.toString() })

        // The keyword is padded with spaces, and the check below expects the server to hold spam
        // without them, listed before spoiler.
        edits[0].setText(" spam ")
        page.onBackPressed()
        runFor(1500)
        val list = URL("http://localhost:${server.port()}/api/v1/user/privacy/get_list").readText()
        assertTrue(list, list.contains("\"keywords\":[\"spam\",\"spoiler\"]"))
    }
}
