/*
 * Drives the football match page against a stub server in Robolectric. A plain host activity opens
 * the match link through the router, and the activity the router started is built from that very
 * intent. The test advances the main looper until the commentary is rendered, checks the header
 * texts in the window, finds the live room fragment in the nested fragment tree and reads its rows
 * by scrolling the list. It then posts a message straight to the server and waits until the page's
 * next poll puts that message at the top.
 */
package com.ss.android.football.matchdetail

import host.views
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.router.openUrl
import com.ss.android.football.matchdetail.liveroom.LiveRoomFragment
import id.co.quavinia.R
import java.net.HttpURLConnection
import java.net.URL
import java.nio.file.Files
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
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
 * A match card's link opens the match page: the header shows the teams and the score, the live
 * room the room's commentary of each kind, and a message posted later comes with the next poll.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ss.android.football.matchdetail"]) // own sandbox
class FootballMatchDetailTest {
    companion object {
        private lateinit var server: StubServerFixture

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // One match, 7002 with live id 702, scored 1 to 0, and one live room of six messages,
            // each of a different type; the port is read back later through server.port() rather
            // than fixed here.
            server = StubServerFixture.start(0, "{\"football_matches\": [{\"match_id\": 7002, \"live_id\": 702, " +
                "\"league\": {\"name\": \"Liga 1\"}, \"home_team\": {\"name\": \"Arema\"}, \"guest_team\": {\"name\": \"Bali United\"}, " +
                "\"score\": {\"home_score\": 1, \"guest_score\": 0, \"status\": {\"status_code\": 4, \"elapsed_time\": 600}}}], " +
                "\"live_rooms\": [{\"live_id\": \"702\", \"status\": 3, \"interval\": 300, \"messages\": [" +
                "{\"message_id\": \"1\", \"type\": 3, \"room_id\": \"702\", \"live\": {\"text\": \"Kick-off\", \"time\": {\"minute\": 1}}}, " +
                "{\"message_id\": \"2\", \"type\": 1, \"room_id\": \"702\", \"content\": \"Arema press high\", \"user\": {\"user_id\": \"1\", \"name\": \"Desk\"}}, " +
                "{\"message_id\": \"3\", \"type\": 5, \"room_id\": \"702\", \"attachment\": {\"title\": \"Head to head\", \"content\": \"Last five\", \"button_text\": \"Open\"}}, " +
                "{\"message_id\": \"4\", \"type\": 7, \"room_id\": \"702\", \"content\": \"Preview\", \"link\": {\"url\": \"//supertopic/browser\", \"title\": \"Read\"}}, " +
                "{\"message_id\": \"5\", \"type\": 4, \"room_id\": \"702\", \"content\": \"Warm-up\", \"video\": {\"id\": \"v\", \"duration\": 95}}, " +
                "{\"message_id\": \"6\", \"type\": 2, \"room_id\": \"702\", \"content\": \"Line-ups\", \"images\": [{\"url_list\": [], \"width\": 4, \"height\": 3}]}]}]}")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.close()
        }
    }

    /** An installed app has a native library folder, which Fresco's SoLoader reads. */
    @Before
    fun giveTheAppItsNativeLibraryFolder() {
        val info = RuntimeEnvironment.getApplication().applicationInfo
        if (info.nativeLibraryDir == null) {
            // Only a missing folder is replaced, with a fresh empty temporary directory, so a path
            // that is already set stays as it is.
            info.nativeLibraryDir = Files.createTempDirectory("lib").toString()
        }
    }

    /**
     * Walks the whole fragment tree depth first, each fragment before its children, so a fragment
     * held by a child fragment manager is found too.
     */
    private fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    private fun texts(root: View, id: Int) = views(root).filter { it.id == id && it.isShown }.map { (it as TextView).text.toString() }

    /** The texts of the rows of the live room's list, scrolled through from the top. */
    private fun rowTexts(room: View, id: Int): List<String> {
        // A RecyclerView binds only rows near its scroll position, so each position is scrolled to
        // and the looper idled for layout before its holder is read. Keyed by position, the map
        // keeps adapter order and one text per row, the last matching view winning.
        val list = room.findViewById<RecyclerView>(R.id.rv_live_room)!!
        val found = LinkedHashMap<Int, String>()
        for (position in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(position)
            shadowOf(Looper.getMainLooper()).idle()
            list.findViewHolderForAdapterPosition(position)?.let { holder ->
                views(holder.itemView).filter { it.id == id && it.isShown }.forEach { found[position] = (it as TextView).text.toString() }
            }
        }
        list.scrollToPosition(0)
        shadowOf(Looper.getMainLooper()).idle()
        return found.values.toList()
    }

    private fun idleUntil(millis: Long, done: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        // Each round moves the main looper's clock on by 50 ms and sleeps 50 ms of real time so
        // that background requests can answer; the loop ends when done returns true or after
        // millis of real time, without failing, which leaves the assertion after it to report a
        // timeout.
        while (System.currentTimeMillis() < end && !done()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
    }

    @Test
    fun aMatchCardOpensTheMatchWithItsLiveCommentary() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        assertTrue(openUrl("//football/match_detail?match_id=7002&live_id=702", host))
        // The started activity is taken from the host's shadow, so the page receives the match and
        // live ids exactly as the router passed them.
        val controller = Robolectric.buildActivity(FootballMatchDetailActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        try {
            val page = controller.get()
            val root = page.window.decorView
            idleUntil(8000) { "Kick-off" in texts(root, R.id.tv_live_content) }
            assertEquals(listOf("Arema"), texts(root, R.id.team_name_a))
            assertEquals(listOf("Bali United"), texts(root, R.id.team_name_b))
            assertEquals(listOf("1 - 0"), texts(root, R.id.score_ratio_or_notice))
            val liveRoom = fragments(page.supportFragmentManager).filterIsInstance<LiveRoomFragment>().single()
            val room = liveRoom.requireView()
            // Newest first: the pictures, the video, the link, the card, the text, the live line.
            assertEquals(listOf("Line-ups", "Warm-up", "Preview link", "Last five", "Arema press high"), rowTexts(room, R.id.tv_content))
            assertEquals(listOf("Head to head"), rowTexts(room, R.id.tv_title))
            // The video's duration of 95 is shown as 01:35, one minute and 35 seconds.
            assertEquals(listOf("01:35"), rowTexts(room, R.id.tv_tag))
            assertEquals(listOf("Kick-off"), rowTexts(room, R.id.tv_live_content))

            // The message goes straight to the stub's talk endpoint with a session cookie, so the
            // page can only learn of it through its own polling.
            val talk = URL("http://localhost:${server.port()}/api/v1/live/talk").openConnection() as HttpURLConnection
            talk.requestMethod = "POST"
            talk.doOutput = true
            talk.setRequestProperty("Cookie", "sessionid=9002")
            talk.outputStream.use { it.write("{\"live_id\": \"702\", \"text\": \"Half time soon\"}".toByteArray()) }
            assertEquals(200, talk.responseCode)
            idleUntil(8000) { "Half time soon" in rowTexts(room, R.id.tv_content) }
            assertEquals("Half time soon", rowTexts(room, R.id.tv_content).first())
        } finally {
            controller.pause().stop().destroy()
        }
    }
}
