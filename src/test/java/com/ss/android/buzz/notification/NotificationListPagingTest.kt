/*
 * Drives DefaultNotificationPresenter against a stub server on port 8083 that holds three
 * notifications, two per page. After loadFirst the list holds the first two items plus a loading
 * footer, three entries in all. After loadMore it holds all three items and an idle footer, four
 * entries. Each wait polls the presenter's list size while idling the main looper. A second test
 * clears the active network and checks that reload leaves the status idle.
 */
package com.ss.android.buzz.notification

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import com.ss.android.buzz.notification.base.fetch.NotificationFetcher
import com.ss.android.buzz.notification.base.presenter.DefaultNotificationPresenter
import com.ss.android.buzz.notification.entrance.collectionOfNotification.loader.NotificationSwitchProvider
import com.ss.android.notification.entity.ActionNotificationItem
import com.ss.android.notification.entity.FooterStatusItem
import com.ss.android.notification.entity.NotificationItem
import com.ss.android.notification.entity.UnknownNotificationItem
import com.ss.android.notification.util.FooterStatus
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServerFixture

/**
 * The notification list's presenter pages through the server's notifications: the first page,
 * then the next one from the first page's cursor, appended after it with one footer at the end.
 * A sandbox of its own keeps the URL classes unloaded until the base is set.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ss.android.buzz.notification"])
class NotificationListPagingTest {
    companion object {
        private lateinit var server: StubServerFixture

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // page_size 2 splits the three notifications into a page of two and a page of one;
            // create times fall from 300 to 100, matching the msg_id order.
            server = StubServerFixture.start(8083, """{"page_size": 2, "notifications": [
                {"msg_id": 1, "type": 41, "create_time": 300, "content": "Ayu liked your post"},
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
     * Polls for up to 20 seconds until the list has at least count entries, idling the main looper
     * each round. On timeout it returns whatever list is there, or an empty one, so the caller's
     * asserts fail on it.
     */
    private fun awaitItems(presenter: DefaultNotificationPresenter, count: Int): List<NotificationItem> {
        val deadline = System.currentTimeMillis() + 20_000
        while ((presenter.dataLiveData.value?.size ?: 0) < count && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return presenter.dataLiveData.value ?: emptyList()
    }

    @Test
    fun loadsTheFirstPageThenAppendsTheNext() {
        val presenter = DefaultNotificationPresenter(NotificationFetcher(NotificationSwitchProvider.getStateStore())) { hashMapOf() }

        presenter.loadFirst()
        val first = awaitItems(presenter, 3)
        // Filtering out the footer leaves only notification items, whose msgIds keep the server's
        // order 1, 2.
        assertEquals(listOf(1L, 2L), first.filter { it !is FooterStatusItem }.map { it.bean!!.msgId })
        assertEquals(FooterStatus.FOOTER_LOADING, (first.last() as FooterStatusItem).footerStatus)

        presenter.loadMore()
        val all = awaitItems(presenter, 4)
        // Types 41 and 32 become action items and type 110 an unknown item, with a single footer
        // kept at the end rather than one per page.
        assertEquals(
            listOf(ActionNotificationItem::class.java, ActionNotificationItem::class.java, UnknownNotificationItem::class.java, FooterStatusItem::class.java),
            all.map { it.javaClass }
        )
        assertEquals("Citra followed you", all[2].bean!!.content)
        // With the last of the three items in, the footer turns idle instead of loading.
        assertEquals(FooterStatus.FOOTER_IDLE, (all.last() as FooterStatusItem).footerStatus)
    }

    @Test
    fun aReloadWithoutNetworkStopsTheSpinner() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null active network makes the device look offline to anything asking
        // ConnectivityManager.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val presenter = DefaultNotificationPresenter(NotificationFetcher(NotificationSwitchProvider.getStateStore())) { hashMapOf() }

        presenter.reload()
        shadowOf(Looper.getMainLooper()).idle()
        // One idle of the main looper must be enough for the offline reload to bring the status
        // back to idle.
        assertEquals(FooterStatus.FOOTER_IDLE, presenter.statusLiveData.value)
    }
}
