/*
 * Drives the change-phone flow from the bound phone row. Each test starts signed in as user 42
 * with a bound number, set directly on the shared phone model. The helper walks from the account
 * page to the change page and checks the 30-day limit on the way. The tests then follow the two
 * outcomes of the device check.
 */
package com.ss.android.buzz.account.view.changemobile

import host.runFor
import host.views
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.router.openUrl
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.social.account.business.model.LoginInfo
import com.ss.android.buzz.BuzzSettings
import com.ss.android.buzz.account.BuzzAccountListViewActivity
import com.ss.android.buzz.account.view.bindmobile.BuzzBindMobileActivity
import com.ss.android.buzz.account.view.list.BuzzAccountItemView
import com.ss.android.buzz.login.onekeylogin.OneKeyLoginModel
import com.ss.android.buzz.view.TitleBarView
import com.ss.android.coremodel.CorePlatformModel
import id.co.quavinia.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The account page's bound phone row opens the change page (at most once in 30 days), which asks
 * the account server about the device: without a server its failure sends Change straight to the
 * bind page; a passed check first verifies the old number, whose code request fails without a server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ss.android.buzz.account.view.changemobile"]) // own sandbox
class ChangeMobilePageTest {
    /**
     * Marks the session and the shared phone model before each test, without any server.
     */
    @Before
    fun signInWithABoundPhone() {
        SpipeData.instance().notifyAuthResult(true, 0, LoginInfo().apply { userId = "42" })
        CorePlatformModel.PHONE.isBound = true
        // This formatted value is shown verbatim in the page and dialog texts below.
        CorePlatformModel.PHONE.mPhoneNum = "+62-81234567890"
    }

    @After
    fun signOut() {
        // The phone model is shared static state, so it is reset to unbound with no number.
        CorePlatformModel.PHONE.isBound = false
        CorePlatformModel.PHONE.mPhoneNum = null
        SpipeData.instance().logout()
    }

    /**
     * Opens account management through the router and finds the phone row by its label. It first
     * stamps a change for user 42 at the current time, so the click is refused with a toast and
     * starts nothing. It then clears the stamps and clicks again to reach the change page.
     */
    private fun openChangePage(): BuzzChangeMobileActivity {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        openUrl("//buzz/account_management", host)
        val account = Robolectric.buildActivity(BuzzAccountListViewActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        runFor(300)
        val phoneRow = views(account.window.decorView).filterIsInstance<BuzzAccountItemView>()
            .single { row -> views(row).any { (it as? TextView)?.text == "Phone number" } }
        // Keyed by user id; a time of now is within the 30 days, so the row is blocked.
        BuzzSettings.switchPhoneNumTime.setValue(hashMapOf(42L to System.currentTimeMillis()))
        phoneRow.performClick()
        assertEquals("You can change your phone number only once every 30 days.", ShadowToast.getTextOfLatestToast())
        // Null means the refused click started no activity.
        assertNull(shadowOf(account).nextStartedActivity)
        // With no stamp for user 42 the limit no longer applies.
        BuzzSettings.switchPhoneNumTime.setValue(hashMapOf())
        phoneRow.performClick()
        val intent = shadowOf(account).nextStartedActivity
        assertEquals(BuzzChangeMobileActivity::class.java.name, intent.component?.className)
        val page = Robolectric.buildActivity(BuzzChangeMobileActivity::class.java, intent).setup().get()
        // Lets the page's device check run before reading the description.
        runFor(500)
        assertEquals("Your account is linked to +62-81234567890.", page.findViewById<TextView>(R.id.description)!!.text.toString())
        return page
    }

    @Test
    fun theBoundPhoneRowOpensTheChangePageWhoseFailedCheckGoesToTheBindPage() {
        val page = openChangePage()
        // The failed check leaves this flag true, and Change then skips the old number.
        assertTrue(OneKeyLoginModel.canDeviceOneKeyLogin.value)
        page.findViewById<View>(R.id.change)!!.performClick()
        val intent = shadowOf(page).nextStartedActivity
        assertEquals(BuzzBindMobileActivity::class.java.name, intent.component?.className)
        // The bind page is told its scenario (20) and its title through extras.
        assertEquals(20, intent.getIntExtra("scenario", 0))
        assertEquals("Phone number", intent.getStringExtra("title_text"))
    }

    @Test
    fun aPassedCheckVerifiesTheOldNumberFirst() {
        val page = openChangePage()
        // With the flag false, Change takes the old-number route instead.
        OneKeyLoginModel.canDeviceOneKeyLogin.value = false
        page.findViewById<View>(R.id.change)!!.performClick()
        runFor(300)
        val dialog = ShadowDialog.getLatestDialog()
        // The dialog names the bound number before any code is sent.
        assertTrue(views(dialog.window!!.decorView).any { (it as? TextView)?.text == "We will send a code to +62-81234567890 to make sure it is you." })
        views(dialog.window!!.decorView).single { (it as? TextView)?.text == "Verify" }.performClick()
        val intent = shadowOf(page).nextStartedActivity
        assertEquals(VerifyOldPhoneActivity::class.java.name, intent.component?.className)

        val verify = Robolectric.buildActivity(VerifyOldPhoneActivity::class.java, intent).setup().get()
        runFor(500)
        assertEquals("Enter the 4-digit code sent to +62-81234567890", verify.findViewById<TextView>(R.id.description)!!.text.toString())
        // The send fails at once, as the toast shows, yet the verify page still shows the number.
        assertEquals("Couldn't send the code. Please try again.", ShadowToast.getTextOfLatestToast())
        // After the failed send, the verify page starts the change page.
        assertEquals(BuzzChangeMobileActivity::class.java.name, shadowOf(verify).nextStartedActivity.component?.className)
        verify.findViewById<EditText>(R.id.otp)!!.setText("1234")
        verify.findViewById<TitleBarView>(R.id.title_bar_layout)!!.rightText.performClick()
        runFor(500)
        // Submitting a code also fails, with its own toast.
        assertEquals("Verification failed. Please try again.", ShadowToast.getTextOfLatestToast())
    }
}
