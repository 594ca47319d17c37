/*
 * Checks the subscribe flow from the schedule page against a stub server whose settings turn
 * football subscription on. The test first forces a settings update and waits for a listener to
 * fire, so the flag is applied before the schedule activity is built. It then clicks the single
 * shown bell, waits for the dialog and its open button, reports a successful sign-in through
 * SpipeData, and pauses and resumes the activity so the page sees the return. The subscription
 * counts as done once the bell is gone while the match row is still shown.
 */
package com.ss.android.football.subscribe

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.bytedance.i18n.settings.listener.SettingsHolder
import com.bytedance.i18n.settings.listener.SettingsListener
import com.bytedance.news.common.settings.SettingsUpdater
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.social.account.business.model.LoginInfo
import com.ss.android.football.matchschedule.FootballMatchScheduleActivity
import host.views
import host.waitFor
import id.co.quavinia.R
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServerFixture
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Signed out, a match's remind bell on the schedule opens the subscribe dialog; once the user has
 * signed in and the dialog comes back, the match is subscribed on the server and its bell goes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ss.android.football.subscribe.sandbox"]) // own sandbox
class FootballSubscribeDialogTest {
    companion object {
        private lateinit var server: StubServerFixture

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // The one match, 7003, starts unsubscribed, so its row shows a bell.
            server = StubServerFixture.start(18437, "{\"settings\": {\"app\": {\"football_subscribe_enable\": true}, \"default\": {}}, " +
                "\"football_leagues\": [{\"league_id\": 301, \"name\": \"Liga 1\"}], \"football_matches\": [" +
                "{\"match_id\": 7003, \"live_id\": 703, \"start_time\": 1766080000, \"league\": {\"league_id\": 301}, \"home_team\": {\"name\": \"PSM\"}, " +
                "\"guest_team\": {\"name\": \"Persebaya\"}, \"score\": {\"status\": {\"status_code\": 0, \"status_text\": \"20:00\"}}, \"is_subscribed\": false}]}")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            // Logging out after the class keeps the user signed in by the test from staying in
            // SpipeData.
            SpipeData.instance().logout()
            server.close()
        }
    }

    @Test
    fun aSignedOutUserSubscribesFromTheDialog() {
        val applied = CountDownLatch(1)
        val listener = SettingsListener { applied.countDown() }
        SettingsHolder.addListener(listener, false)
        SettingsUpdater.requestUpdate(true)
        // The settings must be applied within 10 seconds; the listener is removed afterwards so
        // that later updates no longer reach it.
        assertTrue(applied.await(10, TimeUnit.SECONDS))
        SettingsHolder.removeListener(listener)

        val intent = Intent(RuntimeEnvironment.getApplication(), FootballMatchScheduleActivity::class.java)
            .putExtra(FootballMatchScheduleActivity.INTENT_KEY_LEAGUE_ID, 301L)
        val controller = Robolectric.buildActivity(FootballMatchScheduleActivity::class.java, intent).setup()
        try {
            val page = controller.get()
            fun bells() = views(page.window.decorView).filter { it.id == R.id.info_remind && it.isShown }
            waitFor("the match's bell") { bells().size == 1 }
            bells().single().performClick()
            // waitFor hands back the dialog once the lookup yields one, so dialog is not null
            // below.
            val dialog = waitFor { page.supportFragmentManager.fragments.filterIsInstance<FootballSubscribeDialog>().firstOrNull() }
            waitFor("the dialog's open button") { dialog.view?.findViewById<TextView>(R.id.subscribe_open)?.isShown == true }

            // Sign-in is reported directly, with user id 42, instead of through a login page;
            // idling the main looper then runs whatever that result posts.
            SpipeData.instance().notifyAuthResult(true, 0, LoginInfo().apply { userId = "42" })
            shadowOf(Looper.getMainLooper()).idle()
            controller.pause().resume()
            // Requiring the home name as well shows that the bell went away because the row
            // changed, not because the list emptied.
            waitFor("the subscription") { bells().isEmpty() && views(page.window.decorView).any { it.id == R.id.info_name_home && it.isShown } }
            assertTrue(page.supportFragmentManager.fragments.none { it is FootballSubscribeDialog && it.isAdded && it.isVisible })
        } finally {
            controller.pause().stop().destroy()
        }
    }
}
