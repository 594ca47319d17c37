package com.ss.android.application.social.account.business.view

import android.content.Intent
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.social.account.business.router.LoginRouter
import com.ss.android.coremodel.CorePlatformModel
import com.ss.i18n.android.facebook.config.AppIdProvider
import com.ss.i18n.android.facebook.config.FacebookConfig
import host.waitFor
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.StubServerFixture

/**
 * A platform sign-in goes through SSOActivity: the Facebook sign-in's token (the stand-in's,
 * from the data file) signs in with the account server, and the page closes signed in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ss.android.application.social.account.thirdparty"]) // own sandbox
class SSOActivityTest {
    companion object {
        private lateinit var server: StubServerFixture

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubServerFixture.start(0, """{"accounts": [{"user_id": 101, "screen_name": "Budi", "platforms": ["facebook"]}],
                "platform_users": {"facebook": {"uid": "fb-101", "token": "fb-token", "name": "Budi", "user_id": 101}}}""")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.close()
        }
    }

    @After
    fun signOut() {
        CorePlatformModel.PLATFORM_B.isBound = false
        SpipeData.instance().logout()
    }

    @Test
    fun facebookSignInEndsSignedInWithTheLinkedAccount() {
        FacebookConfig.setAppIdProvider(AppIdProvider { "1234567890" })
        val app = RuntimeEnvironment.getApplication()
        val intent: Intent = LoginRouter(app).createLoginIntent(app, "facebook")
        val page = Robolectric.buildActivity(SSOActivity::class.java, intent).setup().get()
        waitFor("the sign-in") { SpipeData.instance().isLogin }
        assertEquals(101L, SpipeData.instance().userId)
        assertEquals("Budi", SpipeData.instance().screenName)
        assertTrue(CorePlatformModel.PLATFORM_B.isBound)
        assertTrue(page.isFinishing)
    }
}
