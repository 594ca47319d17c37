/*
 * Runs the block list against a stub HTTP server, started once for the class and seeded with 25
 * blocked users. The first test walks from the privacy settings page through the blocked accounts
 * row to the block list. It unblocks the top user through the confirm dialog and checks both the
 * list and the server's own list. The second test scrolls to the loading row and checks that the
 * rest arrives. Both tests share one server. The second compares against the server's current
 * count, so it holds whichever test runs first.
 */
package com.ss.android.buzz.block

import host.idleFor
import host.views
import android.content.DialogInterface
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.buzz.privacy.ui.BuzzPrivacySettingActivity
import java.net.URL
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.StubServerFixture

/**
 * The privacy page's blocked accounts row opens the block list, which shows the blocked users from
 * the stub server; unblocking one there (after the confirm dialog) takes them off the list and the
 * server's.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ss.android.buzz.block.view"]) // own sandbox
class BlockListPageTest {
    companion object {
        private lateinit var server: StubServerFixture

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // 25 blocked users: more than the list's page of 20
            val more = (303..325).joinToString("") { ", {\"user_id\": $it, \"name\": \"User $it\"}" }
            // The tests never hard-code a port; they read it back through server.port().
            server = StubServerFixture.start(0, "{\"blocked\": [{\"user_id\": 301, \"name\": \"Budi\"}, " +
                "{\"user_id\": 302, \"name\": \"Rina\"}$more]}")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.close()
        }
    }

    /**
     * Collects the text of every view with the user_name id under root, in the order views()
     * yields them.
     */
    private fun names(root: View) = views(root).filter { it.id == id.co.quavinia.R.id.user_name }.map { (it as TextView).text.toString() }

    @Test
    fun theBlockedRowListsTheServerUsersAndUnblocksOne() {
        val privacy = Robolectric.buildActivity(BuzzPrivacySettingActivity::class.java).setup().get()
        // Lets the page's pending work run before its views are searched.
        idleFor(1500)
        // single() fails the test if the label is missing or appears more than once.
        var row = views(privacy.window.decorView).single { (it as? TextView)?.text == "Blocked accounts" }
        // Climbs from the label to the view whose parent is the RecyclerView, which is the row
        // item, and that row is what gets clicked.
        while ((row.parent as View) !is RecyclerView) row = row.parent as View
        row.performClick()
        // Robolectric records the started intent instead of launching it, and the intent is reused
        // below to build the block list with the same extras.
        val intent = shadowOf(privacy).nextStartedActivity
        assertEquals(BuzzBlockListActivity::class.java.name, intent.component?.className)

        val page = Robolectric.buildActivity(BuzzBlockListActivity::class.java, intent).setup().get()
        idleFor(1500)
        val root = page.window.decorView
        // The two hand-written entries lead the list.
        assertEquals(listOf("Budi", "Rina"), names(root).take(2))

        // first() takes the unblock button of the top row, which belongs to user 301.
        views(root).filterIsInstance<Button>().first { it.id == id.co.quavinia.R.id.unblock }.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleFor(1500)
        assertEquals("Unblocked", ShadowToast.getTextOfLatestToast())
        assertEquals("Rina", names(root).first())
        // Reads the server's list directly, bypassing the app, to show the unblock reached the
        // server and not only the screen.
        val list = URL("http://localhost:${server.port()}/api/v1/block/get_list?last_id=0&count=20").readText()
        // The body doubles as the failure message, so a failing run shows what the server still
        // holds.
        assertFalse(list, list.contains("301"))
    }

    @Test
    fun theLoadingRowBringsTheNextPage() {
        val page = Robolectric.buildActivity(BuzzBlockListActivity::class.java).setup().get()
        idleFor(1500)
        val list = views(page.window.decorView).filterIsInstance<RecyclerView>().single()
        // 20 users plus one loading row gives 21.
        assertEquals(21, list.adapter!!.itemCount) // a page and the loading row
        // Scrolling to position 20 brings the loading row into view.
        list.scrollToPosition(20)
        idleFor(1500)
        // count=100 asks for more than the server holds, so the body carries every remaining user,
        // and the list must end with exactly that many rows, with no loading row left.
        val onServer = URL("http://localhost:${server.port()}/api/v1/block/get_list?count=100").readText()
        assertEquals(Regex("\"user_id\"").findAll(onServer).count(), list.adapter!!.itemCount)
    }
}
