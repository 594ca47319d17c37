/*
 * Opens the recent visitors page against a stub server whose visitors map keys profile uid 100 to
 * two visitors. The test waits until the rows are bound, then checks the first row's name and its
 * auth_info line. It then clicks that row's container and checks the recorded intent, which
 * targets the native profile page and carries the visitor's user_id. The server is shared by the
 * class: it starts once before the tests and is closed after them.
 */
package com.ss.android.buzz.profile.header.visits

import android.content.Intent
import android.view.View
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.ss.android.buzz.profile.BuzzNativeProfileActivity
import com.ss.android.buzz.profile.header.visits.binder.BuzzRecentVisitEntryView
import host.views
import host.waitFor
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.Shadows.shadowOf
import server.StubServerFixture

/**
 * The recent visitors page lists the users the server names for the profile, with their info
 * line; a tap on one opens that user's profile.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ss.android.buzz.profile.header.visits"]) // own sandbox
class RecentVisitsPageTest {
    companion object {
        private lateinit var server: StubServerFixture

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // The visitors are keyed by "100", the same uid the test passes as the UID extra. Only
            // the first visitor has an auth_info line.
            server = StubServerFixture.start(0, "{\"visitors\": {\"100\": [" +
                "{\"user_id\": 501, \"name\": \"Rina Kusuma\", \"auth_info\": \"Food creator\", \"timestamp\": 1765861000}, " +
                "{\"user_id\": 502, \"name\": \"Dimas Pratama\", \"timestamp\": 1765857400}]}}")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.close()
        }
    }

    @Test
    fun theVisitorsAreListedAndATapOpensTheirProfile() {
        val intent = Intent(RuntimeEnvironment.getApplication(), BuzzRecentVisitsActivity::class.java)
            .putExtra("UID", 100L)
        val page = Robolectric.buildActivity(BuzzRecentVisitsActivity::class.java, intent).setup().get()
        // This is a lambda so each call re-reads the view tree while the list fills in the
        // background; it keeps only shown TextViews, in tree order.
        val texts = { views(page.window.decorView).filter { it.isShown }.mapNotNull { (it as? TextView)?.text?.toString() } }
        // Dimas Pratama is the second entry, so once his name shows, both rows have been bound.
        waitFor("the visitors") { texts().contains("Dimas Pratama") }
        // dropWhile skips the page's own texts before the first row; the next shown text must be
        // the auth_info, which proves the info line sits right after the name.
        assertEquals(listOf("Rina Kusuma", "Food creator"), texts().dropWhile { it != "Rina Kusuma" }.take(2))
        // Listing the visitors asks for nothing: a row's follow button acts on its tap only.
        assertNull(ShadowDialog.getLatestDialog())

        // single fails if the name appears in zero or several TextViews. The loop then climbs
        // parents to the row view, because the click is handled on the row; the cast throws if no
        // ancestor is a BuzzRecentVisitEntryView.
        var row = views(page.window.decorView).single { (it as? TextView)?.text == "Rina Kusuma" }
        while (row !is BuzzRecentVisitEntryView) row = row.parent as View
        row.performClick()
        // Robolectric records the started intent instead of launching it, so the target class and
        // extras can be read directly.
        val next = shadowOf(page).nextStartedActivity
        assertEquals(BuzzNativeProfileActivity::class.java.name, next.component?.className)
        assertEquals(501L, next.getLongExtra("user_id", 0))
    }
}
