package com.ss.android.buzz.mine

import host.views
import host.waitFor
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.router.openUrl
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.social.account.business.model.LoginInfo
import id.co.quavinia.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The settings page's log-out row, once confirmed, signs the account out.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ss.android.buzz.mine.signout"]) // own sandbox
class SignOutTest {
    @Test
    fun theLogOutRowSignsTheAccountOutOnceConfirmed() {
        SpipeData.instance().notifyAuthResult(true, 0, LoginInfo().apply { userId = "100"; nickname = "Ayu Lestari" })
        val profile = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        openUrl("//topbuzz/setting", profile)
        val page = Robolectric.buildActivity(BuzzSettingActivity::class.java, shadowOf(profile).nextStartedActivity).setup().get()
        host.runFor(300)
        page.findViewById<View>(R.id.setting_log_out_button)!!.performClick()
        waitFor("the log-out question") { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(SpipeData.instance().isLogin)
        views(ShadowDialog.getLatestDialog().window!!.decorView).single { (it as? TextView)?.text == "Log out" }.performClick()
        waitFor("the sign-out") { !SpipeData.instance().isLogin }
    }
}
