package com.jalnelin.token.sandbox

import com.ss.android.application.app.prefs.TokenPrefs
import com.ss.android.article.pagenewark.boot.module.PushSdkInitAction
import com.ss.android.push.PushServiceStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import org.robolectric.annotation.Config
import server.StubServerFixture

/**
 * At the push side's start the device's push token reaches the push server (the stub server), and
 * the app keeps that it was sent. The URL classes read the API base once: a sandbox of its own and
 * the plain Application leave them unloaded until the start.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, instrumentedPackages = ["com.jalnelin.token.sandbox"])
class DeviceTokenSendTest {
    @Test
    fun theTokenIsSentAtStart() {
        StubServerFixture.start(0, "{}").use { server ->
            // What the app's LegacyInitService does at start.
            GlobalState.application = RuntimeEnvironment.getApplication()
            GlobalState.appContext = GlobalState.application
            PushSdkInitAction().run()
            val prefs = TokenPrefs.getInstance()
            repeat(250) {
                if (prefs.mTokenSent.value) return@repeat
                Thread.sleep(20)
            }
            assertTrue(prefs.mTokenSent.value)
            val sent = server.server.deviceTokens()
            assertEquals(1, sent.size)
            assertEquals(PushServiceStandIn.getToken(org.robolectric.RuntimeEnvironment.getApplication()), sent[0]["token"])
            assertEquals(1L, (sent[0]["trigger"] as Number).toLong())
        }
    }
}
