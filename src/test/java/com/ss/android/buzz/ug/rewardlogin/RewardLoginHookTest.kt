/*
 * Runs the Diwali completion callback with a reward login config whose home style points at the
 * stub server. It then polls the stored login state until it names a background path, and checks
 * the file, its location and the remembered URL.
 */
package com.ss.android.buzz.ug.rewardlogin

import android.Manifest
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.ug.diwali.DiwaliCallback
import com.ss.android.buzz.ug.diwali.config.RewardConfigs
import com.ss.android.buzz.uggather.reward.UgGatherSpModel
import host.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServerFixture
import java.io.File

/**
 * The bound Diwali completion hook keeps the reward login background that reward_login_config
 * names: downloaded into the app's files as "<style>.png", its path and URL stored. A sandbox of
 * its own: the stub server sets the API base.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ss.android.buzz.ug.rewardlogin.sandbox"])
class RewardLoginHookTest {
    @Test
    fun completionDownloadsTheConfiguredBackground() {
        // Port 0 lets the stub pick a free port, which is read back through port(). use closes the
        // server when the block ends, even on failure.
        StubServerFixture.start(0, """{"images": {"bg_home": "#ff8800"}}""").use { server ->
            val app = RuntimeEnvironment.getApplication()
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
            val url = "http://localhost:${server.port()}/images/bg_home"
            UgGatherSpModel.INSTANCE.rewardLoginConfig.value = RewardConfigs.RewardPageConfig().apply {
                rewardLoginBgUrl = hashMapOf("home" to url)
            }
            ServiceFactory.getService(DiwaliCallback::class.java).onDiwaliComplete()
            // waitFor polls until the home style's background path is non-null and hands that path
            // back.
            val path = waitFor { UgGatherSpModel.INSTANCE.rewardLoginState.value.getLoginBgPath("home") }
            assertEquals(File(app.filesDir.absoluteFile, "rewardLogin/home.png").path, path)
            // A non-empty file shows that the image itself was written, not just its path stored.
            assertTrue(File(path).length() > 0)
            assertEquals(url, UgGatherSpModel.INSTANCE.rewardLoginState.value.getLoginLastUrl("home"))
        }
    }
}
