package com.ss.android.article.ugc.upload.ttuploader.slowboat.auth

import com.bytedance.i18n.session.FeatureGate
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.StubServerFixture

/**
 * The upload token from the stub server's get_auth is reused while fresh, and not carried over when
 * the app moves to another data centre. Its own sandbox: the server's address is read once per sandbox.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.bytedance.i18n.session"])
class UploaderAuthManagerTest {
    companion object {
        private lateinit var fixture: StubServerFixture

        @BeforeClass
        @JvmStatic
        fun startServer() {
            fixture = StubServerFixture.start(0, "{}")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = fixture.close()
    }

    @Test
    fun aFreshTokenIsReusedAndAnotherDataCentreGetsItsOwn() {
        val app = RuntimeEnvironment.getApplication()
        FeatureGate.LocaleUtils.setRegion(app, "ID")
        val first = runBlocking { UploaderAuthManager.getAuthToken() }
        assertEquals(first, runBlocking { UploaderAuthManager.getAuthToken() })

        FeatureGate.LocaleUtils.setRegion(app, "US")
        assertNotEquals(first, runBlocking { UploaderAuthManager.getAuthToken() })
    }
}
