/*
 * Serves four notifications spread over list ids 500, 0 and 6 from one stub server for the class,
 * then opens the sub page activity with a type extra and checks which rows appear. waitForRows
 * polls the same way as the tab test: it runs the main looper's queue, looks up the list, and
 * stops when the predicate holds or after 20 seconds. It then measures and lays out the list so
 * its rows are child views. Each test destroys its activity at the end.
 */
package com.ss.android.buzz.notification.sub

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.social.account.business.model.LoginInfo
import id.co.quavinia.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServerFixture

/**
 * The new followers' sub page (type 500, as //buzz/sub_notification opens it) lists the server's
 * notifications of list 500 only.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ss.android.buzz.notification.sub.sandbox"])
class NotificationSubPageTest {
    companion object {
        private lateinit var server: StubServerFixture

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Messages 1 and 3 are in list 500 with create_time 300 and 100, so the followers page
            // is expected to show them in that order. It leaves out message 2 (list 0) and message
            // 4 (list 6), which the type 6 page shows instead.
            server = StubServerFixture.start(8143, """{"notifications": [
                {"msg_id": 1, "type": 110, "list_id": 500, "create_time": 300, "content": "Fajar started following you",
                 "user": {"user_id": 105, "screen_name": "Fajar"}},
                {"msg_id": 2, "type": 41, "list_id": 0, "create_time": 200, "content": "Ayu liked your post",
                 "user": {"user_id": 100, "screen_name": "Ayu"}},
                {"msg_id": 3, "type": 110, "list_id": 500, "create_time": 100, "content": "Gita started following you",
                 "user": {"user_id": 106, "screen_name": "Gita"}},
                {"msg_id": 4, "type": 6, "list_id": 6, "create_time": 90, "content": "Hadi asked to follow you",
                 "user": {"user_id": 107, "screen_name": "Hadi"}}]}""")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.close()
        }
    }

    /**
     * Returns the list even when the predicate never held, so the callers' assertions, not this
     * helper, report a timeout; it throws only if no list view was ever found.
     */
    private fun waitForRows(activity: BuzzNotificationSubActivity, until: (RecyclerView) -> Boolean): RecyclerView {
        var list: RecyclerView? = null
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            list = activity.findViewById(R.id.recycler_view)
            // The predicate runs without a layout in this loop; the count checks read the adapter,
            // which needs none.
            if (list != null && until(list)) break
            Thread.sleep(20)
        }
        val recycler = list!!
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        recycler.layout(0, 0, 1080, 1920)
        return recycler
    }

    @Test
    fun theFollowersPageListsListFiveHundred() {
        val intent = Intent().putExtra("type", 500)
        val controller = Robolectric.buildActivity(BuzzNotificationSubActivity::class.java, intent).setup()
        val activity = controller.get()

        // The signed-in test waits for three items on this same page, one more for the follow
        // requests entry; signed out, the two list 500 rows meet this count.
        val recycler = waitForRows(activity) { (it.adapter?.itemCount ?: 0) >= 2 }
        val texts = (0 until recycler.childCount).mapNotNull {
            recycler.getChildAt(it).findViewById<TextView>(R.id.notification_text)?.text?.toString()
        }
        assertEquals(listOf("Fajar started following you", "Gita started following you"), texts)
        assertEquals("New followers", activity.findViewById<TextView>(R.id.title)!!.text.toString())
        controller.destroy()
    }

    @Test
    fun aDeletedFollowRequestBecomesAPlainRow() {
        val controller = Robolectric.buildActivity(BuzzNotificationSubActivity::class.java, Intent().putExtra("type", 6)).setup()
        val activity = controller.get()
        val recycler = waitForRows(activity) { (it.adapter?.itemCount ?: 0) >= 1 }
        assertEquals("Follow requests", activity.findViewById<TextView>(R.id.title)!!.text.toString())
        // Child 0 is message 4, the one list 6 notification in the server's JSON.
        recycler.getChildAt(0).findViewById<View>(R.id.delete_layout)!!.performClick()

        // The server takes the answer; the row stays, without its agree and delete buttons.
        waitForRows(activity) { it.getChildAt(0)?.findViewById<View>(R.id.delete_layout) == null }
        val row = recycler.getChildAt(0)
        assertEquals(null, row.findViewById<View>(R.id.delete_layout))
        // The same text after the answer shows the row was kept rather than removed from the list.
        assertEquals("Hadi asked to follow you", row.findViewById<TextView>(R.id.notification_text)!!.text.toString())
        controller.destroy()
    }

    @Test
    fun aSignedInUserSeesTheFollowRequestsEntryAboveTheFollowers() {
        // Signs in as user 42 before the activity is built, so the page is created signed in.
        SpipeData.instance().notifyAuthResult(true, 0, LoginInfo().apply { userId = "42" })
        val controller = Robolectric.buildActivity(BuzzNotificationSubActivity::class.java, Intent().putExtra("type", 500)).setup()
        try {
            // Three items means the two list 500 rows plus the entry that child 0 is expected to
            // hold.
            val recycler = waitForRows(controller.get()) { (it.adapter?.itemCount ?: 0) >= 3 }
            assertNotNull(recycler.getChildAt(0).findViewById<View>(R.id.tv_entrance_name))
        } finally {
            // Signing out and destroying run even when the wait or the assertion fails, so the
            // signed-in state held by the SpipeData instance does not carry into later tests in
            // this sandbox.
            SpipeData.instance().logout()
            controller.destroy()
        }
    }
}
