/*
 * Opens the schedule activity for league 301 against a stub server holding two leagues and three
 * matches, two of which belong to league 301. It waits until a schedule page fragment has a view,
 * then picks the one whose arguments hold league 301, since the page beside it may exist as well,
 * and waits for that page's two match rows. Every check reads shown texts only, so hidden views,
 * such as the score views of a match not yet played, are left out.
 */
package com.ss.android.football.matchschedule

import android.content.Intent
import android.view.View
import android.widget.TextView
import host.views
import host.waitFor
import id.co.quavinia.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.StubServerFixture

/**
 * The schedule page lists the server's leagues as tabs and the selected league's matches by day,
 * each with its score or status.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ss.android.football.matchschedule.sandbox"]) // own sandbox
class FootballMatchScheduleTest {
    companion object {
        private lateinit var server: StubServerFixture

        /** Before the app starts, so that its API base is this server. */
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Match 7001 is finished at 2 to 1 with status code 7, 7003 has status code 0, the
            // status text "20:00" and no score, and 7004 belongs to league 302, so league 301's
            // page should list only the first two.
            server = StubServerFixture.start(0, "{\"football_leagues\": [{\"league_id\": 301, \"name\": \"Liga 1\"}, {\"league_id\": 302, \"name\": \"Asia Cup\", \"title\": \"Asia Cup\"}], " +
                "\"football_matches\": [" +
                "{\"match_id\": 7001, \"start_time\": 1765980000, \"league\": {\"league_id\": 301}, \"home_team\": {\"name\": \"Persib\"}, \"guest_team\": {\"name\": \"Persija\"}, " +
                "\"score\": {\"home_score\": 2, \"guest_score\": 1, \"status\": {\"status_code\": 7}}, \"is_finished\": true}, " +
                "{\"match_id\": 7003, \"start_time\": 1766080000, \"league\": {\"league_id\": 301}, \"home_team\": {\"name\": \"PSM\"}, \"guest_team\": {\"name\": \"Persebaya\"}, " +
                "\"score\": {\"status\": {\"status_code\": 0, \"status_text\": \"20:00\"}}, \"is_subscribed\": false}, " +
                "{\"match_id\": 7004, \"start_time\": 1766070000, \"league\": {\"league_id\": 302}, \"home_team\": {\"name\": \"Indonesia\"}, \"guest_team\": {\"name\": \"Vietnam\"}}]}")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.close()
        }
    }

    private fun shown(root: View, id: Int) = views(root).filter { it.id == id && it.isShown }.map { (it as TextView).text.toString() }

    @Test
    fun theScheduleListsTheLeaguesAndTheSelectedLeaguesMatches() {
        val intent = Intent(RuntimeEnvironment.getApplication(), FootballMatchScheduleActivity::class.java)
            .putExtra(FootballMatchScheduleActivity.INTENT_KEY_LEAGUE_ID, 301L)
        val controller = Robolectric.buildActivity(FootballMatchScheduleActivity::class.java, intent).setup()
        try {
            val page = controller.get()
            waitFor("the matches") { page.supportFragmentManager.fragments.any { it is FootballMatchScheduleSubFragment && it.view != null } }
            // the selected tab's list: Liga 1's matches, not the Asia Cup page's beside it
            val root = page.supportFragmentManager.fragments.filterIsInstance<FootballMatchScheduleSubFragment>()
                .single { it.arguments?.getLong("current_league_id") == 301L }.requireView()
            // Waiting for two shown home names lets both rows bind before the lists below are
            // compared.
            waitFor("the matches") { shown(root, R.id.info_name_home).size == 2 }
            // The league title is searched in the whole window rather than in the selected page's
            // view.
            assertTrue(views(page.window.decorView).any { it is TextView && it.isShown && it.text.toString() == "Asia Cup" })
            assertEquals(listOf("Persib", "PSM"), shown(root, R.id.info_name_home))
            // The finished match shows "Full time", while the upcoming one shows the server's
            // status text unchanged.
            assertEquals(listOf("Full time", "20:00"), shown(root, R.id.info_status_text))
            // Only the finished match shows score views: its home 2 and then its guest 1, while
            // the upcoming match adds nothing.
            assertEquals(listOf("2", "1"), shown(root, R.id.score_home) + shown(root, R.id.score_guest))
        } finally {
            controller.pause().stop().destroy()
        }
    }
}
