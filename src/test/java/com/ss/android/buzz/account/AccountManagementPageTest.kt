/*
 * Drives the account pages under Robolectric against a stub account server started once for the
 * class. Each test signs in, then walks from a host activity through settings to account
 * management. Robolectric only records started intents, so each next activity is built from the
 * intent taken off the shadow. Assertions read the shown texts of rows and dialogs. The platform
 * models and the session are shared static state, so the @After hook resets them between tests.
 */
package com.ss.android.buzz.account

import host.runFor
import host.views
import host.waitFor
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.router.openUrl
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.social.account.business.model.LoginInfo
import com.ss.android.buzz.account.view.list.BuzzAccountItemView
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.social.countrycode.CountryCode
import com.ss.android.buzz.login.common.PhoneNum
import com.ss.android.buzz.login.register.SignInApi
import com.ss.android.buzz.mine.BuzzSettingActivity
import com.ss.android.coremodel.CorePlatformModel
import id.co.quavinia.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
 * The settings page's account row opens account management, which lists the account's platforms;
 * a platform row binds (no provider's sign-in is on the device, so that fails), or (once bound)
 * unlinks through the account server after asking. A sandbox of its own keeps the URL classes
 * unloaded until the base is set.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ss.android.buzz.account"]) // own sandbox
class AccountManagementPageTest {
    companion object {
        private lateinit var server: StubServerFixture

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // One account, user 42, with a number and Google as platforms, plus the SMS code the
            // second test signs in with.
            server = StubServerFixture.start(0, """{"accounts": [{"user_id": 42, "mobile": "6281234567890", "platforms": ["google"]}],
                "sms_codes": {"6281234567890": "1234"}}""")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.close()
        }
    }

    /**
     * Keeps only shown TextViews, in the order views() walks the tree, so the expected lists below
     * follow layout order and hidden labels drop out.
     */
    private fun texts(root: View) = views(root).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }

    private fun openPage(): BuzzAccountListViewActivity {
        // Marks user 42 signed in locally before any page opens; this alone doesn't touch the
        // server.
        SpipeData.instance().notifyAuthResult(true, 0, LoginInfo().apply { userId = "42" })
        val profile = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        openUrl("//topbuzz/setting", profile)
        // The settings activity is built from the intent the router recorded on the bare host
        // activity.
        val settings = Robolectric.buildActivity(BuzzSettingActivity::class.java, shadowOf(profile).nextStartedActivity).setup().get()
        settings.findViewById<View>(R.id.account_management)!!.performClick()
        val intent = shadowOf(settings).nextStartedActivity
        // Confirms the account row routed to the account list before building that page from the
        // same intent.
        assertEquals(BuzzAccountListViewActivity::class.java.name, intent.component?.className)
        val page = Robolectric.buildActivity(BuzzAccountListViewActivity::class.java, intent).setup().get()
        // Lets the page's asynchronous load settle before callers read its rows.
        runFor(300)
        return page
    }

    /**
     * single() fails if no row, or more than one row, contains the title.
     */
    private fun row(page: BuzzAccountListViewActivity, title: String): View =
        views(page.window.decorView).filterIsInstance<BuzzAccountItemView>().single { texts(it).contains(title) }

    @After
    fun signOut() {
        // The platform entries are static objects, so the bound flags and the Google screen name
        // set in one test would otherwise leak into the next.
        CorePlatformModel.all().forEach { it.isBound = false }
        CorePlatformModel.PLATFORM_A.platformScreenName = null
        SpipeData.instance().logout()
    }

    @Test
    fun theAccountRowListsThePlatformsAndBindingWithoutAProviderFails() {
        val page = openPage()
        // Title, section heading, then each row's title and status; no server sign-in happened
        // here, so both rows read Not linked.
        assertEquals(listOf("Account management", "Linked accounts", "Phone number", "Not linked", "Google", "Not linked"), texts(page.window.decorView))
        row(page, "Google").performClick()
        runFor(500)
        // Binding fails at once with a toast, and the row below shows nothing changed.
        assertEquals("Sign-in with google is not available on this device", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("Google", "Not linked"), texts(row(page, "Google")))
    }

    @Test
    fun aBoundPlatformUnlinksThroughTheServerAfterAsking() {
        // The account's session, as its sign-in sets it.
        runBlocking { ServiceFactory.getService(SignInApi::class.java).loginWithSmsCode(PhoneNum(CountryCode(62), "81234567890"), "1234", null) }
        // Set before the page opens, so the Google row can show this name once the server marks it
        // bound.
        CorePlatformModel.PLATFORM_A.platformScreenName = "Ayu"
        val page = openPage()
        // The server links Google and the number to the account: the page marks both.
        waitFor("the account's links") { CorePlatformModel.PLATFORM_A.isBound }
        // The bound flag flips first; the extra time lets the rows redraw.
        runFor(300)
        assertEquals(listOf("Phone number", "6281234567890"), texts(row(page, "Phone number")))
        assertEquals(listOf("Google", "Ayu"), texts(row(page, "Google")))
        row(page, "Google").performClick()
        runFor(300)
        // The click opens the confirmation rather than unlinking directly.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(texts(dialog.window!!.decorView).contains("Unlink this account? You will no longer be able to sign in with it."))
        // The dialog's button is found by its text, so a second view reading Unlink would make
        // single() fail.
        views(dialog.window!!.decorView).single { (it as? TextView)?.text == "Unlink" }.performClick()
        // Cleared only after the server's reply, so waiting on it proves the unlink went through
        // the server.
        waitFor("the unlink") { !CorePlatformModel.PLATFORM_A.isBound }
        runFor(300)
        assertEquals(listOf("Google", "Not linked"), texts(row(page, "Google")))
    }
}
