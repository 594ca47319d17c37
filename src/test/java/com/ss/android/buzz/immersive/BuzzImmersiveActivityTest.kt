/*
 * Opens the immersive video page for category "0" against a stub server that streams three video
 * cells. The tests cover the first video's URL being fetched anew, paging by fling with the focus
 * moving, and the path from tap to toolbar, full screen and Save into the download manager. Each
 * test calls openPage, which registers the three URLs with the shadow media player, initialises
 * the app, builds the activity, waits for three adapter items and lays the list out by hand.
 * Besides the stream, the server serves a file and a table of video URLs, and the first video's
 * refetch and download depend on them.
 */
package com.ss.android.buzz.immersive

import android.content.Intent
import android.os.Looper
import java.time.Duration
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.ss.android.application.app.core.AppSettingsManager
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.buzz.mediadownloader.MediaDownloadManager
import com.ss.android.buzz.immersive.binder.BuzzVideoFeedCardView
import com.ss.android.framework.AppInit
import com.ss.ttvideoframework.ctr.TTMediaView
import host.waitFor
import id.co.quavinia.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import server.StubServerFixture

/**
 * The immersive video page lists the category's videos as dark cards and pages them: a swipe up brings the next
 * video to rest, and the focus moves to it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ss.android.buzz.immersive.horizontal"]) // own sandbox: the URL classes read the stub server once
class BuzzImmersiveActivityTest {
    companion object {
        private lateinit var server: StubServerFixture

        /**
         * Builds each video's playable URL; the server's cells and the shadow player's media info
         * must use the same strings.
         */
        private fun url(id: Int) = "https://video.example/v$id.mp4"

        /**
         * Each cell comes from its loop index: id, group id, title and video id all carry it.
         * Videos 2 and 3 hold their URL directly. Video 1 holds an expired URL ending in .old plus
         * a cdn URL, and the server's video_urls table maps "v1" to the good URL.
         */
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // The first video's url in the stream has expired: the server gives it anew.
            server = StubServerFixture.start(0, "{\"feed\": {\"0\": [" + (1..3).joinToString(", ") {
                "{\"cell_type\": 1, \"list_style\": 5, \"id\": $it, \"group_id\": $it, \"title\": \"Video $it\"," +
                    " \"author\": {\"user_id\": 5, \"name\": \"Budi\"}, \"video\": {\"id\": \"v$it\", \"duration\": 42," +
                    " \"url_list\": [{\"bit_rate\": 500000, \"text\": \"360p\", \"codec_type\": \"h264\"," +
                    (if (it == 1) " \"url_expire\": 1, \"urls\": [\"${url(1)}.old\"]}], \"cdn_url\": \"stub://files/v1.mp4\"}}" else " \"urls\": [\"${url(it)}\"]}]}}")
            } + "]}, \"files\": {\"v1.mp4\": \"AAAAGGZ0eXBtcDQyAAAAAG1wNDJpc29t\"}, \"video_urls\": {\"v1\": [{\"bit_rate\": 500000, \"text\": \"360p\", \"codec_type\": \"h264\", \"urls\": [\"${url(1)}\"]}]}}")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.close()
        }
    }

    /**
     * Returns the feed fragment once its list holds at least three items and has been laid out.
     */
    private fun openPage(): MainFeedFragment {
        val app = RuntimeEnvironment.getApplication()
        // The player plays each video's URL (a video without one is skipped).
        (1..3).forEach { ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url(it)), ShadowMediaPlayer.MediaInfo(10_000, 0)) }
        // The app's init and the global application are set before the activity is built.
        AppInit.init(app)
        GlobalState.application = app
        val intent = Intent(app, BuzzImmersiveActivity::class.java).putExtra("category_name", "0")
        val page = Robolectric.buildActivity(BuzzImmersiveActivity::class.java, intent).setup().get()
        val feed = page.supportFragmentManager.fragments.filterIsInstance<MainFeedFragment>().single()
        val list = feed.feedRecView!!
        // Waits on the adapter, not the views: the list has no size yet, so it has no child until
        // the measure and layout below.
        waitFor("three videos") { list.adapter!!.itemCount >= 3 }
        // A spec of 0 is UNSPECIFIED with size 0; the layout that follows fixes a 320 by 470 box,
        // so the first cards are bound and getChildAt finds them.
        list.measure(0, 0)
        list.layout(0, 0, 320, 470)
        return feed
    }

    @Test
    fun theFirstVideoGetsItsUrlAnewWhenTheStreamsExpired() {
        // After openPage's layout, child 0 is the first video's card.
        val card = openPage().feedRecView!!.getChildAt(0)
        val player = card.findViewById<TTMediaView>(R.id.buzz_media_content_container)!!
        // The player gets a direct URL only once one has been handed over; comparing it with
        // url(1) and not the .old form shows the expired URL was replaced.
        waitFor("the first video handed to the player") { player.getDirectURL() != null }
        assertEquals(url(1), player.getDirectURL())
    }

    @Test
    fun aSwipePagesToTheNextVideoAndFocusesIt() {
        val feed = openPage()
        val list = feed.feedRecView!!
        assertEquals("Video 1", list.getChildAt(0).findViewById<TextView>(R.id.content)!!.text.toString())
        // Each video shows as the dark card: the author's head, the text, the video and the dark action bar, whose
        // like counts the like at once.
        val card = list.getChildAt(0) as BuzzVideoFeedCardView
        assertEquals("Budi", card.findViewById<TextView>(R.id.author_name)!!.text.toString())
        val like = card.actionBarView.findViewById<ViewGroup>(R.id.action_bar_dig)!!
        // Idling the main looper lets the click's posted update land before the count is read from
        // the like group's first child's second child.
        like.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("1", ((like.getChildAt(0) as ViewGroup).getChildAt(1) as TextView).text.toString())
        // The cell models come from the adapter, and their focus flags are what the paging checks
        // watch.
        val videos = feed.cardAdapter!!.getItems().filterIsInstance<JigsawCellModel>()
        waitFor("the first video's focus") { videos[0].focus }

        // A positive y velocity moves the content toward the later items, that is, the next video.
        list.fling(0, 8000)
        waitFor("the second video's focus") { videos[1].focus }
        assertFalse(videos[0].focus)
        // A scroll state of 0 is SCROLL_STATE_IDLE, so the list must have stopped with position 1,
        // the second video, first visible.
        waitFor("the list at rest on the second video") {
            list.scrollState == 0 && (list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() == 1
        }
    }

    @Test
    fun aTapShowsTheToolbarAndFullScreenSaveStartsTheDownload() {
        val list = openPage().feedRecView!!
        // Storage permissions are granted up front, before the download is started.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        AppSettingsManager.getInstance().onActivityVisible(list.context as android.app.Activity)
        val player = list.getChildAt(0).findViewById<TTMediaView>(R.id.buzz_media_content_container)!!
        waitFor("the first video handed to the player") { player.getDirectURL() != null }
        // A tap on the video shows its toolbar, whose full-screen button shows the full-screen action bar.
        val now = android.os.SystemClock.uptimeMillis()
        // The down and the up at the same point, 50 ms apart, make a tap; the 400 ms idle that
        // follows lets the toolbar's show run.
        player.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50f, 50f, 0))
        player.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 50f, 50f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        assertEquals(View.VISIBLE, player.findViewById<View>(R.id.toolbar_relative)!!.visibility)
        assertTrue(player.findViewById<View>(R.id.fullscreen_btn)!!.width > 0) // laid out where a finger can tap it
        player.findViewById<View>(R.id.fullscreen_btn)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Save is looked up inside the bottom bar container, the full-screen action bar that the
        // button brought up.
        val save = player.findViewById<View>(R.id.bottom_bar_container)!!.findViewById<View>(R.id.action_bar_favorite)!!
        assertTrue(save.isShown)
        // Its Save hands the video's download url to the download manager, under the post's key.
        save.performClick()
        assertEquals(listOf("stub://files/v1.mp4".replace("stub://", "http://localhost:${server.port()}/")),
            MediaDownloadManager.findTask("1")!!.mediaData().allMediaUrl)
    }
}
