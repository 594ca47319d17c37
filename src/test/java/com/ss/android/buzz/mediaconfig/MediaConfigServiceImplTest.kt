package com.ss.android.buzz.mediaconfig

import com.bytedance.i18n.android.bitrate.BitrateProvider
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.article.pagenewark.boot.idletask.MediaConfigTask
import com.ss.android.buzz.mediaconfig.provider.MediaConfigProvider
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import server.StubServerFixture
import java.time.Duration

/**
 * The URL classes read the API base once, when they load: the stub server is set before the
 * Application starts, in a sandbox of this test's own.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ss.android.buzz.mediaconfig"])
class MediaConfigServiceImplTest {
    companion object {
        private lateinit var server: StubServerFixture

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubServerFixture.start(0, ("{\"media_settings\": {\"preload_config\": {\"preload_strategy\": [{\"scene\": \"immersive\","
                    + " \"max_concurrent_count\": 2}]}, \"adaptive_gear_config\": {\"default_gear_group\": \"normal\"}}}"))
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.close()
        }
    }

    @Test
    fun idleTaskFetchesTheServersMediaSettings() {
        // The stored config counts as fresh for an hour after the last fetch (none yet: time 0);
        // the test's clock starts near 0, so it is moved past that hour.
        ShadowSystemClock.advanceBy(Duration.ofHours(2))
        MediaConfigTask().run()

        val provider = ServiceFactory.getService(MediaConfigProvider::class.java)
        val deadline = System.currentTimeMillis() + 20_000
        while (provider.getMediaInfo("immersive") == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
        }
        assertEquals(2, provider.getMediaInfo("immersive")!!.concurrentCount)
        assertEquals("normal", ServiceFactory.getService(BitrateProvider::class.java).config!!.defaultGearGroup)
    }
}
