/*
 * Starts the sign-in sheet through TopBuzzSignInActivity.start from a host activity, then builds
 * the sheet from the intent the host launched. It checks the sheet's two provider buttons, taps
 * close, and delivers the sheet's result back to the host twice to count how often the caller's
 * callback runs.
 */
package com.ss.android.application.social

import android.os.Looper
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.ss.android.framework.statistic.params.EventParamHelper
import id.co.quavinia.R

/**
 * An action that needs an account opens the sign-in sheet (//topbuzz/sign_in) from the current page; the
 * sheet shows the providers, and closing it tells the caller once.
 */
@RunWith(RobolectricTestRunner::class)
class TopBuzzSignInActivityTest {

    @Test
    fun theSheetOpensByRouteAndItsCloseReachesTheCallerOnce() {
        val host = Robolectric.buildActivity(AccountActivity::class.java).setup().get()
        var finished = 0
        // The trailing lambda counts how many times the caller is told the sheet closed.
        TopBuzzSignInActivity.start(host, EventParamHelper(host.eventParamHelper, "host"), "comment") { finished++ }
        val started = shadowOf(host).nextStartedActivityForResult
        // The sheet must be started for a result with request code 256, so the host can route its
        // result back to the callback.
        assertEquals(256, started.requestCode)
        assertEquals(TopBuzzSignInActivity::class.java.name, started.intent.component!!.className)

        val sheet = Robolectric.buildActivity(TopBuzzSignInActivity::class.java, started.intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, sheet.requireViewById<android.view.ViewGroup>(R.id.login_platform_vertical).childCount)
        sheet.requireViewById<View>(R.id.sign_in_close).performClick()
        assertTrue(sheet.isFinishing)

        // The same result is delivered twice on purpose; finished must stay at 1, so a repeated
        // result does not call back again.
        shadowOf(host).receiveResult(started.intent, shadowOf(sheet).resultCode, null)
        shadowOf(host).receiveResult(started.intent, shadowOf(sheet).resultCode, null)
        assertEquals(1, finished)
    }
}
