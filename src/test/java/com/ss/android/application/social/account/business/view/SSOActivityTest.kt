/*
 * Runs a Facebook sign-in under Robolectric. SSOActivity is opened with the login router's intent,
 * and the FacebookActivity it starts is built by hand. The ProxyAuth intent that activity starts
 * is answered with a token and a signed request. Each result is passed back up the chain with
 * receiveResult, from the Facebook page to SSOActivity, which signs in with the server fixture.
 * The test waits for SpipeData to report the login, then checks the account, the bound platform
 * flag and that the page finished.
 */
package com.ss.android.application.social.account.business.view

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.os.Build
import android.util.Base64
import com.facebook.FacebookActivity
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild
import server.StubServerFixture

/**
 * A platform sign-in goes through SSOActivity: the Facebook Login SDK asks the Facebook app
 * (com.facebook.katana's ProxyAuth, answered here as that app answers, with the data file's
 * account), its token signs in with the account server, and the page closes signed in.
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

    /**
     * Clears the bound flag and the signed-in user, both held in shared static or singleton state,
     * so later tests start signed out and unbound.
     */
    @After
    fun signOut() {
        CorePlatformModel.PLATFORM_B.isBound = false
        SpipeData.instance().logout()
    }

    @Test
    fun facebookSignInEndsSignedInWithTheLinkedAccount() {
        // Gives the SDK a fixed application id through the config's provider before any login
        // intent is created.
        FacebookConfig.setAppIdProvider(AppIdProvider { "1234567890" })
        val app = RuntimeEnvironment.getApplication()
        // The Facebook app on an emulator of a debug build: the SDK skips its signature check there.
        ShadowBuild.setBrand("generic")
        app.applicationInfo.flags = app.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        // Registers ProxyAuth with the package manager so an intent aimed at it can resolve.
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName("com.facebook.katana", "com.facebook.katana.ProxyAuth"))
        val intent: Intent = LoginRouter(app).createLoginIntent(app, "facebook")
        val page = Robolectric.buildActivity(SSOActivity::class.java, intent).setup().get()
        val loginPage = shadowOf(page).nextStartedActivityForResult
        val controller = Robolectric.buildActivity(FacebookActivity::class.java, loginPage.intent)
        // The calling activity is set before setup(), so FacebookActivity already sees SSOActivity
        // as its caller while it is being created.
        shadowOf(controller.get()).setCallingActivity(ComponentName(app, SSOActivity::class.java))
        val facebookPage = controller.setup().get()
        val askFacebookApp = shadowOf(facebookPage).nextStartedActivityForResult.intent
        assertEquals("com.facebook.katana.ProxyAuth", askFacebookApp.component!!.className)
        // The part of the signed request after the dot is the Base64, without line wraps, of a
        // JSON object holding the platform user id.
        val userId = Base64.encodeToString("""{"user_id":"fb-101"}""".toByteArray(), Base64.NO_WRAP)
        // The reply echoes the e2e value read back from the outgoing request, alongside the token
        // and its expiry.
        shadowOf(facebookPage).receiveResult(askFacebookApp, Activity.RESULT_OK, Intent()
            .putExtra("access_token", "fb-token").putExtra("expires_in", "5183999")
            .putExtra("signed_request", "sig.$userId").putExtra("e2e", askFacebookApp.getStringExtra("e2e")))
        // Hands the Facebook page's result code and data to SSOActivity, as the system would when
        // that page finishes.
        shadowOf(page).receiveResult(loginPage.intent, shadowOf(facebookPage).resultCode, shadowOf(facebookPage).resultIntent)
        waitFor("the sign-in") { SpipeData.instance().isLogin }
        assertEquals(101L, SpipeData.instance().userId)
        assertEquals("Budi", SpipeData.instance().screenName)
        assertTrue(CorePlatformModel.PLATFORM_B.isBound)
        assertTrue(page.isFinishing)
    }
}
