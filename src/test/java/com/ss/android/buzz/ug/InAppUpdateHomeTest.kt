package com.ss.android.buzz.ug

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import com.ss.android.buzz.BuzzMainActivity
import host.waitFor
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServerFixture

/**
 * The server's settings name a newer version than the app's, with the update prompt on: the main
 * page's home update action runs, the home handler takes note, and the app's page in the store is
 * opened (the store's in-app update is off in these settings).
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ss.android.buzz.ug.sandbox"])
class InAppUpdateHomeTest {
    companion object {
        private lateinit var server: StubServerFixture

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubServerFixture.start(0, """{"settings": {"default": {
                "helo_update_config": {"update_version_code": 99999999, "gp_trigger_date": [0, 3, 7]},
                "buzz_update_dialog_show": true}}}""")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.close()
    }

    @Test
    fun aNewerVersionOnTheServerOpensTheStorePage() {
        val app = RuntimeEnvironment.getApplication()
        val store = "market://details?id=${app.packageName}"
        // a store app that takes the link (the app drops links that nothing handles)
        shadowOf(app.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_VIEW, Uri.parse(store)),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "store"; name = "store.Details" } }
        )
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(app, BuzzMainActivity::class.java.name)
        val controller = Robolectric.buildActivity(BuzzMainActivity::class.java, main).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val started = waitFor {
            generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW }
        }
        assertEquals(store, started.dataString)
        controller.destroy()
    }
}
