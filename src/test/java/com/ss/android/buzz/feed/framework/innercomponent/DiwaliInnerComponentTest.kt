package com.ss.android.buzz.feed.framework.innercomponent

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.ss.android.buzz.BuzzMainActivity
import com.ss.android.buzz.NearbySpModel
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.buzz.ug.entrance.EntranceViewModel
import host.idleFor
import host.waitFor
import id.co.quavinia.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.StubServerFixture

/**
 * With the Diwali feed entrance turned on, the main page's feed tells the entrance when the user
 * starts dragging it (the component reads the setting 4 s after the list is set up). A sandbox of
 * its own, the server started before the app: the URL classes read the API base once.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ss.android.buzz.feed.framework.innercomponent.diwali"]) // a sandbox no other test shares
class DiwaliInnerComponentTest {
    companion object {
        private lateinit var server: StubServerFixture

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubServerFixture.start(0, "{\"page_size\": 2, \"feed\": {\"0\": [{\"cell_type\": 1, \"id\": 1, \"title\": \"Lamps\"},"
                    + " {\"cell_type\": 1, \"id\": 2, \"title\": \"Sweets\"}]}}")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.close()
    }

    @Test
    fun draggingTheMainFeedIsToldToTheDiwaliEntrance() {
        val activity = Robolectric.buildActivity(BuzzMainActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        NearbySpModel.feedEntranceConfigKey.value = NearbySpModel.FeedEntranceConfig().apply { enableFeedEntrance = true }
        val home = waitFor {
            activity.supportFragmentManager.findFragmentById(R.id.buzz_holder_id)
                ?.childFragmentManager?.findFragmentByTag(R.id.buzz_tab_id_home.toString())
        }
        val list = waitFor { findFeed(home)?.feedRecView?.takeIf { it.adapter?.itemCount ?: 0 >= 2 } }
        idleFor(4500)
        list.measure(0, 0)
        list.layout(0, 0, 320, 2000)
        val t = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100f, 600f, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100f, 400f, 0))

        val entrance = ViewModelProviders.of(activity).get(EntranceViewModel::class.java)
        assertEquals(true, entrance.feedScrolled.value)
    }

    private fun findFeed(fragment: Fragment): MainFeedFragment? {
        if (fragment is MainFeedFragment) return fragment
        return fragment.childFragmentManager.fragments.asSequence().mapNotNull { findFeed(it) }.firstOrNull()
    }
}
