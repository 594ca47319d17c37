/*
 * Starts a stub server from a fixed JSON body once for the class, hosts the notification tab
 * fragment in a plain activity, and polls until the fragment's list has filled. Each poll runs the
 * main looper's queued tasks, then sleeps briefly so work on other threads can move on. The list
 * is then measured and laid out so its rows exist as child views, and their texts are compared.
 * The asserted order follows create_time, not msg_id.
 */
package com.ss.android.buzz.notification

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.notification.NotificationService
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
 * The main page's notification tab, as the notification service builds it, lists the
 * notifications the API server gives, newest first. A sandbox of its own keeps the URL classes
 * unloaded until the base is set.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ss.android.buzz.notification.base"])
class NotificationTabPageTest {
    companion object {
        private lateinit var server: StubServerFixture

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Message 1 has create_time 300 and message 2 has 200, so newest first puts message
            // 1's text first even though the JSON lists it second.
            server = StubServerFixture.start(8083, """{"page_size": 10, "notifications": [
                {"msg_id": 2, "type": 32, "create_time": 200, "content": "Budi commented: Great shot!",
                 "user": {"user_id": 101, "screen_name": "Budi"}},
                {"msg_id": 1, "type": 41, "create_time": 300, "content": "Ayu liked your post",
                 "user": {"user_id": 100, "screen_name": "Ayu"}}]}""")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.close()
        }
    }

    @Test
    fun theTabListsTheServersNotifications() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The !! fails the test at once if the service gives no fragment.
        val tab = ServiceFactory.getService(NotificationService::class.java).createNotificationFragment(null, null)!!
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()

        var list: RecyclerView? = null
        // The wait gives up after 20 seconds; if no list view was ever found, list!! below throws
        // instead of an assertion failing.
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            list = tab.view?.findViewById(R.id.recycler_view)
            // Three items is one more than the two notifications, so the wait needs an item
            // besides the notification rows; rows without a notification_text view are dropped by
            // mapNotNull below.
            if ((list?.adapter?.itemCount ?: 0) >= 3) break
            Thread.sleep(20)
        }
        val recycler = list!!
        // Width is exactly 1080 and height at most 1920; only rows laid out inside that box become
        // children and are read.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        recycler.layout(0, 0, 1080, 1920)

        val texts = (0 until recycler.childCount).mapNotNull {
            recycler.getChildAt(it).findViewById<TextView>(R.id.notification_text)?.text?.toString()
        }
        assertEquals(listOf("Ayu liked your post", "Budi commented: Great shot!"), texts)
        assertTrue(tab is BuzzNotificationTabFragment)
    }
}
