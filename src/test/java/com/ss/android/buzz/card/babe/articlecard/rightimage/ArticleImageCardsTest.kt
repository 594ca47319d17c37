package com.ss.android.buzz.card.babe.articlecard.rightimage

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.article.common.impression.ImpressionGroup
import com.bytedance.i18n.android.feed.impressionGroup
import com.bytedance.i18n.android.feed.impressionManager
import com.bytedance.i18n.business.framework.legacy.service.config.ArticleBaseBuildConfig
import com.bytedance.i18n.business.framework.legacy.service.tracking.PayloadInfo
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.business.service.feed.FeedType
import com.ss.android.application.app.core.AppSettingsManager
import com.ss.android.buzz.feed.fragment.factory.FeedFragmentFactory2
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.buzz.impression.ImpressionBase
import com.ss.android.buzz.section.babe.ArticleRightImageView
import com.ss.android.buzz.section.babe.ArticleThreeImageView
import com.ss.android.framework.AppInit
import com.ss.android.uilib.base.SSTextView
import id.co.quavinia.R
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServer
import java.nio.file.Files

/**
 * The home tab's feed page lists the stream's right-image (list styles 1 and 3) and three-image
 * (list style 2) articles as their cards, through the engine's transformers and the page's
 * binders; each card shows its title and an image (or its placeholder) in each image view.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["com.ss.android.buzz.card.babe.articlecard.rightimage"])
class ArticleImageCardsTest {
    @Test
    fun homeFeedShowsRightImageAndThreeImageCards() {
        val image = "{\"url_list\": [{\"url\": \"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGNwav0CAALIAbyWt4nEAAAAAElFTkSuQmCC\"}], \"main_color\": \"#4285f4\"}"
        val data = Files.createTempFile("stub-server", ".json")
        Files.write(
            data, ("{\"page_size\": 5, \"feed\": {\"0\": [{\"cell_type\": 1, \"list_style\": 1, \"id\": 1, \"group_id\": 11, \"title\": \"Right story\", \"comment_count\": 4, \"image_list\": [$image]},"
                + " {\"cell_type\": 1, \"list_style\": 2, \"id\": 2, \"group_id\": 12, \"title\": \"Three story\", \"image_list\": [$image, $image, $image]},"
                + " {\"cell_type\": 1, \"list_style\": 3, \"id\": 3, \"group_id\": 13, \"title\": \"Type three story\", \"middle_image\": $image}]}}").toByteArray()
        )
        val server = StubServer.fromFile(0, data)
        server.start()
        val old = System.getProperty("quavinia.api.base")
        System.setProperty("quavinia.api.base", "http://localhost:" + server.port())
        AppInit.init(RuntimeEnvironment.getApplication())
        ArticleBaseBuildConfig.sApplication = RuntimeEnvironment.getApplication()
        GlobalState.application = RuntimeEnvironment.getApplication()
        AppSettingsManager.instance = AppSettingsManager(RuntimeEnvironment.getApplication())
        try {
            val fragment = FeedFragmentFactory2.createFragment(
                null, Bundle().apply { putString("video_fragment_category", "0") }, "", FeedType.CONFIGURABLE_FEED
            ) as MainFeedFragment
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

            val cards = waitForCards(fragment.feedRecView!!, 3)
            assertEquals(listOf(ArticleRightImageView::class.java, ArticleThreeImageView::class.java, ArticleRightImageView::class.java), cards.map { it.javaClass })
            val (right, three, typeThree) = cards
            assertEquals("Right story", right.findViewById<SSTextView>(R.id.article_title)!!.text.toString())
            assertEquals("4", right.findViewById<SSTextView>(R.id.article_view_or_comment_count)!!.text.toString())
            assertEquals("Three story", three.findViewById<SSTextView>(R.id.tv_title)!!.text.toString())
            assertEquals("Type three story", typeThree.findViewById<SSTextView>(R.id.article_title)!!.text.toString())
            listOf(right to R.id.article_cover, typeThree to R.id.article_cover, three to R.id.iv_left, three to R.id.iv_right_top, three to R.id.iv_right_bottom)
                .forEach { (card, id) -> assertNotNull(card.findViewById<ImageView>(id)!!.drawable) }
            controller.destroy()
        } finally {
            if (old == null) System.clearProperty("quavinia.api.base") else System.setProperty("quavinia.api.base", old)
            server.stop()
            Files.delete(data)
        }
    }

    private fun waitForCards(list: RecyclerView, count: Int): List<android.view.View> {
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
