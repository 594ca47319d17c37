package com.ss.android.buzz.card.babe.articlecard.noimage

import com.ss.android.application.app.core.BaseApplicationTest
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.article.common.impression.ImpressionGroup
import com.bytedance.i18n.android.feed.impressionGroup
import com.bytedance.i18n.android.feed.impressionManager
import com.bytedance.i18n.business.framework.legacy.service.tracking.PayloadInfo
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.business.service.feed.FeedType
import com.ss.android.buzz.feed.fragment.factory.FeedFragmentFactory2
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.buzz.impression.ImpressionBase
import com.ss.android.buzz.section.babe.LongArticleNoImageView
import com.ss.android.framework.AppInit
import com.bytedance.i18n.business.framework.legacy.service.config.ArticleBaseBuildConfig
import com.ss.android.uilib.base.SSTextView
import id.co.quavinia.R
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import com.ss.android.application.app.core.AppSettingsManager
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServer
import java.nio.file.Files

/**
 * The home tab's feed page lists the stream's plain articles (cell type 1, list style 0) as
 * no-image article cards, through the jigsaw engine and the card's transformer and binder. The URL
 * classes read the API base once, when they load: the instrumented package gives this test a
 * sandbox of its own.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplicationTest.StartupApplication::class, instrumentedPackages = ["com.ss.android.buzz.card.babe.articlecard.noimage"])
class BabeArticleNoImageCardTest {
    @Test
    fun homeFeedShowsTheStreamArticlesAsNoImageCards() = onHomeFeed(
        "[{\"cell_type\": 1, \"list_style\": 0, \"id\": 1, \"group_id\": 11, \"title\": \"First story\", \"comment_count\": 3},"
            + " {\"cell_type\": 1, \"list_style\": 9, \"id\": 2, \"group_id\": 12, \"title\": \"A style without its card\"},"
            + " {\"cell_type\": 1, \"list_style\": 0, \"id\": 3, \"group_id\": 13, \"title\": \"Third story\"}]", 2
    ) { fragment, cards ->
        assertTrue(cards.all { it is LongArticleNoImageView })
        assertEquals(listOf("First story", "Third story"), cards.map { it.findViewById<SSTextView>(R.id.tv_title)!!.text.toString() })
        assertEquals("3", cards[0].findViewById<SSTextView>(R.id.tv_comment_count)!!.text.toString())
        assertEquals(2, fragment.cardAdapter!!.getCellCount())
    }

    companion object {
        /**
         * Serves the home category's stream items (a JSON array) from a stub server to the home tab's
         * feed page, set up as the app sets it up, and hands the page and its first count cards (the
         * load footer left out) to check; extra: more keys of the data file ("key": value,).
         */
        fun onHomeFeed(items: String, count: Int, extra: String = "", check: (MainFeedFragment, List<View>) -> Unit) {
            val data = Files.createTempFile("stub-server", ".json")
            Files.write(data, "{\"page_size\": 5, $extra\"feed\": {\"0\": $items}}".toByteArray())
            val server = StubServer.fromFile(0, data)
            server.start()
            val old = System.getProperty("quavinia.api.base")
            System.setProperty("quavinia.api.base", "http://localhost:" + server.port())
            AppInit.init(RuntimeEnvironment.getApplication())
            // What the app's legacy init sets at start (the cards' time labels read it).
            ArticleBaseBuildConfig.sApplication = RuntimeEnvironment.getApplication()
            GlobalState.application = RuntimeEnvironment.getApplication()
            // The settings the app creates on its Application, which FeedLaunchCard reads the current page from.
            AppSettingsManager.instance = AppSettingsManager(RuntimeEnvironment.getApplication())
            try {
                val fragment = FeedFragmentFactory2.createFragment(
                    null, Bundle().apply { putString("video_fragment_category", "0") }, "", FeedType.CONFIGURABLE_FEED
                ) as MainFeedFragment
                // What the feed's impression component puts into the feed context for the cards.
                fragment.feedContext.impressionGroup = object : ImpressionGroup {
                    override fun getSource(): Int = 1
                    override fun getSourceId(): String = "0"
                    override fun getExtra(): JSONObject = JSONObject()
                }
                fragment.feedContext.impressionManager = object : ImpressionBase(1) {
                    override fun buildImpressionGroup(group: ImpressionGroup, impressionItems: JSONArray): PayloadInfo =
                        PayloadInfo().apply { array = impressionItems }
                }
                val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
                controller.get().supportFragmentManager.beginTransaction()
                    .add(android.R.id.content, fragment).commitNow()
                check(fragment, waitForCards(fragment.feedRecView!!, count).filter { it !== fragment.footerModel.view })
                controller.destroy()
            } finally {
                if (old == null) System.clearProperty("quavinia.api.base") else System.setProperty("quavinia.api.base", old)
                server.stop()
                Files.delete(data)
            }
        }

        private fun waitForCards(list: RecyclerView, count: Int): List<View> {
            val deadline = System.currentTimeMillis() + 20_000
            while (list.adapter!!.itemCount < count && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            shadowOf(Looper.getMainLooper()).idle()
            list.measure(0, 0)
            list.layout(0, 0, 320, 3000)
            return (0 until list.childCount).map { list.getChildAt(it) }
        }
    }
}
