package com.ss.android.buzz.feed.framework.innercomponent

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.business.framework.legacy.service.config.ArticleBaseBuildConfig
import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.android.feed.engine.model.FeedCard
import com.bytedance.i18n.android.jigsaw.engine.transformer.parser.CardTransformHelper
import com.bytedance.i18n.business.service.feed.FeedType
import com.google.gson.JsonParser
import com.ss.android.application.app.core.AppSettingsManager
import com.ss.android.article.ugc.event.ArticleEditedEvent
import com.ss.android.buzz.eventbus.ArticleDeleteEvent
import com.ss.android.buzz.eventbus.BuzzFeedCard
import com.ss.android.buzz.eventbus.CardListEvent
import com.ss.android.buzz.eventbus.LocalDataType
import com.ss.android.buzz.feed.fragment.factory.FeedFragmentFactory2
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.framework.AppInit
import id.co.quavinia.R
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServerFixture

/**
 * The home feed's event bus component: an edited post's event shows its new title on its card, a
 * deleted post's event takes its card out, a sent post's cards go in. The URL classes read the API base once, when they
 * load: the extra instrumented package gives this test a sandbox of its own.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["com.ss.android.buzz.eventbus"])
class FeedEventBusInnerComponentTest {
    @Test
    fun postedEventsUpdateAndRemoveTheirCards() {
        val server = StubServerFixture.start(0, ("{\"feed\": {\"0\": [{\"cell_type\": 1, \"list_style\": 0, \"id\": 11, \"group_id\": 11, \"title\": \"First story\"},"
                + " {\"cell_type\": 1, \"list_style\": 0, \"id\": 12, \"group_id\": 12, \"title\": \"Second story\"}]}}"))
        AppInit.init(RuntimeEnvironment.getApplication())
        ArticleBaseBuildConfig.sApplication = RuntimeEnvironment.getApplication()
        GlobalState.application = RuntimeEnvironment.getApplication()
        AppSettingsManager.instance = AppSettingsManager(RuntimeEnvironment.getApplication())
        try {
            val fragment = FeedFragmentFactory2.createFragment(
                null, Bundle().apply { putString("video_fragment_category", "0") }, "", FeedType.CONFIGURABLE_FEED
            ) as MainFeedFragment
            val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
            controller.get().supportFragmentManager.beginTransaction()
                .add(android.R.id.content, fragment).commitNow()
            val list = fragment.feedRecView!!
            assertEquals(listOf("First story", "Second story"), waitForTitles(list, 2))

            EventBus.getDefault().post(ArticleEditedEvent(11, 11, "First story, edited"))
            assertEquals(listOf("First story, edited", "Second story"), waitForTitles(list, 2))

            EventBus.getDefault().post(ArticleDeleteEvent(12))
            assertEquals(listOf("First story, edited"), waitForTitles(list, 1))

            // A post just sent goes in at the top of the feeds of its categories.
            val sent = CardTransformHelper.transform(JsonParser.parseString("{\"cell_type\": 1, \"list_style\": 0,"
                    + " \"id\": 13, \"group_id\": 13, \"title\": \"Just sent\"}").asJsonObject, null, "test").single() as FeedCard
            EventBus.getDefault().post(CardListEvent(listOf(BuzzFeedCard(sent, listOf("0"))), 0, LocalDataType.UGC, null))
            assertEquals(listOf("Just sent", "First story, edited"), waitForTitles(list, 2))
            controller.destroy()
        } finally {
            server.close()
        }
    }

    private fun waitForTitles(list: RecyclerView, count: Int): List<String> {
        val deadline = System.currentTimeMillis() + 20_000
        while (list.adapter!!.itemCount < count && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        list.measure(0, 0)
        list.layout(0, 0, 320, 2000)
        return (0 until list.childCount).map {
            list.getChildAt(it).findViewById<TextView>(R.id.tv_title)!!.text.toString()
        }
    }
}
