/*
 * Runs FeedViewModel's refresh and load-more with a fake remote source and transformer plugged
 * into its dispatcher. After each call it checks the card store published through the engine-state
 * LiveData and the request configs the source received. The source answers queued pages in order
 * and records every config, and the transformer turns a page of ids into a success model. A second
 * test checks that updateItemState publishes a pulling refresh state. Results arrive
 * asynchronously, so both tests idle the main looper in a loop until a deadline.
 */
package com.ss.android.buzz.feed.framework.base

import android.os.Looper
import com.bytedance.i18n.android.feed.engine.impl.FeedHttpRequester
import com.bytedance.i18n.android.feed.engine.impl.FeedParamsBuilder
import com.bytedance.i18n.android.feed.engine.impl.FeedResponseParser
import com.bytedance.i18n.android.jigsaw.JigsawBase
import com.bytedance.i18n.android.jigsaw.card.api.AbsItemViewBinder
import com.bytedance.i18n.android.jigsaw.engine.CardDataStore
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.bytedance.i18n.android.jigsaw.engine.configs.CoreParamBundle
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawCoreEngineParam
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawRequestConfig
import com.bytedance.i18n.android.jigsaw.engine.datasource.remote.RemoteDataSource
import com.bytedance.i18n.android.jigsaw.engine.transformer.model.JigsawStreamModel
import com.bytedance.i18n.android.jigsaw.engine.transformer.model.StreamResponse
import com.ss.android.buzz.feed.framework.RefreshState
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.dataprovider.transform.DataTransformer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/**
 * The jigsaw feed's repository: a refresh and a load-more go through the engine (provider,
 * assembly) and publish the card store its observers read.
 */
/**
 * A sandbox of its own without the Application's start: the start preloads the home channel ("0"),
 * which the engine would hand this test's first refresh of "0".
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, instrumentedPackages = ["com.ss.android.buzz.feed.framework.base"])
class FeedViewModelTest {
    /**
     * A jigsaw cell model that carries only an id, so stores can be compared by their card ids.
     */
    class Card(cardId: Long) : JigsawCellModel() {
        init {
            id = cardId
        }

        override fun getBinderClass(position: Int, jigsawBase: JigsawBase): Class<out AbsItemViewBinder<*, *>>? = null
    }

    /** The server's pages: each fetch answers the next one. */
    private class Pages(vararg pages: List<Long>) : RemoteDataSource(FeedParamsBuilder(), FeedHttpRequester(), FeedResponseParser()) {
        /**
         * Pages are handed out first to last. A fetch after the last queued page makes removeFirst
         * throw NoSuchElementException.
         */
        val queue = ArrayDeque(pages.toList())
        /**
         * Kept so the test can check the category and the forceRefresh flag of each call.
         */
        val requests = ArrayList<JigsawRequestConfig>()

        override fun fetch(key: CoreParamBundle, config: JigsawRequestConfig): Any {
            requests.add(config)
            return queue.removeFirst()
        }
    }

    private class IdsToCards : DataTransformer<CoreParamBundle, Any, JigsawStreamModel<JigsawCellModel>, JigsawRequestConfig> {
        override fun transform(key: CoreParamBundle, source: Any, context: JigsawRequestConfig): JigsawStreamModel<JigsawCellModel> {
            val response = StreamResponse<JigsawCellModel>()
            // The source is the List<Long> that Pages returned, and each id becomes a Card.
            response.streamItems = (source as List<*>).map { Card(it as Long) }
            response.hasMore = true
            return JigsawStreamModel("success", response)
        }
    }

    /**
     * Polls for up to 5 s, idling the main looper so posted LiveData updates run, until the
     * published store holds exactly count cards. A store of any other size is passed over, and a
     * timeout fails with an AssertionError naming the count.
     */
    private fun awaitStore(viewModel: FeedViewModel, count: Int): CardDataStore {
        val deadline = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            val store = viewModel.getEngineStateLiveData().value
            if (store != null && store.cardModels.size == count) return store
            Thread.sleep(10)
        }
        throw AssertionError("no store of $count cards")
    }

    @Test
    fun refreshAndLoadMoreGoThroughTheEngine() {
        val pages = Pages(listOf(1L, 2L), listOf(3L))
        val viewModel = FeedViewModel()
        viewModel.getDispatcher().dataSource = pages
        viewModel.getDispatcher().streamTransformer = IdsToCards()
        viewModel.coreEngineParam = JigsawCoreEngineParam(JigsawCoreEngineParam.FEED_TYPE_BUZZ_FEED, "0")
        // The fetch is started on the main dispatcher, whose work runs as the waits below idle the
        // main looper.
        viewModel.fetchAsync(ThreadPools.mainDispatcher())

        // The first argument is false, yet the first request must reach the source with
        // forceRefresh set. The category comes from the engine param's "0".
        viewModel.refreshFeed(false, mapOf("module_offset" to "0"))
        val first = awaitStore(viewModel, 2)
        assertEquals(listOf(1L, 2L), first.cardModels.map { it.id })
        assertTrue(first.extendStatus.isSuccess)
        assertTrue(viewModel.hasData())
        assertEquals("0", pages.requests[0].extraQueryParams!!["category"])
        assertTrue(pages.requests[0].forceRefresh)

        // The next page is appended below the shown cards.
        viewModel.loadMore(false, emptyMap())
        // The second page holds only id 3 and is appended, so the store grows from 2 cards to 3.
        // getItemsInRange(1, 3) then yields 2 of them.
        val second = awaitStore(viewModel, 3)
        assertEquals(listOf(1L, 2L, 3L), second.cardModels.map { it.id })
        assertEquals(false, pages.requests[1].forceRefresh)
        assertEquals(2, viewModel.getItemsInRange(1, 3)!!.size)
    }

    /** An item state update reaches the refresh state's observers as pulling. */
    @Test
    fun updateItemStatePublishesPulling() {
        // This test needs no source or engine setup: the state update alone must publish the pair.
        val viewModel = FeedViewModel()
        viewModel.updateItemState(0, true)
        val deadline = System.currentTimeMillis() + 5000
        // Waits until any refresh state is published or 5 s pass.
        while (viewModel.getRefreshStateLiveData().value == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(Pair(RefreshState.State.pulling, true), viewModel.getRefreshStateLiveData().value)
    }
}
