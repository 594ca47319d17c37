package com.bytedance.i18n.router.impl

import android.content.Intent
import com.bytedance.i18n.router.openUrl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GooglePlayRouterTest {

    @Test
    fun aStoreLinkOpensThePackagesStorePage() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(openUrl("sslocal://gp?package_name=com.example.game", app))

        // nextStartedActivity takes the first intent started on the application off the shadow's
        // queue, so it is the one openUrl fired; it is null if none was started.
        val started = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("market://details?id=com.example.game", started.dataString)
    }
}
