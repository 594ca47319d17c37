package com.ss.android.buzz.account

import host.runFor
import host.views
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.router.openUrl
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.social.account.business.model.LoginInfo
import com.ss.android.buzz.account.view.list.BuzzAccountItemView
import com.ss.android.buzz.login.register.NoSignInApi
import com.ss.android.buzz.mine.BuzzSettingActivity
import com.ss.android.coremodel.CorePlatformModel
import id.co.quavinia.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The settings page's account row opens account management, which lists the account's platforms;
 * a platform row binds, or (once bound) unlinks after asking. There is no account server, so both fail.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ss.android.buzz.account"]) // own sandbox
class AccountManagementPageTest {
    private fun texts(root: View) = views(root).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }

    private fun openPage(): BuzzAccountListViewActivity {
        SpipeData.instance().notifyAuthResult(true, 0, LoginInfo().apply { userId = "42" })
        val profile = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        openUrl("//topbuzz/setting", profile)
        val settings = Robolectric.buildActivity(BuzzSettingActivity::class.java, shadowOf(profile).nextStartedActivity).setup().get()
        settings.findViewById<View>(R.id.account_management)!!.performClick()
        val intent = shadowOf(settings).nextStartedActivity
        assertEquals(BuzzAccountListViewActivity::class.java.name, intent.component?.className)
        val page = Robolectric.buildActivity(BuzzAccountListViewActivity::class.java, intent).setup().get()
        runFor(300)
        return page
    }

    private fun row(page: BuzzAccountListViewActivity, title: String): View =
        views(page.window.decorView).filterIsInstance<BuzzAccountItemView>().single { texts(it).contains(title) }

    @After
    fun signOut() {
        CorePlatformModel.PLATFORM_A.isBound = false
        CorePlatformModel.PLATFORM_A.platformScreenName = null
        SpipeData.instance().logout()
    }

    @Test
    fun theAccountRowListsThePlatformsAndBindingWithoutAServerFails() {
        val page = openPage()
        assertEquals(listOf("Account management", "Linked accounts", "Phone number", "Not linked", "Google", "Not linked"), texts(page.window.decorView))
        row(page, "Google").performClick()
        runFor(500)
        assertEquals(NoSignInApi.MESSAGE, ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("Google", "Not linked"), texts(row(page, "Google")))
    }

    @Test
    fun aBoundPlatformUnlinksOnlyAfterAskingAndKeepsItsRowWhenTheServerFails() {
        CorePlatformModel.PLATFORM_A.isBound = true
        CorePlatformModel.PLATFORM_A.platformScreenName = "Ayu"
        val page = openPage()
        assertEquals(listOf("Google", "Ayu"), texts(row(page, "Google")))
        row(page, "Google").performClick()
        runFor(300)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(texts(dialog.window!!.decorView).contains("Unlink this account? You will no longer be able to sign in with it."))
        views(dialog.window!!.decorView).single { (it as? TextView)?.text == "Unlink" }.performClick()
        runFor(500)
        assertEquals("Unlinking failed. Please try again.", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("Google", "Ayu"), texts(row(page, "Google")))
    }
}
