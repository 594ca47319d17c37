/*
 * Drives the bind-phone pages against a stub account server started once for the class. Each test
 * sets the region, opens the bind page through the router, and builds the code page from the
 * intent that Next records. The server's data decides each outcome: a number with no code, a free
 * number with a code, and a number owned by another account. Tests that must bind first sign in
 * through SignInApi so requests carry the account's session.
 */
package com.ss.android.buzz.account.view.bindmobile

import host.runFor
import host.views
import com.bytedance.i18n.dialog.kirby.KirbyDialog
import com.ss.android.application.app.core.AppData
import com.bytedance.i18n.dialog.kirby.view.selectedlist.SelectedView
import com.bytedance.i18n.dialog.kirby.area.viewarea.ViewArea
import com.bytedance.i18n.dialog.kirby.view.button.KirbyButton
import com.ss.android.application.app.feedback.FeedBackActivity
import host.waitFor
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.router.openUrl
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.session.FeatureGate
import com.ss.android.application.social.countrycode.CountryCode
import com.ss.android.buzz.account.view.bindmobileotp.BuzzBindMobileOtpActivity
import com.ss.android.buzz.account.BuzzAccountListViewActivity
import com.ss.android.buzz.login.common.PhoneNum
import com.ss.android.buzz.login.register.SignInApi
import com.ss.android.buzz.view.TitleBarView
import id.co.quavinia.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import server.StubServerFixture
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The account page's unbound phone row opens the bind page: Next waits for a number the country
 * accepts, then the code page asks the account server for a code, which it refuses for a number
 * it has no code for; with the code sent, Done binds the number and returns to account
 * management, or, for a number of another account, shows the account alert. A sandbox of its own keeps the URL classes unloaded until the base is set.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ss.android.buzz.account.view"]) // own sandbox: the region is set
