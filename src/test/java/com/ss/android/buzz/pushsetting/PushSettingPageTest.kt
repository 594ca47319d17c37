/*
 * Drives the push settings page from start to end. A blank activity opens the settings route, the
 * settings page's notify row starts BuzzPushSettingActivity, and that page loads its sections from
 * a stub server. The tests flip switches with touch events and then read the server's stored
 * settings over HTTP to see what was sent. The server and its stored state are shared by all
 * tests. So the second test turns the app switch back on, and the third closes the server and
 * restarts it on the same port.
 */
package com.ss.android.buzz.pushsetting

import host.idleFor
import host.views
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.router.openUrl
import com.ss.android.buzz.mine.BuzzSettingActivity
import com.ss.android.buzz.pushsetting.repository.SettingsRepository
import id.co.quavinia.R
import java.net.URL
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServerFixture

/**
 * The settings page's notifications row opens the push settings page: its switches come from the
 * stub server, a flip is sent there, the app's own switch dims the others, and a failed load
 * offers a retry.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ss.android.buzz.pushsetting"]) // own sandbox
class PushSettingPageTest {
    companion object {
        /**
         * One section with two settings, both at status 1; together with the app's own switch, the
         * page shows three switches.
         */
        private const val DATA = "{\"notification_sections\": [{\"name\": \"Activity\", \"settings\": [" +
            "{\"key\": 5, \"name\": \"Comments on my posts\", \"status\": 1}, {\"key\": 6, \"name\": \"New followers\", \"status\": 1}]}]}"
        private lateinit var server: StubServerFixture

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubServerFixture.start(0, DATA)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.close()
        }
    }

    /**
     * Only shown TextViews, in view-tree order; the list doubles as the failure message in the
     * assertions.
     */
    private fun texts(page: BuzzPushSettingActivity) = views(page.window.decorView).mapNotNull { (it as? TextView)?.takeIf { v -> v.isShown }?.text?.toString() }

    /**
     * In tree order, index 0 is the app's own switch and the server's settings follow in server
     * order, as the alpha check shows.
     */
    private fun switches(page: BuzzPushSettingActivity) = views(page.window.decorView).filterIsInstance<SwitchCompat>()

    /**
     * Delivers the tap as a touch event through dispatchTouchEvent rather than a click call, so
     * the switch's own touch handling decides the outcome.
     */
    private fun tap(view: View) = view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))

    /**
     * Follows the real navigation: each hop's intent is taken from the previous activity's
     * recorded starts and then built with Robolectric. The assertion stops the test early if the
     * notify row opens anything else.
     */
    private fun openPage(): BuzzPushSettingActivity {
        val profile = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        openUrl("//topbuzz/setting", profile)
        val settings = Robolectric.buildActivity(BuzzSettingActivity::class.java, shadowOf(profile).nextStartedActivity).setup().get()
        settings.findViewById<View>(R.id.notify)!!.performClick()
        val intent = shadowOf(settings).nextStartedActivity
        assertEquals(BuzzPushSettingActivity::class.java.name, intent.component?.className)
        val page = Robolectric.buildActivity(BuzzPushSettingActivity::class.java, intent).setup().get()
        // Gives the page time to load its sections before the caller reads the switches.
        idleFor(1500)
        return page
    }

    /**
     * Reads the stub server's current copy of the profile settings afresh on each call, so it
     * reflects what the page has sent.
     */
    private fun serverSettings() = URL("http://localhost:${server.port()}/api/v1/settings_notification/profile").readText()

    @Test
    fun theNotificationsRowListsTheServerSwitchesAndSendsAFlip() {
        val page = openPage()
        assertTrue(texts(page).toString(), texts(page).containsAll(listOf("Allow notifications", "Activity", "Comments on my posts", "New followers")))
        // All three are checked: the app switch and the two settings at status 1.
        assertEquals(listOf(true, true, true), switches(page).map { it.isChecked })

        // Index 1 is "Comments on my posts", key 5.
        tap(switches(page)[1])
        idleFor(1500)
        // After the flip, the server holds status 4 for key 5; the body is printed if the
        // assertion fails.
        assertTrue(serverSettings(), serverSettings().contains("\"key\":5,\"name\":\"Comments on my posts\",\"status\":4"))
        assertEquals(false, switches(page)[1].isChecked)
    }

    @Test
    fun turningTheAppSwitchOffDimsTheSettingsAndTheirTapsSendNothing() {
        val page = openPage()
        tap(switches(page)[0])
        idleFor(300)
        // With the app switch off, it keeps alpha 1 while both setting switches drop to 0.5.
        assertEquals(listOf(1f, 0.5f, 0.5f), switches(page).map { it.alpha })

        tap(switches(page)[2])
        idleFor(1000)
        // A tap on a dimmed switch leaves it checked, and the server still has status 1 for key 6.
        assertTrue(switches(page)[2].isChecked)
        assertTrue(serverSettings(), serverSettings().contains("\"key\":6,\"name\":\"New followers\",\"status\":1"))
        tap(switches(page)[0]) // the app's switch back on for the other tests
    }

    @Test
    fun aFailedLoadShowsTheErrorRowAndItsRetryLoadsTheSwitches() {
        // The port is saved so that the restarted server listens at the address the repository
        // already holds.
        val port = server.port()
        SettingsRepository.getDefaultItems() // the repository keeps this server's address
        // Closing the server makes the page's load fail, which brings up the error row.
        server.close()
        val page = openPage()
        assertTrue(texts(page).toString(), texts(page).contains("Retry"))

        // Reassigning the shared field lets @AfterClass close this new instance.
        server = StubServerFixture.start(port, DATA)
        views(page.window.decorView).single { (it as? TextView)?.text == "Retry" }.performClick()
        idleFor(1500)
        // Both conditions must hold: the switches are listed and the error row is gone.
        assertTrue(texts(page).toString(), texts(page).contains("New followers") && !texts(page).contains("Retry"))
    }
}
