/*
 * Each test drives BuzzAuthActivity through a Robolectric controller, opened by open with the
 * other app's bind info as JSON. Tests that sign in do so through SignInApi against one
 * StubServerFixture shared by the class. Sign-in state lives in SpipeData.instance(), so those
 * tests log out at the end.
 */
package com.ss.android.openplatform.ui

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.social.account.business.model.LoginInfo
import com.ss.android.application.social.countrycode.CountryCode
import com.ss.android.buzz.login.common.PhoneNum
import com.ss.android.buzz.login.register.SignInApi
import host.waitFor
import id.co.quavinia.R
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
 * Another app opens the authorization page with its account's bind info: signed out, the page
 * shows that account and offers to log in and connect; once signed in, Connect binds it through
 * the account server and answers the other app with success; bind info it cannot read answers
 * 10004 at once.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ss.android.openplatform.ui.sandbox"])
class BuzzAuthPageTest {
    companion object {
        /**
         * Started once before all tests and closed after them; the avatar test builds its image
         * URL from this fixture's port.
         */
        private lateinit var server: StubServerFixture

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // The fixture holds one account, its SMS code and one image colour; port 0 is asked
            // for and the real port is read back with port().
            server = StubServerFixture.start(0, """{"accounts": [{"user_id": 42, "mobile": "6281299990000", "screen_name": "Budi"}],
                "sms_codes": {"6281299990000": "1111"}, "images": {"avatar_42.png": "#8e24aa"}}""")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.close()
        }
    }

    /**
     * Puts the bind JSON under the "data" extra and runs the page through setup, so it is created,
     * started and resumed before the test looks at it.
     */
    private fun open(data: String) = Robolectric.buildActivity(BuzzAuthActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), BuzzAuthActivity::class.java).putExtra("data", data)).setup()

    /**
     * Reads a TextView's text; a missing view fails with a NullPointerException.
     */
    private fun text(page: Activity, id: Int) = page.findViewById<TextView>(id)!!.text.toString()

    @Test
    fun theOtherAppsAccountIsShownAndConnectedOnceSignedIn() {
        val controller = open("""{"data": {"token": "t1", "user_id": "7", "session_id": "s7", "platform": "tiktok", "nickname": "Alice"}}""")
        val page = controller.get()
        assertEquals("Alice", text(page, R.id.other_app_name))
        assertEquals("Alice wants to connect with your account", text(page, R.id.tv_hint_title))
        assertEquals("Log in and connect", text(page, R.id.btn_bind))
        assertEquals(View.GONE, page.findViewById<View>(R.id.user_name)!!.visibility)

        // The sign-in: the server's session, then the app's signed-in user, which the page follows.
        runBlocking { ServiceFactory.getService(SignInApi::class.java).loginWithSmsCode(PhoneNum(CountryCode(62), "81299990000"), "1111", null) }
        // User id 42 matches the fixture account, and the page is expected to switch its button
        // and name straight after this call.
        SpipeData.instance().notifyAuthResult(true, 0, LoginInfo().apply { userId = "42"; nickname = "Budi" })
        assertEquals("Connect", text(page, R.id.btn_bind))
        assertEquals("Budi", text(page, R.id.user_name))

        page.findViewById<Button>(R.id.btn_bind)!!.performClick()
        // The bind does not finish synchronously, so the test waits for the page to finish before
        // reading its result.
        waitFor("the bind") { page.isFinishing }
        val result = shadowOf(page).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        assertTrue(result.getBooleanExtra("success", false))
        controller.destroy()
        SpipeData.instance().logout()
    }

    @Test
    fun theSignedInUsersAvatarComesFromTheLoginInfo() {
        val controller = open("""{"data": {"token": "t1", "user_id": "7", "session_id": "s7", "platform": "tiktok", "nickname": "Alice"}}""")
        val page = controller.get()
        // Country code 62 and the national number together spell the fixture account's mobile, and
        // 1111 is the SMS code the fixture holds for it.
        runBlocking { ServiceFactory.getService(SignInApi::class.java).loginWithSmsCode(PhoneNum(CountryCode(62), "81299990000"), "1111", null) }
        // The avatar URL points at the fixture's avatar_42.png, which the fixture fills with
        // #8e24aa.
        SpipeData.instance().notifyAuthResult(true, 0, LoginInfo().apply { userId = "42"; avatarUrl = "http://localhost:${server.port()}/images/avatar_42.png" })

        val avatar = page.findViewById<ImageView>(R.id.user_avatar)!!
        // The image arrives later; waitFor returns the bitmap once the view shows a
        // BitmapDrawable.
        val bitmap = waitFor { (avatar.drawable as? BitmapDrawable)?.bitmap }
        // With full alpha, #8e24aa becomes 0xff8e24aa. That literal is a Long in Kotlin because it
        // exceeds Int's range, and toInt() turns it into the signed ARGB int that getPixel
        // returns.
        assertEquals(0xff8e24aa.toInt(), bitmap.getPixel(bitmap.width / 2, bitmap.height / 2))
        controller.destroy()
        SpipeData.instance().logout()
    }

    @Test
    fun aTurnedPageKeepsTheOtherAppsAccount() {
        val controller = open("""{"data": {"token": "t1", "user_id": "7", "session_id": "s7", "platform": "tiktok", "nickname": "Alice"}}""")
        // Recreating the activity must neither finish it nor lose the other app's account.
        controller.recreate()
        val page = controller.get()
        assertFalse(page.isFinishing)
        assertEquals("Alice", text(page, R.id.other_app_name))
        controller.destroy()
    }

    @Test
    fun unreadableBindInfoAnswers10004() {
        // Built without any intent extra, so the page has no bind info to read and is expected to
        // finish during setup.
        val controller = Robolectric.buildActivity(BuzzAuthActivity::class.java).setup()
        val page = controller.get()
        assertTrue(page.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).resultCode)
        assertEquals(10004, shadowOf(page).resultIntent.getIntExtra("error_code", 0))
        controller.destroy()
    }
}
