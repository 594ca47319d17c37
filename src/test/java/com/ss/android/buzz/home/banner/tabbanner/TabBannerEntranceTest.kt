/*
 * Starts the main activity with two setting groups, the tab banner and the seckill banner, and
 * checks both entrances in turn. The tab banner entrance is found by type in the decor view tree;
 * its title is read, and a click must start an activity with its link. The count-down text is then
 * found by id and its parent is clicked, which must start an activity with the seckill go link.
 */
package com.ss.android.buzz.home.banner.tabbanner

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.ss.android.buzz.BuzzMainActivity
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServerFixture

/**
 * The server's tab banner setting shows its task over the main page's bottom tabs, and the seckill
 * setting the count-down to the task's start; each opens its link.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ss.android.buzz.home.banner.tabbanner"]) // a sandbox no other test shares
class TabBannerEntranceTest {
    companion object {
        private lateinit var server: StubServerFixture

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // The count-down is the banner's activity start time minus the configured local time:
            // 1893456000 − 1893452300 = 3700 s, which is 1 h 1 min 40 s, hence the "Starts in
            // 1:01:" prefix checked below.
            server = StubServerFixture.start(0, "{\"settings\": {\"default\": {\"key_tab_banner_config\": {\"banner\":"
                    + " {\"title\": \"Flash sale\", \"type\": \"seckill\", \"link\": \"https://example.com/sale\", \"activity_start_time\": 1893456000}},"
                    + " \"key_seckill_banner_config\": {\"enable_seckill_banner\": true, \"go_url\": \"https://example.com/go\", \"fake_local_time\": 1893452300}}}}")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.close()
    }

    @Test
    fun settingsShowTheTabBannerAndTheCountDownEachOpeningItsLink() {
        val activity = Robolectric.buildActivity(BuzzMainActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        val entrance = waitFor { views(activity.window.decorView).firstOrNull { it is TabBannerActivityEntranceView } }
        assertEquals("Flash sale", entrance.findViewById<TextView>(R.id.tab_banner_title)!!.text.toString())
        entrance.performClick()
        assertEquals("https://example.com/sale", waitFor { shadowOf(activity).nextStartedActivity }.dataString)

        val countDown = activity.findViewById<View>(R.id.count_down_text) as TextView
        // Only the hours and minutes are checked, and the seconds are left open; the message
        // argument prints the actual text if the check fails.
        assertTrue(countDown.text.toString(), countDown.text.startsWith("Starts in 1:01:"))
        (countDown.parent as View).performClick()
        assertEquals("https://example.com/go", waitFor { shadowOf(activity).nextStartedActivity }.dataString)
    }
}
