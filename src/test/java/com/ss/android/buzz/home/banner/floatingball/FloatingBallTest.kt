/*
 * Starts the main activity against a stub server whose settings turn the feed entrance on, finds
 * the floating ball in the view tree and taps its image twice. The server sits in the companion
 * object, so it is started once before the class's tests and closed once after them. After the
 * first tap no activity may have been started; after the second, one must start whose data is the
 * configured landing link.
 */
package com.ss.android.buzz.home.banner.floatingball

import android.content.Intent
import android.view.View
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServerFixture

/**
 * The server's feed entrance setting turns the main page's floating ball on: the first tap unfolds
 * it, the second opens its landing link.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ss.android.buzz.home.banner.floatingball"]) // a sandbox no other test shares
class FloatingBallTest {
    companion object {
        private lateinit var server: StubServerFixture

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // The settings sit under the default group; the landing link given here is the value
            // the last assertion compares against.
            server = StubServerFixture.start(0, "{\"settings\": {\"default\": {\"key_diwali_feed_entrance_config\":"
                    + " {\"enable_feed_entrance\": true, \"landing_url\": \"https://example.com/diwali\"}}}}")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.close()
    }

    @Test
    fun settingShowsTheBallAndItsSecondTapOpensTheLandingLink() {
        val activity = Robolectric.buildActivity(BuzzMainActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        // The ball is matched by its class's simple name, so renaming that view class breaks this
        // lookup.
        val ball = waitFor { views(activity.window.decorView).firstOrNull { it.javaClass.simpleName == "FloatingBallView" } }
        val image = ball.findViewById<View>(R.id.image)!!
        image.performClick()
        // Gives the unfold time to run, so a start caused late by the first tap would still show
        // up in the check below.
        idleFor(600)
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        image.performClick()
        val opened = waitFor { shadowOf(activity).nextStartedActivity }
        assertEquals("https://example.com/diwali", opened.dataString)
    }
}
