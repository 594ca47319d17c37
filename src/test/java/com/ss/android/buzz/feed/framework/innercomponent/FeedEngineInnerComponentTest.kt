package com.ss.android.buzz.feed.framework.innercomponent

import com.ss.android.application.app.core.BaseApplicationTest
import android.os.Looper
import com.bytedance.i18n.android.feed.engine.impl.FeedDataProvider
import com.bytedance.i18n.android.feed.engine.interceptor.dataprovider.FeedPageInterceptor
import com.bytedance.i18n.android.jigsaw.engine.CardDataStore
import com.bytedance.i18n.android.jigsaw.engine.transformer.JigsawStreamTransformer
import com.ss.android.buzz.feed.framework.FeedPageTests
import com.ss.android.buzz.feed.framework.MainFeedFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServerFixture

/**
 * The home tab's feed page gets its repository from the jigsaw engine that its engine component
 * assembles; a refresh through it reads the stub server's stream. The URL classes read the API
 * base once, when they load: the extra instrumented package gives this test a sandbox of its own.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplicationTest.StartupApplication::class, instrumentedPackages = ["com.ss.android.buzz.feed.framework.innercomponent"])
class FeedEngineInnerComponentTest {
    @Test
    fun homeFeedIsServedByTheEngineItsComponentAssembles() {
        val server = StubServerFixture.start(0, FeedPageTests.THREE_STORIES)
        try {
            val (fragment, controller) = FeedPageTests.open()

            // The home tab is no special or legacy tab: its data layer is the default one.
            assertNotNull(fragment.feedRepository)
            val repository = fragment.feedRepository!!
            val components = fragment.getFeedComponents().jigsawComponents
            assertTrue(components.dataProvider is FeedDataProvider)
            assertTrue(components.streamTransformer is JigsawStreamTransformer)
            assertTrue(components.observers.any { it is FeedPageInterceptor })
            assertEquals(3, components.callbacks.size)

            repository.refreshFeed(false, mapOf("module_offset" to "0", "session_impr_id" to "0"))
            val store = awaitStore(fragment)
            assertTrue(store.extendStatus.isSuccess)
            // Served by the server, not from the stored stream (loading holds "from cache").
            assertFalse(store.extendStatus.isLoading)
            // The server's page told the next offset and its session, which the next page carries.
            assertEquals(2L, store.extendStatus.elapsed)
            assertEquals("2", repository.getEngineParam().extraQueryParams()["module_offset"])
            assertTrue(repository.getEngineParam().extraQueryParams().containsKey("session_impr_id"))
            controller.destroy()
        } finally {
            server.close()
        }
    }

    private fun awaitStore(fragment: MainFeedFragment): CardDataStore {
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            fragment.feedRepository!!.getEngineStateLiveData().value?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("the engine gave no result")
    }
}
