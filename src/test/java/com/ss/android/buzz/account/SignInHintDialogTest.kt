/*
 * Checks the sign-in dialog that an action needing an account opens. The path runs through
 * AccountHelper.login, the terms checkbox and the phone number page to the four-box code page. A
 * stub account server started once for the class issues and checks the codes. Each test reads the
 * dialog back through SignInHintDialog.getCurrent() after idling the main looper. The session is
 * logged out after each test so the next login call again finds no account.
 */
package com.ss.android.buzz.account

import host.waitFor
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.ss.android.application.app.core.SpipeData
import id.co.quavinia.R
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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

/**
 * An action that needs an account (a like) opens the sign-in dialog; the phone way sends the code
 * through the account server, a wrong code shows the server's error, the right one signs the
 * account in, closes the dialog and runs the action. A sandbox of its own keeps the URL classes
 * unloaded until the base is set.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ss.android.buzz.account.signin"])
class SignInHintDialogTest {
    companion object {
        private lateinit var server: StubServerFixture

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // One account, user 100 with a screen name, and code 1234 for its number; the test
            // types only 9876543210, and the sign-in lands on this account.
            server = StubServerFixture.start(0, """{"accounts": [{"user_id": 100, "mobile": "919876543210", "screen_name": "Ayu Lestari"}],
                "sms_codes": {"919876543210": "1234"}}""")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.close()
        }
    }

    @After
    fun signOut() {
        SpipeData.instance().logout()
    }

    /**
     * Puts one character in each of the four boxes; a code shorter than four characters throws,
     * and characters past the fourth are ignored.
     */
    private fun typeCode(dialog: SignInHintDialog, code: String) {
        listOf(R.id.otp_1, R.id.otp_2, R.id.otp_3, R.id.otp_4).forEachIndexed { i, id ->
            dialog.findViewById<EditText>(id)!!.setText(code[i].toString())
        }
    }

    @Test
    fun phoneSignInSendsTheCodeRefusesAWrongOneAndSignsInWithTheRightOne() {
        // Set at start by the legacy init service; toasts show on it.
        GlobalState.appContext = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var liked = false
        // The callback is the pending action; liked flips only if it runs after the sign-in.
        AccountHelper.login(activity, "like button") { liked = true }
        // The dialog is shown through the main looper, so getCurrent() is read only after idling
        // it.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = SignInHintDialog.getCurrent()!!

        // The list of ways in: agree to the terms, then choose the phone.
        dialog.findViewById<CheckBox>(R.id.check_account_login_hint)!!.isChecked = true
        // The checkbox is ticked before the phone way is chosen.
        dialog.findViewById<View>(R.id.account_login_phone)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        dialog.findViewById<EditText>(R.id.phone_input)!!.setText("9876543210")
        dialog.findViewById<View>(R.id.account_login_sign_in_button)!!.performClick()
        // The code page appears only once the server answers the code request, so the test polls
        // rather than idling once.
        waitFor("the code page") { dialog.findViewById<View>(R.id.otp_1)?.isShown == true }

        // No button is pressed: filling the boxes submits the code, as both typeCode calls show.
        typeCode(dialog, "0000")
        val error = dialog.findViewById<TextView>(R.id.error_msg)!!
        waitFor("the wrong code's error") { error.text.toString() == "The verification code is wrong" }
        // The wrong code leaves the session signed out.
        assertFalse(SpipeData.instance().isLogin)

        typeCode(dialog, "1234")
        waitFor("the sign-in") { SpipeData.instance().isLogin }
        // A second of looper time lets the dialog close and the pending action run after the
        // sign-in.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertEquals(100L, SpipeData.instance().userId)
        assertEquals("Ayu Lestari", SpipeData.instance().screenName)
        assertFalse(dialog.isShowing)
        // Once dismissed, the dialog is no longer reported as current.
        assertNull(SignInHintDialog.getCurrent())
        assertTrue(liked)
    }

    @Test
    fun backFromTheCodePageLetsTheNumberBeChanged() {
        // Set in each test as well, since either test may run first.
        GlobalState.appContext = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        AccountHelper.login(activity, "like button") { }
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = SignInHintDialog.getCurrent()!!
        dialog.findViewById<CheckBox>(R.id.check_account_login_hint)!!.isChecked = true
        dialog.findViewById<View>(R.id.account_login_phone)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        dialog.findViewById<EditText>(R.id.phone_input)!!.setText("9876543210")
        dialog.findViewById<View>(R.id.account_login_sign_in_button)!!.performClick()
        waitFor("the code page") { dialog.findViewById<View>(R.id.otp_1)?.isShown == true }

        // The back key, then the code page's back button: the number can be changed both ways.
        dialog.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        // The back key returns to the number page instead of closing the dialog, with the input
        // and button enabled again.
        assertTrue(dialog.isShowing)
        assertTrue(dialog.findViewById<EditText>(R.id.phone_input)!!.isEnabled)
        assertTrue(dialog.findViewById<View>(R.id.account_login_sign_in_button)!!.isEnabled)
        // Resubmitting the same number reaches the code page a second time.
        dialog.findViewById<View>(R.id.account_login_sign_in_button)!!.performClick()
        waitFor("the code page again") { dialog.findViewById<View>(R.id.otp_1)?.isShown == true }
        dialog.findViewById<View>(R.id.back_btn)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(dialog.findViewById<EditText>(R.id.phone_input)!!.isEnabled)
        // This test never signs in, so the dialog is closed by hand.
        dialog.dismiss()
    }
}
