/*
 * Opens BuzzAccountModifyActivity for a signed-in user against a stub server that holds profile
 * 100. It checks that the server's name and city fill the form, edits the name and description,
 * taps Save and reads back the request the stub received. The sign-in goes through SpipeData
 * before the activity is built and is undone after each test.
 */
package com.ss.android.buzz.social

import android.view.View
import android.widget.EditText
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.social.account.business.model.LoginInfo
import host.waitFor
import id.co.quavinia.R
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.StubServerFixture

/**
 * The other version's profile editor (buzz.social.BuzzAccountModifyActivity): it shows the
 * signed-in user's profile from the server, and Save sends the edits there and closes the page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ss.android.buzz.social.accountmodify"]) // own sandbox
class AccountModifyPageTest {
    companion object {
        private lateinit var server: StubServerFixture

        // Before the sandbox's application starts: the URL classes read the server's base once.
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Profile 100 carries a name, description and location; its user_id matches the id
            // signed in below.
            server = StubServerFixture.start(0, """{"profiles": {"100": {"user_id": 100, "name": "Ayu", "description": "Hi", "location": "Bandung"}}}""")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.close()
    }

    /**
     * Logs out after each test, so the next test starts signed out.
     */
    @After
    fun signOut() = SpipeData.instance().logout()

    @Test
    fun showsTheSignedInProfileAndSaveSendsTheEdits() {
        // Signs in as user 100, so the page asks the stub for that profile.
        SpipeData.instance().notifyAuthResult(true, 0, LoginInfo().apply { userId = "100"; nickname = "Ayu" })
        val page = Robolectric.buildActivity(BuzzAccountModifyActivity::class.java).setup().get()
        val name = page.requireViewById<EditText>(R.id.account_name_text)
        // Waits for the form to fill from the server's response before reading any field.
        waitFor("the profile shows") { name.text.toString() == "Ayu" }
        assertEquals("Bandung", page.requireViewById<EditText>(R.id.account_city_text).text.toString())

        name.setText("Ayu Lestari")
        page.requireViewById<EditText>(R.id.account_desc_text).setText("Kopi")
        page.requireViewById<View>(R.id.ss_change_account_save).performClick()

        waitFor("the page closes") { page.isFinishing }
        val sent = server.server.lastRequest("/user/profile/modify")
        assertEquals("Ayu Lestari", sent["name"])
        assertEquals("Kopi", sent["description"])
        // The city was left unedited, and no location appears in the request.
        assertEquals(null, sent["location"])
        // The saved name also reaches SpipeData's stored user name.
        assertEquals("Ayu Lestari", SpipeData.instance().userName)
    }
}
