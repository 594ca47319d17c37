/*
 * Drives the older notification list activity in Robolectric against a stub server that is started
 * once for the class, and checks what the list shows as it pages. A child-attach listener is added
 * before the activity resumes, so it can snapshot the rows at the moment the loading footer first
 * attaches. awaitRows then pumps the main looper and forces a fixed-size layout until the list
 * settles. The server's three entries under a page size of two are what the assertions expect to
 * see: two rows with the footer, then three rows without it.
 */
package com.ss.android.application.article.notification.epoxy.list

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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
 * The older notification list page shows the server's first page of notifications with the
 * loading footer below them; the footer in view loads the next page, after which it goes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ss.android.application.article.notification.epoxy.list.sandbox"])
class NotificationListPageTest {
    companion object {
        private lateinit var server: StubServerFixture

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // The first argument is a fixed port rather than 0. The three entries with page_size 2
            // are what make the assertions below expect a footer after two rows and a third row
            // later.
            server = StubServerFixture.start(18436, """{"page_size": 2, "notifications": [
                {"msg_id": 1, "type": 41, "create_time": 300, "content": "Ayu liked your post", "user": {"user_id": 100, "screen_name": "Ayu"}},
                {"msg_id": 2, "type": 32, "create_time": 200, "content": "Budi commented"},
                {"msg_id": 3, "type": 110, "create_time": 100, "content": "Citra followed you"}]}""")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.close()
        }
    }

    /**
     * Only the views currently attached as children, not the adapter's item count, so items laid
     * out off screen are not included.
     */
    private fun rows(list: RecyclerView): List<View> = (0 until list.childCount).map { list.getChildAt(it) }

    /**
     * Polls for up to 20 seconds. Each round runs the queued main-looper work, then measures and
     * lays the list out at 1080x1920 so RecyclerView attaches any new items, then sleeps 20 ms. On
     * timeout it still returns the current rows and leaves the failure to the assertions.
     */
    private fun awaitRows(list: RecyclerView, done: (List<View>) -> Boolean): List<View> {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done(rows(list)) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            Thread.sleep(20)
        }
        return rows(list)
    }

    private fun content(row: View) = row.requireViewById<TextView>(R.id.notification_content).text.toString()

    @Test
    fun showsTheServersNotificationsWithTheFooterThenTheNextPage() {
        val controller = Robolectric.buildActivity(NotificationListActivity::class.java).create().start()
        try {
            val list = controller.get().requireViewById<RecyclerView>(R.id.recycler_view)
            // The rows beside the footer when it comes into view.
            val besideFooter = mutableListOf<String>()
            list.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
                override fun onChildViewAttachedToWindow(view: View) {
                    // The isEmpty check records only the footer's first attach; without it a later
                    // attach would append again and break the exact-list assertion.
                    if (view is NotificationListFooter && besideFooter.isEmpty()) {
                        besideFooter += rows(list).filterIsInstance<NotificationMediaContentView>().map(::content)
                        besideFooter += view.requireViewById<View>(R.id.ss_loading).visibility.toString()
                    }
                }

                override fun onChildViewDetachedFromWindow(view: View) = Unit
            })
            // The activity is resumed only after the listener is in place, so the footer's first
            // attach cannot be missed.
            controller.postCreate(null).resume().visible()

            // Done when exactly three rows are attached and none of them is the footer.
            val all = awaitRows(list) { it.size == 3 && it.none { row -> row is NotificationListFooter } }
            assertEquals(listOf("Ayu liked your post", "Budi commented", View.VISIBLE.toString()), besideFooter)
            assertEquals(listOf("Ayu liked your post", "Budi commented", "Citra followed you"), all.map(::content))
            assertEquals("Ayu", all[0].requireViewById<TextView>(R.id.notification_user_name).text.toString())
        } finally {
            // Teardown sits in finally so the activity is paused, stopped and destroyed even when
            // an assertion fails.
            controller.pause().stop().destroy()
        }
    }
}
