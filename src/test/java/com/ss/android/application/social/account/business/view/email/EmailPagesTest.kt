/*
 * Runs the sign-in and sign-up activities under Robolectric against a stub account server that is
 * started once for the whole class and seeded with one account. Results are read from the page's
 * views and from the shared SpipeData session. Each test sets GlobalState.appContext before it
 * builds its activity. After a click, each outcome is awaited with waitFor and a described
 * condition rather than asserted at once. signOut runs after every test, so the next test starts
 * signed out.
 */
package com.ss.android.application.social.account.business.view.email

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.ss.android.application.app.core.SpipeData
import host.waitFor
import id.co.quavinia.R
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import server.StubServerFixture

/**
 * The e-mail pages through the account server: a wrong password shows the server's error under
 * the password, the right one signs the account in and closes the page; sign-up sends the
 * activation mail and shows the activation step. A sandbox of its own keeps the URL classes
 * unloaded until the base is set.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ss.android.application.social.account.business.view.email"])
class EmailPagesTest {
    companion object {
        private lateinit var server: StubServerFixture

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // The 0 and the JSON seed are handed to the fixture. The seeded user_id 100 and its
            // password are the values the sign-in test relies on.
            server = StubServerFixture.start(0, """{"accounts": [{"user_id": 100, "email": "ayu@example.com",
                "password": "secret1", "screen_name": "Ayu Lestari"}]}""")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            // Closed once after all tests, pairing with the single start above.
            server.close()
        }
    }

    @After
    fun signOut() {
        // SpipeData is one shared instance, so a signed-in state left here would leak into the
        // next test's isLogin checks.
        SpipeData.instance().logout()
    }

    /**
     * Both pages are filled through the same two ids, so the sign-in and sign-up layouts must
     * share them. The !! fails the test at once if a layout lacks one.
     */
    private fun fill(page: android.app.Activity, email: String, password: String) {
        page.findViewById<EditText>(R.id.email_sign_up_edit_text)!!.setText(email)
        page.findViewById<EditText>(R.id.email_sign_up_pwd_edit_text)!!.setText(password)
    }

    @Test
    fun signInShowsAWrongPasswordAndSignsInWithTheRightOne() {
        // Set before the activity is built, so anything the page reads from GlobalState during
        // setup already sees the Robolectric application.
        GlobalState.appContext = RuntimeEnvironment.getApplication()
        val controller = Robolectric.buildActivity(EmailSignInActivity::class.java).setup()
        val page = controller.get()
        assertEquals("Sign in with email", page.findViewById<TextView>(R.id.tv_title)!!.text.toString())

        fill(page, "ayu@example.com", "wrong12")
        page.findViewById<View>(R.id.sign_btn)!!.performClick()
        val error = page.findViewById<TextView>(R.id.err_email_sign_up_pwd)!!
        // The error must be both shown and carrying the server's text. A check on the text alone
        // could pass on a hidden view.
        waitFor("the wrong password's error") { error.isShown && error.text.toString() == "The password is wrong" }
        // A failed attempt must leave the session signed out.
        assertFalse(SpipeData.instance().isLogin)

        // A second tap within the button's debounce interval would be dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The email stays the same and only the password changes, to the one seeded at start.
        fill(page, "ayu@example.com", "secret1")
        page.findViewById<View>(R.id.sign_btn)!!.performClick()
        waitFor("the sign-in") { SpipeData.instance().isLogin }
        // 100 is the seeded user_id, so this ties the new session to the stub server's account.
        assertEquals(100L, SpipeData.instance().userId)
        // Success finishes the page, which Robolectric reports through isFinishing. The page is
        // not yet destroyed at this point.
        assertTrue(page.isFinishing)
        controller.destroy()
    }

    @Test
    fun signUpSendsTheActivationMail() {
        GlobalState.appContext = RuntimeEnvironment.getApplication()
        val controller = Robolectric.buildActivity(EmailSignUpActivity::class.java).setup()
        val page = controller.get()
        // This address is not among the seeded accounts, so the request goes the sign-up way.
        fill(page, "new@example.com", "secret2")
        page.findViewById<View>(R.id.sign_btn)!!.performClick()
        // The view may not exist before the activation step, so the safe call is compared with
        // true.
        waitFor("the activation step") { page.findViewById<TextView>(R.id.tv_activate_info)?.isShown == true }
        assertEquals("We sent an activation link to new@example.com. Open it to finish signing up.",
            page.findViewById<TextView>(R.id.tv_activate_info)!!.text.toString())
        controller.destroy()
    }
}
