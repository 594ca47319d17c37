/*
 * Drives the main activity through the ball's unfold and close, then checks the popup window that
 * the close brings up. The stub server adds a home guide setting, and the popup must show its
 * text. The order matters: the image tap unfolds the ball, the idle lets the unfold settle, and
 * only then is the close button tapped. Last, the popup's whole content view is tapped, and an
 * activity must start whose data is the landing link.
 */
package com.ss.android.buzz.home.banner.homebanner

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.ss.android.buzz.BuzzMainActivity
import host.idleFor
import host.views
import host.waitFor
import id.co.quavinia.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServerFixture

/**
 * With the home guide on, closing the unfolded floating ball sends it to the Me tab, where the home
 * banner popup shows the guide's text; a tap on it opens the entrance's landing link.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ss.android.buzz.home.banner.homebanner"]) // a sandbox no other test shares
class HomeBannerPopupTest {
    companion object {
        private lateinit var server: StubServerFixture

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // There are two setting groups: the feed entrance as in the floating ball test, and
            // the home guide with its switch on and the text asserted below.
            server = StubServerFixture.start(0, "{\"settings\": {\"default\": {\"key_diwali_feed_entrance_config\":"
                    + " {\"enable_feed_entrance\": true, \"landing_url\": \"https://example.com/diwali\"},"
                    + " \"key_diwali_home_guide_config\": {\"enable_guide\": true, \"guide_text\": \"Rewards wait in Me\"}}}}")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.close()
    }

    @Test
    fun closedBallShowsTheGuidePopupAtMeAndItsTapOpensTheLandingLink() {
        val activity = Robolectric.buildActivity(BuzzMainActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        val ball = waitFor { views(activity.window.decorView).firstOrNull { it.javaClass.simpleName == "FloatingBallView" } }
        ball.findViewById<View>(R.id.image)!!.performClick()
        idleFor(600)
        ball.findViewById<View>(R.id.close)!!.performClick()
        // The application's shadow keeps the latest popup window, which is taken only once it is
        // showing, so a popup that exists but is not yet shown keeps the wait going.
        val popup = waitFor { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.takeIf { it.isShowing } }
        assertEquals("Rewards wait in Me", popup.contentView.findViewById<TextView>(R.id.edit_hint_view)!!.text.toString())
        popup.contentView.performClick()
        val opened = waitFor { shadowOf(activity).nextStartedActivity }
        assertEquals("https://example.com/diwali", opened.dataString)
    }
}
