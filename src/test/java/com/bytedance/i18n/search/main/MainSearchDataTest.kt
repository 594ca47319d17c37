package com.bytedance.i18n.search.main

import android.os.Looper
import com.bytedance.i18n.search.main.home.HomeViewModel
import com.bytedance.i18n.search.main.sug.SearchSugViewModel
import com.bytedance.i18n.search.model.SearchItemList
import com.bytedance.i18n.search.model.SearchTopicResponse
import com.bytedance.i18n.search.model.SearchUserResponse
import com.bytedance.i18n.search.repository.SearchRepository
import com.bytedance.i18n.search.model.SearchItem
import com.bytedance.i18n.search.model.SearchStringItem
import com.bytedance.i18n.search.model.SearchTopicItem
import com.bytedance.i18n.search.model.SearchTrendsItem
import com.ss.android.buzz.model.SearchPageEvent
import com.ss.android.buzz.model.SearchRequestParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServerFixture
import java.time.Duration

/**
 * The main search's data: the suggestions for what is typed, and the hot and guessed words its
 * first page shows, from the stub server. A sandbox of its own keeps the URL classes unloaded
 * until the server's base is set.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.bytedance.i18n.search.main.sandbox"])
class MainSearchDataTest {
    companion object {
        private lateinit var server: StubServerFixture

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubServerFixture.start(0, """{
                "search_words": ["street food jakarta", "train tickets", "trains to bali"],
                "hot_words": {"trends": [{"text": "street food jakarta", "id": 401}],
                              "real_time_rise_trends": [{"text": "trains to bali", "id": 403}]},
                "guess_words": {"title": "You may like", "queries": [{"id": 501, "text": "trains"}]},
                "topic_groups": [{"name": "Popular topics", "topics": [{"id": 302, "name": "Trains"}]}],
                "user_groups": [{"name": "People", "users": [{"user_id": 100, "name": "Ayu Travels"}]}],
                "search_tabs": [{"type": "1", "title": "All"}, {"type": "3", "title": "Users"}]}""")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.close()
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < deadline)
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    @Test
    fun typedTextGetsTheServersWordsThenTopicsAndKeepsTheSugSearchId() {
        val viewModel = SearchSugViewModel()
        viewModel.onItemClick(SearchPageEvent("train", "general"))
        waitFor("the suggestions") { viewModel.results.value != null }

        val items = viewModel.results.value!!.map { it as SearchItem }
        assertEquals(listOf("train tickets", "trains to bali", "Trains"), items.map { it.text })
        assertEquals(listOf(SearchStringItem::class, SearchStringItem::class, SearchTopicItem::class), items.map { it::class })
        assertTrue(items.all { it.source == "train" })
        // The answer's sug_search_id goes back with the next request.
        assertEquals(items[0].startTime.toString(), viewModel.currentQuery)
        assertNotEquals("0", viewModel.currentQuery)
    }

    @Test
    fun firstPageGetsTheHotAndGuessedWords() {
        val viewModel = HomeViewModel()
        viewModel.fetchHotWords("trace")
        viewModel.fetchSearchResult("trace", "0", "0")
        waitFor("the hot words") { viewModel.hotWordsData.value != null }
        waitFor("the guessed words") { (viewModel.searchResultData.value as? SearchTrendsItem)?.trendsInfo != null }

        assertEquals(listOf("street food jakarta"), viewModel.hotWordsData.value!!.trends!!.map { it.text })
        assertEquals(listOf("trains to bali"), viewModel.hotWordsData.value!!.realTimes!!.map { it.text })
        val guessed = (viewModel.searchResultData.value as SearchTrendsItem).trendsInfo!!
        assertEquals("You may like", guessed.title)
        assertEquals(listOf("trains"), guessed.queries!!.map { it.text })
    }

    @Test
    fun generalSearchPagesTheServersTopicsAndUsers() {
        val repository = SearchRepository()
        fun page(offset: String) = runBlocking(Dispatchers.IO) {
            repository.fetchEvent(SearchRequestParams(keyword = "tra", offset = offset, count = "1", searchId = 9L, needSearchTabList = offset == "0"))
        }.searchResult as SearchItemList

        val first = page("0")
        assertEquals(listOf("Trains"), first.items!!.map { (it as SearchTopicResponse).data.name })
        assertEquals(true, first.hasMore)
        assertEquals(listOf("All", "Users"), first.searchTabList!!.map { it.title })
        val second = page(first.offset.toString())
        assertEquals(listOf("Ayu Travels"), second.items!!.map { (it as SearchUserResponse).data.name })
        assertEquals(false, second.hasMore)
    }
}
