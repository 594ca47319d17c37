package com.ss.android.buzz.feed.framework.innercomponent

import com.ss.android.application.app.core.BaseApplicationTest
import com.bytedance.i18n.android.feed.engine.model.FeedCard
import com.bytedance.i18n.android.jigsaw.engine.transformer.parser.CardTransformHelper
import com.google.gson.JsonParser
import com.ss.android.article.ugc.event.ArticleEditedEvent
import com.ss.android.buzz.eventbus.ArticleDeleteEvent
import com.ss.android.buzz.eventbus.BuzzFeedCard
import com.ss.android.buzz.eventbus.CardListEvent
import com.ss.android.buzz.eventbus.LocalDataType
import com.ss.android.buzz.feed.framework.FeedPageTests
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.StubServerFixture

/**
 * The home feed's event bus component: an edited post's event shows its new title on its card, a
 * deleted post's event takes its card out, a sent post's cards go in. The URL classes read the API base once, when they
 * load: the extra instrumented package gives this test a sandbox of its own.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplicationTest.StartupApplication::class, instrumentedPackages = ["com.ss.android.buzz.eventbus"])
class FeedEventBusInnerComponentTest {
    @Test
    fun postedEventsUpdateAndRemoveTheirCards() {
        val server = StubServerFixture.start(0, ("{\"feed\": {\"0\": [{\"cell_type\": 1, \"list_style\": 0, \"id\": 11, \"group_id\": 11, \"title\": \"First story\"},"
                + " {\"cell_type\": 1, \"list_style\": 0, \"id\": 12, \"group_id\": 12, \"title\": \"Second story\"}]}}"))
        try {
            val (fragment, controller) = FeedPageTests.open()
            val list = fragment.feedRecView!!
            assertEquals(listOf("First story", "Second story"), FeedPageTests.waitForTitles(list, 2))

            EventBus.getDefault().post(ArticleEditedEvent(11, 11, "First story, edited"))
            assertEquals(listOf("First story, edited", "Second story"), FeedPageTests.waitForTitles(list, 2))

            EventBus.getDefault().post(ArticleDeleteEvent(12))
            assertEquals(listOf("First story, edited"), FeedPageTests.waitForTitles(list, 1))

            // A post just sent goes in at the top of the feeds of its categories.
            val sent = CardTransformHelper.transform(JsonParser.parseString("{\"cell_type\": 1, \"list_style\": 0,"
                    + " \"id\": 13, \"group_id\": 13, \"title\": \"Just sent\"}").asJsonObject, null, "test").single() as FeedCard
            EventBus.getDefault().post(CardListEvent(listOf(BuzzFeedCard(sent, listOf("0"))), 0, LocalDataType.UGC, null))
            assertEquals(listOf("Just sent", "First story, edited"), FeedPageTests.waitForTitles(list, 2))
            controller.destroy()
        } finally {
            server.close()
        }
    }
}
