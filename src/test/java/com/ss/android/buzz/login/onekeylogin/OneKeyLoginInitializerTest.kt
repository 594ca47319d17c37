/*
 * Checks the path from the main-process start task to the one-key sign-in panel. After the task
 * runs, a successful platform sign-in reported to SpipeData updates OneKeyLoginModel. A panel
 * built after sign-out then shows that platform account's screen name.
 */
package com.ss.android.buzz.login.onekeylogin

import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.social.account.business.model.LoginInfo
import com.ss.android.article.pagenewark.boot.main.MainProcessUserContextInitAction
import com.ss.android.buzz.BuzzSPModel
import com.ss.android.coremodel.CorePlatformModel
import id.co.quavinia.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The start-up task sets up one-key sign-in for a signed-out user: the account SDK keeps each
 * sign-in, and the one-key panel then offers the platform account that signed in last.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ss.android.buzz.login.onekeylogin"]) // own sandbox
class OneKeyLoginInitializerTest {
    /**
     * SpipeData is a shared instance, so each test ends signed out.
     */
    @After
    fun signOut() {
        SpipeData.instance().logout()
    }

    @Test
    fun platformSignInIsOfferedByTheOneKeyPanel() {
        // The flag is set before the start task runs, so the task sees it enabled.
        BuzzSPModel.enableOneKeyLogin.value = true
        // The task runs while the user is still signed out.
        MainProcessUserContextInitAction().run()

        val facebook = CorePlatformModel("facebook", 0, 0).apply {
            platformScreenName = "Ayu on Facebook"
            platformAvatarUrl = "http://localhost/ayu.png"
        }
        // The first two arguments report success with error code 0. The login info links the user
        // to the platform account built above.
        SpipeData.instance().notifyAuthResult(true, 0, LoginInfo().apply {
            userId = "42"
            nickname = "Ayu"
            platform = "facebook"
            user = facebook
        })
        // The model keeps the account's nickname.
        assertEquals("Ayu", OneKeyLoginModel.userName.value)
        // This platform sign-in is stored as type 6.
        assertEquals(6, OneKeyLoginModel.lastLoginType.value)

        // The panel is built only after sign-out, because it is offered to a signed-out user.
        SpipeData.instance().logout()
        val panel = OneKeyLoginView(RuntimeEnvironment.getApplication())
        // The panel shows the platform account's screen name, not the account nickname checked
        // above.
        assertEquals("Ayu on Facebook", panel.requireViewById<TextView>(R.id.login_user_name).text.toString())
    }
}
