/*
 * Exercises the age gate offered by IAgeGateService against a stub server whose minimum age for
 * region br is 13. The first test shows the gate on a visible activity and waits for the
 * BuzzAgeGateDialogFragment tagged age_gate and its disabled Next button. It then calls
 * AgeGateChecker directly with birthdays 10 and 20 years back. The second test checks the back
 * key: back on the gate opens QuitAgeGateDialog, back on that dialog closes it, and back again
 * opens it once more.
 */
package com.ss.android.buzz.social

import android.view.KeyEvent
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.i18n.dialog.kirby.KirbyDialog
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.app.core.AppData
import com.ss.android.application.social.account.IAgeGateService
import com.ss.android.buzz.utils.AgeGateChecker
import com.ss.android.framework.statistic.EventParamHelper
import host.waitFor
import id.co.quavinia.R
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import server.StubServerFixture
import java.util.Calendar

/**
 * The sign-in's age gate: shown by the IAgeGateService the sign-in asks for; the age of a birthday
 * goes to the server, which blocks one younger than its region's minimum.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ss.android.buzz.social.agegate"]) // own sandbox
class AgeGateTest {
    companion object {
        private lateinit var server: StubServerFixture

        // Before the sandbox's application starts: the URL classes read the server's base once.
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Region key "br" with minimum age 13; the checker below is called with "BR".
            server = StubServerFixture.start(0, """{"age_gate_min_age": {"br": 13}}""")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.close()
    }

    @Test
    fun theAgeGateShowsAndTheServerBlocksAnAgeUnderTheRegionsMinimum() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup, so the activity is created with it.
        host.get().setTheme(R.style.ModifyProxyTheme)
        val activity = host.setup().get()
        // The page shown now, as the app's resume hook (ActivityLifecycleTracker) records it.
        AppData.inst().onActivityVisible(activity)
        val gate = ServiceFactory.getService(IAgeGateService::class.java)
        assertTrue(gate.isAgeGateEnabled())
        // show gets event params, two empty callbacks and the source "default".
        gate.show(EventParamHelper(null, "age_gate"), {}, {}, "default")
        // This waitFor form keeps running its block and returns the block's value once it is
        // non-null.
        val dialog = waitFor { activity.supportFragmentManager.findFragmentByTag("age_gate") as? BuzzAgeGateDialogFragment }
        val next = waitFor { dialog.view?.findViewById<Button>(R.id.btn_next) }
        // Next starts disabled, before any birthday is picked.
        assertFalse(next.isEnabled)

        val year = Calendar.getInstance().get(Calendar.YEAR)
        // A birthday on 1 January ten years back gives age 10 on any day of this year, which is
        // under 13, so the result is blocked; the request sent "10" as the age.
        assertTrue(runBlocking { AgeGateChecker.checkAgeGate("BR", "${year - 10}-01-01").await() }.isBlocked)
        assertEquals("10", server.server.lastRequest("/user/security/check_age_gate")["age"])
        // Twenty years back gives age 20, which is at or above 13, so the result is not blocked.
        assertFalse(runBlocking { AgeGateChecker.checkAgeGate("BR", "${year - 20}-01-01").await() }.isBlocked)
    }

    @Test
    fun backAfterTheQuitDialogWasClosedByBackShowsItAgain() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java)
        host.get().setTheme(R.style.ModifyProxyTheme)
        val activity = host.setup().get()
        AppData.inst().onActivityVisible(activity)
        ServiceFactory.getService(IAgeGateService::class.java).show(EventParamHelper(null, "age_gate"), {}, {}, "default")
        val gate = waitFor { activity.supportFragmentManager.findFragmentByTag("age_gate") as? BuzzAgeGateDialogFragment }
        waitFor { gate.dialog }
        // Sends a back key-down to the gate's dialog, then runs the main looper so the quit dialog
        // can be added.
        val back = { gate.requireDialog().dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)); ShadowLooper.idleMainLooper() }

        back()
        // The first back adds QuitAgeGateDialog as a child fragment of the gate.
        val quit = gate.childFragmentManager.findFragmentByTag("QuitAgeGateDialog") as KirbyDialog
        // Back closes the quit dialog without either of its buttons.
        quit.requireDialog().onBackPressed()
        ShadowLooper.idleMainLooper()
        back()
        // After the quit dialog was closed by back, another back on the gate adds it again.
        assertNotNull(gate.childFragmentManager.findFragmentByTag("QuitAgeGateDialog"))
    }
}
