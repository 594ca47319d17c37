/*
 * Starts the main activity against a stub server on port 8086 that lists two home categories, then
 * polls the feed item store until the second category arrives. The server is up before the
 * sandbox's Application starts. The checks then compare both category ids and names, in the
 * server's order.
 */
package com.ss.android.buzz.home.category

import android.content.Intent
import android.os.Looper
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.BuzzMainActivity
import com.ss.android.buzz.viewmodel.FeedItemStoreContract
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
 * The URL classes read the API base once, when they load: the stub server is set before the
 * Application starts, in a sandbox of this test's own.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ss.android.buzz.home.category"])
class CategoryManagerTest {
    companion object {
        private lateinit var server: StubServerFixture

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubServerFixture.start(8086, ("{\"categories\": [{\"category\": \"0\", \"name\": \"Top stories\"},"
                    + " {\"category\": \"21\", \"name\": \"Cricket\"}]}"))
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.close()
        }
    }

    @Test
    fun mainPageLoadsTheServersHomeCategories() {
        Robolectric.buildActivity(BuzzMainActivity::class.java, Intent(Intent.ACTION_MAIN)).setup()
        // The store is taken from the service factory rather than from the activity, so the test
        // sees whatever the activity's start put into it.
        val store = ServiceFactory.getService(FeedItemStoreContract::class.java)
        // Polls for up to 20 s: each round runs the main looper's queued work and sleeps 20 ms, so
        // work posted to the main thread from elsewhere gets its turn.
        val deadline = System.currentTimeMillis() + 20_000
        while (store.getCategoryItems(false).none { it.name == "Cricket" } && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // If the deadline passes, these assertions fail on the store's actual contents rather than
        // on a timeout.
        assertEquals(listOf("0", "21"), store.getCategoryItems(false).map { it.category })
        assertEquals(listOf("Top stories", "Cricket"), store.getCategoryItems(false).map { it.name })
    }
}
