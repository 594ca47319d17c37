/*
 * Runs the image captcha flow against a local stub account server that holds one account. The stub
 * has an SMS code and a captcha answer for that account's mobile number. The server starts once
 * for the whole class and closes after it. The tests find the dialog by its "captcha" tag and wait
 * on its views while the picture loads and the code is sent.
 */
package com.ss.android.buzz.login.sendcode

import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.FragmentActivity
import com.ss.android.application.social.countrycode.CountryCode
import com.ss.android.buzz.login.common.PhoneNum
import com.ss.android.buzz.login.register.BuzzLoginPresenter
import com.ss.android.uilib.base.SSImageView
import host.runFor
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
 * A number the account server wants a captcha for: sending its code shows the picture dialog; a
 * wrong answer brings another picture, the right one sends the code and closes the dialog.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ss.android.buzz.login.sendcode"]) // own sandbox: the API base is set first
class ImgCaptchaTest {
    companion object {
        /**
         * One stub server is shared by all tests in the class.
         */
        private lateinit var server: StubServerFixture

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // The stored mobile 6281299990000 is country code 62 followed by 81299990000, the
            // number the test sends to.
            server = StubServerFixture.start(0, """{"accounts": [{"user_id": 42, "mobile": "6281299990000"}],
                "sms_codes": {"6281299990000": "1111"}, "captchas": {"6281299990000": "K7PX"}}""")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.close()
        }
    }

    @Test
    fun theRightCharactersOfThePictureSendTheCode() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // No server is passed in, so the presenter talks to the stub server.
        val presenter = BuzzLoginPresenter(activity)
        presenter.start()
        var sent = false
        presenter.sendCode(PhoneNum(CountryCode(62), "81299990000"), 24, object : SendCodeCallback {
            override fun onSendCodeSuccess() { sent = true }
        })
        // waitFor returns the dialog once it is found under the "captcha" tag.
        val dialog = waitFor { activity.supportFragmentManager.findFragmentByTag("captcha") as? EnterImgCaptchaDialogFragment }
        // Gives the dialog 200 ms to lay out its view before it is read.
        runFor(200)
        val picture = dialog.requireView().findViewById<SSImageView>(R.id.phone_login_captcha_view)!!
        // The picture loads asynchronously, so the test waits for a drawable.
        waitFor("the picture") { picture.drawable != null }
        val input = dialog.requireView().findViewById<AppCompatEditText>(R.id.phone_login_captcha_input_text)!!
        val confirm = dialog.requireView().findViewById<TextView>(R.id.phone_login_captcha_confirm_btn)!!
        input.setText("AAAA")
        // The first drawable is kept, so its replacement can be detected by identity.
        val first = picture.drawable
        confirm.performClick()
        // Any new drawable object counts as another picture.
        waitFor("another picture") { picture.drawable !== first }
        // A wrong answer must not send the code.
        assertFalse(sent)
        // The lowercase answer is accepted for the stored K7PX, so case is ignored.
        input.setText("k7px")
        confirm.performClick()
        waitFor("the code to be sent") { sent }
        waitFor("the dialog to close") { !dialog.isAdded }
        // Once closed, no fragment is left under the tag.
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag("captcha"))
    }

    @Test
    fun aPlainTextFailureKeepsTheDialog() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = EnterImgCaptchaDialogFragment.newInstance(PhoneNum(CountryCode(62), "81299990000"), "", 24,
            SendCodeResultListener { })
        dialog.show(activity.supportFragmentManager, "captcha")
        runFor(200)
        // A plain-text error is shown while the dialog is open.
        dialog.showError("Wrong code")
        runFor(200)
        // The same dialog is still attached under its tag.
        assertEquals(dialog, activity.supportFragmentManager.findFragmentByTag("captcha"))
    }
}
