/*
 * Reaches the users page through the UI: it hosts the notification tab, waits for a row with an
 * avatar group, and clicks it. It then builds the users activity from the intent that the click
 * started. Its waitForRows lays the list out on every pass, so predicates can count children. When
 * the 20 seconds run out, it throws an AssertionError naming what the rows held. The stub server
 * is started once for the class with one notification, whose users come in a separate field keyed
 * by message id.
 */
package com.ss.android.buzz.notificationinteract

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.app.core.AppSettingsManager
import com.ss.android.notification.NotificationService
import com.ss.android.uilib.nameicon.NameIconView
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
import java.lang.ref.WeakReference

/**
 * A notification that gathers several users: a tap on its avatars opens the page of its users,
 * which lists them as the server gives them, page by page, between the anonymous count and the
 * closing hint.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ss.android.buzz.notification.base"])
class NotificationInteractUsersPageTest {
    companion object {
        private lateinit var server: StubServerFixture

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // The asserted header and hint counts of 1 match the link's anon_cnt=1, and the two
            // users under key "7" are the names expected, in create_time order 300 then 200.
            server = StubServerFixture.start(8083, """{"page_size": 1, "notifications": [
                {"msg_id": 7, "type": 41, "create_time": 300, "content": "Dewi and Eka liked your post",
                 "user": {"user_id": 103, "screen_name": "Dewi"},
                 "user_info": {"link": "//notification_detail?msg_type=41&msg_id=7&title=Likes&anon_cnt=1",
                  "user_list": [{"user_id": 103, "screen_name": "Dewi"}, {"user_id": 104, "screen_name": "Eka"}]}}],
                "notification_users": {"7": [
                 {"msg_id": 7, "create_time": 300, "user": {"user_id": 103, "screen_name": "Dewi"}},
                 {"msg_id": 7, "create_time": 200, "user": {"user_id": 104, "screen_name": "Eka"}}]}}""")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.close()
        }
    }

    private fun waitForRows(list: () -> RecyclerView?, until: (RecyclerView) -> Boolean): RecyclerView {
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            val recycler = list()
            if (recycler != null) {
                // With no item animator, inserted or removed rows are not kept as extra animating
                // children, so childCount matches the laid-out rows.
                recycler.itemAnimator = null
                recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
                recycler.layout(0, 0, 1080, 1920)
                if (until(recycler)) return recycler
            }
            Thread.sleep(20)
        }
        // On timeout, each child is shown by its text if it is a TextView, or else by its class
        // name, to show how far the list got.
        val rows = list()?.let { r -> (0 until r.childCount).map { (r.getChildAt(it) as? TextView)?.text ?: r.getChildAt(it).javaClass.simpleName } }
        throw AssertionError("the list did not fill: $rows")
    }

    /**
     * Children without a name view, such as the header and hint text rows, are skipped, so only
     * user rows give names.
     */
    private fun names(recycler: RecyclerView) = (0 until recycler.childCount).mapNotNull {
        recycler.getChildAt(it).findViewById<NameIconView>(R.id.name)?.getNameTextView()?.text?.toString()
    }

    @Test
    fun theAvatarsOpenTheNotificationsUsers() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val tab = ServiceFactory.getService(NotificationService::class.java).createNotificationFragment(null, null)!!
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        // Any laid-out row with an avatar group will do; the first such row is the one clicked
        // below.
        val tabList = waitForRows({ tab.view?.findViewById(R.id.recycler_view) }) { list ->
            (0 until list.childCount).any { list.getChildAt(it).findViewById<View>(R.id.notification_icon_layout) != null }
        }
        (0 until tabList.childCount).map { tabList.getChildAt(it) }
            .first { it.findViewById<View>(R.id.notification_icon_layout) != null }
            .requireViewById<View>(R.id.notification_icon_layout).performClick()

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(BuzzNotificationInteractUsersActivity::class.java.name, intent.component?.className)
        // 7 is the msg_id from the server's JSON, so the page is expected to be opened for that
        // notification.
        assertEquals(7L, intent.getLongExtra("msg_id", 0))

        val page = Robolectric.buildActivity(BuzzNotificationInteractUsersActivity::class.java, intent).setup().get()
        // The follow buttons ask for the current activity; an earlier test in this sandbox may have
        // left the tracker on its own application.
        AppSettingsManager.getInstance().currentActivityRef = WeakReference(page)
        // One user a page: the footer asks for the second, and the last page ends with the hint.
        val users = waitForRows({ page.findViewById(R.id.recycler_view) }) { names(it).size == 2 && it.childCount == 4 }
        assertEquals(listOf("Dewi", "Eka"), names(users))
        assertEquals("Anonymous users: 1", (users.getChildAt(0) as TextView).text.toString())
        assertEquals("1 other person interacted with this", (users.getChildAt(3) as TextView).text.toString())
    }
}
