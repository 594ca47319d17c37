package com.ss.android.buzz.mine

import host.AppStartTest
import host.waitFor
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.router.openUrl
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.social.account.business.model.LoginInfo
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The settings page's log-out row, tapped as the start taps it (below the fold; its question is built
 * off the main thread), then the question's Log out: the account is signed out.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ss.android.buzz.mine.signout"]) // own sandbox
class SignOutTest {
    @Test
    fun theLogOutRowSignsTheAccountOutOnceConfirmed() {
        SpipeData.instance().notifyAuthResult(true, 0, LoginInfo().apply { userId = "100"; nickname = "Ayu Lestari" })
        val profile = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        openUrl("//topbuzz/setting", profile)
        val start = AppStartTest().apply { app = RuntimeEnvironment.getApplication() }
        start.follow(shadowOf(profile).nextStartedActivity)
        start.tap("setting_log_out_button")
        assertTrue(SpipeData.instance().isLogin)
        start.tap("Log out")
        waitFor("the sign-out") { !SpipeData.instance().isLogin }
    }
}
