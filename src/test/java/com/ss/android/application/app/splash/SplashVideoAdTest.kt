/*
 * Starts the main page as a launcher would, with a stub server holding one video splash ad, then
 * follows the SplashAdActivity it starts. The activity must contain exactly one LockableViewPager:
 * it sits on item 1, holds two BDASplashVideoView views, and its SplashVideoPagerAdapter has a
 * player for item 1. Advancing the main-looper clock past the ad's 2000 ms display time must
 * finish the page and leave no player for item 1.
 */
package com.ss.android.application.app.splash

import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import com.ss.android.ad.splash.core.pager.LockableViewPager
import com.ss.android.ad.splash.core.pager.SplashVideoPagerAdapter
import com.ss.android.ad.splash.core.video2.BDASplashVideoView
import com.ss.android.buzz.BuzzMainActivity
import com.ss.android.buzz.init.SplashInitializer
import host.views
import host.waitFor
import id.co.quavinia.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServerFixture
import java.time.Duration

/**
 * The start with a video splash ad in the data file: SplashAdActivity shows the ad's video pager on
 * its primary page with a player for it; when the ad's time is over the page ends and the players
 * are released.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ss.android.application.app.splash.videosandbox"])
class SplashVideoAdTest {
    companion object {
        private lateinit var server: StubServerFixture
        private val png = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4WsMAAAPbAXKhY5IRAAAAAElFTkSuQmCC"

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // The test relies on display_time_ms 2000 to end the page, and later advances the
            // clock 2100 ms to pass it.
            server = StubServerFixture.start(0, """{"splash_ads": [
                {"id": 9201, "label": "Festival film", "image": "$png", "display_time_ms": 2000, "skip_text": "Skip",
                 "video": {"video_id": "sv9201", "url": "https://example.com/festival.mp4"},
                 "open_url": "https://example.com/festival", "open_url_type": 3}]}""")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.close()
    }

    @Test
    fun videoAdPlaysOnItsPagerUntilItsTimeEnds() {
        SplashInitializer.initSplash()
        val app = RuntimeEnvironment.getApplication()
        // An intent with ACTION_MAIN and CATEGORY_LAUNCHER aimed at the main page, the form it
        // receives at app start.
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(app, BuzzMainActivity::class.java.name)
        val controller = Robolectric.buildActivity(BuzzMainActivity::class.java, main).setup()
        // Idling runs the main page's posted work; by then the splash activity must already be
        // started, and it is read from the main activity's shadow.
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(controller.get()).nextStartedActivity
        assertEquals(SplashAdActivity::class.java.name, next?.component?.className)
        // The splash activity is built from the captured intent, so it receives whatever extras
        // the main page set.
        val splash = Robolectric.buildActivity(SplashAdActivity::class.java, next).setup().get()
        val root = splash.findViewById<ViewGroup>(R.id.splash_main_root)!!
        // single() fails unless exactly one pager is found under the root.
        val pager = views(root).filterIsInstance<LockableViewPager>().single()
        val adapter = pager.adapter as SplashVideoPagerAdapter
        assertEquals(1, pager.currentItem)
        // The pager must hold exactly two BDASplashVideoView views, and the adapter must have a
        // player for the current item.
        assertEquals(2, views(pager).filterIsInstance<BDASplashVideoView>().size)
        assertNotNull(adapter.getPlayer(1))
        // Moves the paused main-looper clock 2100 ms ahead, 100 ms past the 2000 ms display time,
        // so the timed end can run; waitFor then allows the finish to land after any further work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))
        waitFor("the splash page ends") { splash.isFinishing }
        // A null player for item 1 after the finish shows that the adapter released it.
        assertNull(adapter.getPlayer(1))
        // Destroys the main page, which was left running under the splash activity.
        controller.destroy()
    }
}
