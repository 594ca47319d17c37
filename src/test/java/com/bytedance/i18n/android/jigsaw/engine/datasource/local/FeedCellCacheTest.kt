/*
 * Runs the home feed page against a stub server and checks what ends up in the local feed cache.
 * The stub answers one page with two story cells and a third cell of type 9999. A
 * shared-preferences entry turns the cache on before the page opens. Once both titles show, the
 * test polls the cache through LocalCacheDao until only the third cell's id is left. It then
 * destroys the page and closes the server in a finally block.
 */
package com.bytedance.i18n.android.jigsaw.engine.datasource.local

import com.ss.android.application.app.core.BaseApplicationTest
import android.content.Context
import android.os.Looper
import com.bytedance.i18n.android.jigsaw.engine.datasource.local.cache.LocalCacheDao
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.feed.framework.FeedPageTests
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServerFixture

/**
 * The feed cache as the home tab's feed page uses it. The sandbox of its own gives the test its own
 * app database.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplicationTest.StartupApplication::class, instrumentedPackages = ["com.bytedance.i18n.android.jigsaw.engine.datasource.local"])
class FeedCellCacheTest {
    @Test
    fun firstPageIsCachedAndShownCardsLeaveIt() {
        // Each story cell carries a group_id and a title, while the last cell has only an id,
        // which is why the id read below falls back between the two fields.
        val server = StubServerFixture.start(0, ("{\"page_size\": 3, \"feed\": {\"0\": ["
                + "{\"cell_type\": 1, \"list_style\": 0, \"group_id\": 11, \"title\": \"First story\"},"
                + " {\"cell_type\": 1, \"list_style\": 0, \"group_id\": 12, \"title\": \"Second story\"},"
                + " {\"cell_type\": 9999, \"id\": 13}]}}"))
        // commit writes synchronously, so the setting is in place before the feed page reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("feed_preference", Context.MODE_PRIVATE).edit()
            .putString("feed_cache_settings", "{\"enabled\": true}").commit()
        try {
            val (fragment, controller) = FeedPageTests.open()
            // Two titles are expected for the two story cells; the 9999 cell adds none.
            assertEquals(listOf("First story", "Second story"), FeedPageTests.waitForTitles(fragment.feedRecView!!, 2))

            // The page's cells were stored; the two cards shown left the cache, the cell no card shows stays.
            val cache = ServiceFactory.getService(LocalCacheDao::class.java)
            // The cache is polled for up to 10 seconds rather than read once. Each turn idles the
            // main looper so that work posted to it runs, then sleeps 20 ms.
            val deadline = System.currentTimeMillis() + 10_000
            var ids = emptyList<Long>()
            while (System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                // Stories yield their group_id and the other cell its id; for example, the cell
                // expected to remain reads 13 from "id".
                ids = cache.getAll().map { (it.json!!.get("group_id") ?: it.json!!.get("id")).asLong }
                // The loop stops once only 13 remains; on timeout, the assertion below reports the
                // last list read.
                if (ids == listOf(13L)) break
                Thread.sleep(20)
            }
            assertEquals(listOf(13L), ids)
            controller.destroy()
        } finally {
            server.close()
        }
    }
}
