/*
 * Drives BuzzModifyProxyActivity under Robolectric against a stub profile server that is started
 * once for the class. Each test signs in user 100 through SpipeData, builds the page, finds the
 * name field inside the fragment tagged "dialog", edits it and taps Done. One test checks that the
 * edited name reaches the server's modify request and SpipeData, and that the page finishes. The
 * other enters a longer name and checks that the refusal text appears while the page stays open.
 */
package com.ss.android.buzz.social

import android.widget.EditText
import android.widget.TextView
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.social.account.business.model.LoginInfo
import host.waitFor
import id.co.quavinia.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.StubServerFixture

/**
 * The sign-in's profile card (BuzzModifyProxyActivity): it shows the signed-in user's name, and
 * Done saves the edited name through the profile server and closes the page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ss.android.buzz.social.modifyproxy"]) // own sandbox
class BuzzModifyProxyTest {
    companion object {
        /**
         * Shared by both tests; lateinit, so it must be started before any test reads it.
         */
        private lateinit var server: StubServerFixture

        // Before the sandbox's application starts: the URL classes read the server's base once.
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // The stub's data holds one profile, user 100 named Ayu, which is the user each test
            // signs in as.
            server = StubServerFixture.start(0, """{"profiles": {"100": {"user_id": 100, "name": "Ayu"}}}""")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.close()
    }

    @Test
    fun doneSavesTheEditedNameThroughTheServerAndClosesThePage() {
        // Signing in as user 100 with nickname Ayu gives the page the name it shows first.
        SpipeData.instance().notifyAuthResult(true, 0, LoginInfo().apply { userId = "100"; nickname = "Ayu" })
        val page = Robolectric.buildActivity(BuzzModifyProxyActivity::class.java).setup()
        // The card is a fragment that may attach after setup, so the field is looked up inside
        // waitFor, whose result is the field it finds.
        val name = waitFor { page.get().supportFragmentManager.findFragmentByTag("dialog")?.view?.findViewById<EditText>(R.id.account_login_name_edittext) }
        assertEquals("Ayu", name.text.toString())

        name.setText("Ayu Lestari")
        // The fragment is found again by tag rather than kept, and the !! calls make the test fail
        // at once if the card or its Done button is missing.
        page.get().supportFragmentManager.findFragmentByTag("dialog")!!.requireView().findViewById<android.view.View>(R.id.account_login_done_button)!!.performClick()

        waitFor("the page closes") { page.get().isFinishing }
        assertEquals("Ayu Lestari", server.server.lastRequest("/user/profile/modify")["name"])
        // SpipeData's name changes too, so the saved name is not only sent but also kept on the
        // device.
        assertEquals("Ayu Lestari", SpipeData.instance().name)
    }

    @Test
    fun aNameTheServerRefusesIsShownUnderTheFieldAndThePageStays() {
        SpipeData.instance().notifyAuthResult(true, 0, LoginInfo().apply { userId = "100"; nickname = "Ayu" })
        val page = Robolectric.buildActivity(BuzzModifyProxyActivity::class.java).setup()
        // A lambda, so each call finds the card's current view instead of holding an old one.
        val card = { page.get().supportFragmentManager.findFragmentByTag("dialog")!!.requireView() }
        waitFor { page.get().supportFragmentManager.findFragmentByTag("dialog")?.view?.findViewById<EditText>(R.id.account_login_name_edittext) }
            .setText("Ayu Lestari Putri Wulandari Sari")
        card().findViewById<android.view.View>(R.id.account_login_done_button)!!.performClick()

        // The typed name has 32 characters, past the 25 the message names; waitFor keeps polling
        // until the tip shows exactly this text.
        waitFor("the refusal is shown") { card().findViewById<TextView>(R.id.new_name_illegal_tips_tv)!!.text.toString() == "A name has 1 to 25 characters" }
        // The page is not finishing, so a refused save leaves the card open for another try.
        assertFalse(page.get().isFinishing)
    }
}