class BindMobilePageTest {
    companion object {
        private lateinit var server: StubServerFixture

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // User 42 signs in with 6281299990000; 6281311112222 has a code but no account, so it
            // can be bound; 6281355556666 belongs to user 43; the first test's 6281234567890 has
            // no code at all.
            server = StubServerFixture.start(0, """{"accounts": [{"user_id": 42, "mobile": "6281299990000"}, {"user_id": 43, "mobile": "6281355556666"}],
                "sms_codes": {"6281299990000": "1111", "6281311112222": "4321", "6281355556666": "7777"}}""")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.close()
        }
    }

    private fun openBindPage(region: String): BuzzBindMobileActivity {
        // The region must be set before the page opens, as it decides the country shown: ID gives
        // +62, while US gives +0 and the picker arrow.
        FeatureGate.LocaleUtils.setRegion(null, region)
        val account = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        openUrl("//buzz/account_management/bind_mobile", account)
        val intent = shadowOf(account).nextStartedActivity
        return Robolectric.buildActivity(BuzzBindMobileActivity::class.java, intent).setup().get()
    }

    /**
     * Next is the title bar's right text, not a separate button.
     */
    private fun next(page: BuzzBindMobileActivity) = page.findViewById<TitleBarView>(R.id.title_bar_layout)!!.rightText

    @Test
    fun aValidNumberOpensTheCodePageWhichShowsTheServiceFailure() {
        val page = openBindPage("ID")
        assertEquals("+62", page.findViewById<TextView>(R.id.country_code)!!.text.toString())
        val input = page.findViewById<EditText>(R.id.account_login_phone_edittext)!!
        // Too short for the country, so Next stays disabled until the full number is typed.
        input.setText("0812")
        assertFalse(next(page).isEnabled)
        input.setText("081234567890")
        assertTrue(next(page).isEnabled)
        next(page).performClick()
        val intent = shadowOf(page).nextStartedActivity
        assertEquals(BuzzBindMobileOtpActivity::class.java.name, intent.component?.className)
        // The leading 0 is dropped: 081234567890 is passed on as 81234567890 under country code
        // 62.
        assertEquals(PhoneNum(CountryCode(62), "81234567890"), intent.getParcelableExtra<PhoneNum>("phone_num"))
        val otp = Robolectric.buildActivity(BuzzBindMobileOtpActivity::class.java, intent).setup().get()
        // Lets the code request reach the server and its refusal come back.
        runFor(500)
        assertEquals("Enter the 4-digit code sent to +62-81234567890", otp.findViewById<TextView>(R.id.description)!!.text.toString())
        // The server has no code for 6281234567890, so the status shows its refusal.
        assertEquals("No code can be sent to this number", otp.findViewById<TextView>(R.id.otp_status)!!.text.toString())
    }

    @Test
    fun anUnknownRegionAcceptsANumberOnlyAfterTheCountryIsPicked() {
        val page = openBindPage("US")
        // With no country chosen, the code reads +0 and the number isn't accepted yet.
        assertEquals("+0", page.findViewById<TextView>(R.id.country_code)!!.text.toString())
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.country_expend)!!.visibility)
        page.findViewById<EditText>(R.id.account_login_phone_edittext)!!.setText("11987654321")
        assertFalse(next(page).isEnabled)
        // Marks the page visible, which the country picker dialog needs before it shows.
        AppData.inst().onActivityVisible(page) // as the app's activity tracker marks a shown page
        page.findViewById<View>(R.id.bind_country)!!.performClick()
        // waitFor keeps polling until the tagged picker fragment exists, then returns it.
        val picker = waitFor { page.supportFragmentManager.findFragmentByTag("SelectCountryDialog") as KirbyDialog? }
        runFor(300)
        // Each picker row reads the code, two spaces, then the country name.
        val rows = views(picker.requireView()).filterIsInstance<TextView>().map { it.text.toString() }
        assertTrue(rows.containsAll(listOf("+60  Malaysia", "+62  Indonesia", "+55  Brazil")))
        views(picker.requireView()).filterIsInstance<SelectedView>()
            .first { row -> views(row).any { it is TextView && it.text.toString() == "+55  Brazil" } }.performClick()
        runFor(300)
        assertEquals("+55", page.findViewById<TextView>(R.id.country_code)!!.text.toString())
        // The same number typed earlier is accepted once +55 is chosen.
        assertTrue(next(page).isEnabled)
    }

    @Test
    fun aNumberOfAnotherAccountShowsTheAccountAlertWithItsFeedbackButton() {
        // Signs in as user 42 through the server, so the bind request runs on that session.
        runBlocking { ServiceFactory.getService(SignInApi::class.java).loginWithSmsCode(PhoneNum(CountryCode(62), "81299990000"), "1111", null) }
        val page = openBindPage("ID")
        page.findViewById<EditText>(R.id.account_login_phone_edittext)!!.setText("081355556666")
        next(page).performClick()
        val otp = Robolectric.buildActivity(BuzzBindMobileOtpActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        runFor(500)
        // 7777 is the real code for user 43's number, so the code passes and the bind hits the
        // conflict.
        otp.findViewById<EditText>(R.id.otp)!!.setText("7777")
        otp.findViewById<TitleBarView>(R.id.title_bar_layout)!!.rightText.performClick()
        // Polls until the alert fragment exists and its dialog is showing, then returns that
        // dialog.
        val alert = waitFor { (otp.supportFragmentManager.findFragmentByTag("account_alert") as? KirbyDialog)?.dialog?.takeIf { it.isShowing } }
        val all = views(alert.window!!.decorView)
        // The alert's view area shows a close icon.
        assertTrue(all.filterIsInstance<ViewArea>().single().findViewById<View>(R.id.iv_close)!!.isShown)
        assertTrue(all.any { (it as? TextView)?.text?.toString() == "This phone number is linked to another account" })
        all.filterIsInstance<KirbyButton>().single { it.text.toString() == "Go to feedback" }.performClick()
        waitFor("the alert to close") { !alert.isShowing }
        // The feedback button closes the alert and starts the feedback page.
        assertEquals(FeedBackActivity::class.java.name, shadowOf(otp).nextStartedActivity.component?.className)
    }

    @Test
    fun theCodeSentToTheNumberBindsItAndReturnsToAccountManagement() {
        // The account's session, as its sign-in sets it.
        runBlocking { ServiceFactory.getService(SignInApi::class.java).loginWithSmsCode(PhoneNum(CountryCode(62), "81299990000"), "1111", null) }
        val page = openBindPage("ID")
        page.findViewById<EditText>(R.id.account_login_phone_edittext)!!.setText("081311112222")
        next(page).performClick()
        val otp = Robolectric.buildActivity(BuzzBindMobileOtpActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        runFor(500)
        // An empty status means the server accepted the code request.
        assertEquals("", otp.findViewById<TextView>(R.id.otp_status)!!.text.toString())
        otp.findViewById<EditText>(R.id.otp)!!.setText("4321")
        otp.findViewById<TitleBarView>(R.id.title_bar_layout)!!.rightText.performClick()
        // Finishing marks a successful bind, after which the page starts account management.
        waitFor("the bind") { otp.isFinishing }
        assertEquals(BuzzAccountListViewActivity::class.java.name, shadowOf(otp).nextStartedActivity.component?.className)
    }
}
