/*
 * Checks that the feedback page loads its thread from a server fixture shared by the whole class.
 * The fixture is started once before all tests and closed once after them, and it holds two items
 * with ids 1 and 2. The test opens BuzzFeedbackActivity with an app key extra and waits until the
 * fragment holds both items and its list shows the second item's text. It then checks the id order
 * and runs the activity down through pause, stop and destroy.
 */
package com.ss.android.buzz.feedback

import android.content.Intent
import android.widget.TextView
import host.views
import host.waitFor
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
 * The feedback page shows the user's thread from the server, and closes through its own stop.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ss.android.buzz.feedback.sandbox"]) // own sandbox: the api base is read at class load
class BuzzFeedbackActivityTest {
    companion object {
        private lateinit var server: StubServerFixture

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubServerFixture.start(0, """{"feedback": {"items": [
                {"id": 1, "type": 1, "content": "Videos keep buffering"},
                {"id": 2, "type": 2, "content": "We are looking into it"}]}}""")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.close()
        }
    }

    @Test
    fun thePageShowsTheThreadFromTheServer() {
        val intent = Intent(RuntimeEnvironment.getApplication(), BuzzFeedbackActivity::class.java)
            .putExtra("key_appkey", "app")
        val page = Robolectric.buildActivity(BuzzFeedbackActivity::class.java, intent).setup()
        val fragment = page.get().feedbackFragment!!
        // Two waits are used because the items reach the fragment's data before the list has bound
        // rows for them.
        waitFor("the thread") { fragment.items.size == 2 }
        waitFor("the rows") { views(fragment.feedList).any { (it as? TextView)?.text == "We are looking into it" } }
        assertEquals(listOf(1L, 2L), fragment.items.map { it.id })
        page.pause().stop().destroy()
    }
}
