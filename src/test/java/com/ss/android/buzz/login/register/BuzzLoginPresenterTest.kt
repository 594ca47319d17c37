/*
 * Drives BuzzLoginPresenter against an in-memory SignInApi and a view that records what it is
 * told. One test covers a code sign-in that makes the server's user the app's signed-in user.
 * Another covers the resend countdown after a code is sent. The last covers a short code that is
 * refused before any server call. The main looper is pumped by hand, so posted results and
 * countdown ticks run when the test chooses.
 */
package com.ss.android.buzz.login.register

import android.content.Context
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.bytedance.sdk.account.user.UserInfo
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.social.countrycode.CountryCode
import com.ss.android.buzz.login.common.PhoneNum
import com.ss.android.buzz.login.gsma.GSMAResp
import id.co.quavinia.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BuzzLoginPresenterTest {
    /**
     * Country code 62 with an 11-digit number is used by every test.
     */
    private val phone = PhoneNum(CountryCode(62), "81234567890")

    /** An account server that accepts the code 1234 for user 42. */
    private class AcceptingServer : SignInApi {
        // Counts code sign-in calls, so a test can prove the server was never asked.
        var codeLogins = 0
        // Operator sign-in is reported as unavailable.
        override fun isOperatorLoginAvailable() = false
        override suspend fun sendCode(phoneNum: PhoneNum, type: Int, voice: Boolean) = SignInAnswer(true)
        override suspend fun loginWithSmsCode(phoneNum: PhoneNum, code: String, birthday: Long?): SignInAnswer {
            codeLogins++
            val user = UserInfo().apply { userId = 42; screenName = "Ayu" }
            // Any code other than 1234 gets a failed answer with error 1202 and a text message.
            return if (code == "1234") SignInAnswer(true, user = user) else SignInAnswer(false, 1202, "wrong code")
        }
        // Every call the tests do not use answers with a failure.
        override suspend fun loginWithPlatform(platform: String) = SignInAnswer(false)
        override suspend fun loginWithPlatformToken(params: Map<String, String>) = SignInAnswer(false)
        override suspend fun bindPlatform(platform: String) = SignInAnswer(false)
        override suspend fun unbindPlatform(platform: String) = SignInAnswer(false)
        override suspend fun bindMobile(mobile: String, code: String) = SignInAnswer(false)
        override suspend fun changeMobile(mobile: String, code: String, captcha: String?) = SignInAnswer(false)
        override suspend fun verifyCode(code: String, type: Int, needTicket: Boolean) = SignInAnswer(false)
        override suspend fun checkPhone() = SignInAnswer(false)
        // GSMA calls answer with a failed GSMAResp.
        override suspend fun verifyPhone(phoneNum: PhoneNum) = GSMAResp(false)
        override suspend fun continueWithSmsCodeKey(smsCodeKey: String?, birthday: Long?) = GSMAResp(false)
    }

    /**
     * Keeps every error and progress update the presenter sends, and ignores all other view calls.
     */
    private class RecordingView(private val context: Context) : RegisterPresenterView {
        val errors = mutableListOf<Any?>()
        val progress = mutableListOf<Pair<Int, Int>>()
        override fun getCtx() = context
        override fun setPresenter(presenter: Any?) {}
        override fun refresh() {}
        override fun reset() {}
        override fun setCaptcha(s: String?) {}
        override fun setActionEnabled(enabled: Boolean) {}
        override fun setInputEnabled(enabled: Boolean) {}
        /**
         * Each tick is kept as a pair of seconds elapsed and total seconds.
         */
        override fun updateProgress(current: Int, total: Int) { progress.add(current to total) }
        /**
         * Both error overloads write to one list, so an assertion sees resource ids and messages
         * in the order they came.
         */
        override fun setErrorMsg(resId: Int) { errors.add(resId) }
        override fun setErrorMsg(message: String?) { errors.add(message) }
        override fun setErrorCode(errorCode: Int) {}
        override fun setPhoneNum(phoneNum: String) {}
        override fun setShowLoading(showLoading: Boolean) {}
    }

    @After
    fun signOut() {
        // Signs out after each test, so a sign-in from one test cannot leak into the next.
        SpipeData.instance().logout()
    }

    @Test
    fun anAcceptedCodeMakesTheServersUserTheAppsUser() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val server = AcceptingServer()
        // The server is passed in directly, so no network is used.
        val presenter = BuzzLoginPresenter(activity, server)
        val view = RecordingView(activity)
        presenter.attachView(view)
        presenter.start()
        var hidden = false

        // The last argument is called when the panel should be hidden.
        presenter.submitOtp(phone, "1234", false) { hidden = true }
        // The sign-in result is handled through the main looper, so idling it runs that work
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(hidden)
        assertTrue(SpipeData.instance().isLogin)
        // The server's user id 42 becomes the signed-in user id.
        assertEquals(42L, SpipeData.instance().userId)
        assertEquals("Ayu", SpipeData.instance().nickname)
    }

    @Test
    fun aSentCodeStartsTheResendCountdownOfAMinute() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val presenter = BuzzLoginPresenter(activity, AcceptingServer())
        val view = RecordingView(activity)
        presenter.attachView(view)
        var sent = false

        // Type 24 is passed through to the server's sendCode.
        presenter.sendCode(phone, 24, object : com.ss.android.buzz.login.sendcode.SendCodeCallback {
            override fun onStart() {}
            override fun onSuccess() { sent = true }
            override fun onError(delayTime: Int) {}
        })
        // After 30 seconds of simulated time the countdown stands at 30 of 60, which shows one
        // tick per second.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(30))
        assertTrue(sent)
        assertEquals(phone, presenter.getPhoneNum())
        assertEquals(30 to 60, view.progress.last())

        // A further 31 seconds brings the total to 61 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(31))
        assertEquals(60 to 60, view.progress.last())
        // 61 entries, with the last at 60 of 60, show that the count stops at the full minute even
        // though 61 seconds passed.
        assertEquals(61, view.progress.size)
    }

    @Test
    fun anIncompleteCodeIsRefusedWithoutAskingTheServer() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val server = AcceptingServer()
        val presenter = BuzzLoginPresenter(activity, server)
        val view = RecordingView(activity)
        presenter.attachView(view)

        // A two-digit code is too short.
        presenter.submitOtp(phone, "12", false) {}
        shadowOf(Looper.getMainLooper()).idle()

        // The short code never reached the server.
        assertEquals(0, server.codeLogins)
        // Exactly one error is shown, the code error tip resource.
        assertEquals(listOf<Any?>(R.string.buzz_account_code_error_tip), view.errors)
        assertFalse(SpipeData.instance().isLogin)
    }
}
