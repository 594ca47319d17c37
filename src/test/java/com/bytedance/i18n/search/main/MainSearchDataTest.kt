/*
 * Exercises the main search at three levels against one StubServerFixture started for the class.
 * These are SearchSugViewModel on its own, SearchActivity screens opened through //buzz/search
 * with style 0, and SearchRepository paging. The screen tests read shown text with texts and find
 * a view with shownText. They tap by climbing to the nearest ancestor with a click listener. The
 * history tests empty and then seed the SearchHistoryDao from ServiceFactory on the IO dispatcher,
 * so rows from another test do not show.
 */
package com.bytedance.i18n.search.main

import host.waitFor
import android.os.Bundle
import android.os.Looper
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.bytedance.i18n.router.openUrl
import com.bytedance.i18n.business.trends.list.TrendsListActivity
import com.bytedance.i18n.search.SearchActivity
import com.bytedance.i18n.search.SearchViewModel
import com.bytedance.i18n.search.main.sug.SearchSugViewModel
import com.bytedance.i18n.search.model.SearchItemList
import com.bytedance.i18n.search.model.SearchTopicResponse
import com.bytedance.i18n.search.model.SearchUserResponse
import com.bytedance.i18n.search.repository.SearchRepository
import com.bytedance.i18n.search.model.SearchItem
import com.bytedance.i18n.search.model.SearchStringItem
import com.bytedance.i18n.search.model.SearchTopicItem
import com.ss.android.buzz.model.SearchPageEvent
import com.ss.android.buzz.model.SearchHistoryRecord
import com.ss.android.buzz.db.SearchHistoryDao
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.model.SearchRequestParams
import com.ss.android.buzz.BuzzSettings
import com.ss.android.buzz.model.KeywordSearchRequest
import com.ss.android.uilib.impression.SimpleImpressionConstraintLayout
import id.co.quavinia.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServerFixture

/**
 * The main search: the suggestions for what is typed, the hot and guessed words its home page
 * (style 0 of //buzz/search) shows, and the general results, from the stub server. A sandbox of
 * its own keeps the URL classes unloaded until the server's base is set.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.bytedance.i18n.search.main.sandbox"])
class MainSearchDataTest {
    companion object {
        private lateinit var server: StubServerFixture

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // The tests read search_words and topic_groups back as suggestions, hot_words and
            // guess_words on the home page, and topic_groups and user_groups in the paged results
            // with search_tabs as their tabs.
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

    @Test
    fun typedTextGetsTheServersWordsThenTopicsAndKeepsTheSugSearchId() {
        // Used without any activity; onItemClick with the text train and the general type starts
        // the request.
        val viewModel = SearchSugViewModel()
        viewModel.onItemClick(SearchPageEvent("train", "general"))
        // results stays null until an answer is set, so any value means one arrived.
        waitFor("the suggestions") { viewModel.results.value != null }

        val items = viewModel.results.value!!.map { it as SearchItem }
        // The expected list leaves out street food jakarta and puts the topic Trains after the two
        // words.
        assertEquals(listOf("train tickets", "trains to bali", "Trains"), items.map { it.text })
        assertEquals(listOf(SearchStringItem::class, SearchStringItem::class, SearchTopicItem::class), items.map { it::class })
        // Each item records the query that produced it as its source.
        assertTrue(items.all { it.source == "train" })
        // The answer's sug_search_id goes back with the next request.
        assertEquals(items[0].startTime.toString(), viewModel.currentQuery)
        // Rejecting 0 keeps a default id from passing the equality check above.
        assertNotEquals("0", viewModel.currentQuery)
    }

    /**
     * Shown texts in depth-first child order; the tests compare indexOf values on this list to
     * check on-screen order.
     */
    private fun texts(view: View, out: MutableList<String> = ArrayList()): List<String> {
        if (view is TextView && view.isShown) out.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), out)
        return out
    }

    /**
     * Returns the first shown TextView with exactly this text, in the same depth-first order, or
     * null if there is none.
     */
    private fun shownText(view: View, text: String): TextView? {
        if (view is TextView && view.isShown && view.text.toString() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) shownText(view.getChildAt(i), text)?.let { return it }
        return null
    }

    @Test
    fun searchPageOfStyle0OpensOnTheHotAndGuessedWords() {
        // Turns the guessed-words setting on before the page is built.
        BuzzSettings.buzzSearchGuessWordsEnable.value = true
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        openUrl("//buzz/search", host, Bundle().apply { putInt("style", 0) })
        val search = Robolectric.buildActivity(SearchActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val root = search.window.decorView
        // MainSearchHomeFragment: the trending words (the rising ones after the trends), then the guessed words.
        waitFor("the hot words") { texts(root).containsAll(listOf("trains to bali", "street food jakarta", "View more")) }
        waitFor("the guessed words") { texts(root).containsAll(listOf("You may like", "trains")) }
        // containsAll ignores order, so the trend is checked here to come before the rising word.
        assertTrue(texts(root).indexOf("street food jakarta") < texts(root).indexOf("trains to bali"))
        // The trending section's View more opens the trends list.
        (shownText(root, "View more")!!.parent as View).performClick()
        // The search's shadow records the start; only the component's class name is compared.
        assertEquals(TrendsListActivity::class.java.name, shadowOf(search).nextStartedActivity.component!!.className)
    }

    @Test
    fun theHomePagesHistorySearchesATappedWordAndClearEmptiesIt() {
        val dao = ServiceFactory.getService(SearchHistoryDao::class.java)
        // Both writes finish before the page opens because runBlocking waits; ferry is inserted
        // second with the larger value and is expected first below.
        runBlocking(Dispatchers.IO) { dao.deleteAll(); listOf("batik", "ferry").forEachIndexed { i, w -> dao.insert(SearchHistoryRecord(w, i + 1L)) } }
        // Each call builds a new host and SearchActivity, so the second page below reads the
        // history again.
        fun openSearch(): SearchActivity {
            val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            openUrl("//buzz/search", host, Bundle().apply { putInt("style", 0) })
            return Robolectric.buildActivity(SearchActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        }
        // Climbs from a view through its parents to the first one with a click listener, which is
        // the element that handles the tap.
        fun tap(view: View) = generateSequence(view) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        val search = openSearch()
        val root = search.window.decorView
        // BuzzSearchHintListView: the history, newest first, under its title.
        waitFor("the history") { texts(root).containsAll(listOf("Recent searches", "ferry", "batik")) }
        assertTrue(texts(root).indexOf("ferry") < texts(root).indexOf("batik"))
        tap(shownText(root, "batik")!!)
        shadowOf(Looper.getMainLooper()).idle()
        // The request is read from the activity's SearchViewModel as a KeywordSearchRequest;
        // enterType history records that the keyword came from the history.
        val request = ViewModelProvider(search).get(SearchViewModel::class.java).currentItemState.value as KeywordSearchRequest
        assertEquals("batik", request.keyword)
        assertEquals("history", request.enterType)

        // A second page, opened after the tap, still lists the history; its Clear is expected to
        // remove the whole section, title included.
        val again = openSearch().window.decorView
        waitFor("the history") { texts(again).contains("Recent searches") }
        tap(shownText(again, "Clear")!!)
        waitFor("the history gone") { !texts(again).contains("Recent searches") }
    }

    @Test
    fun aLongHistoryIsCutToItsFirstRowsUntilViewAll() {
        val dao = ServiceFactory.getService(SearchHistoryDao::class.java)
        // Forty words, night market 1 to 40, inserted in that order with rising values, so 40 is
        // the newest.
        val words = (1..40).map { "night market $it" }
        runBlocking(Dispatchers.IO) { dao.deleteAll(); words.forEachIndexed { i, w -> dao.insert(SearchHistoryRecord(w, i + 1L)) } }
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        openUrl("//buzz/search", host, Bundle().apply { putInt("style", 0) })
        val root = Robolectric.buildActivity(SearchActivity::class.java, shadowOf(host).nextStartedActivity).setup().get().window.decorView
        // BuzzSearchHintListView keeps the newest words on its first rows, then "View all".
        waitFor("the cut history") { texts(root).containsAll(listOf("night market 40", "View all")) }
        // The oldest word is not shown while the list is cut.
        assertTrue(!texts(root).contains("night market 1"))
        // Tapping View all expands the list in place; the wait then needs every one of the 40
        // words and no View all.
        generateSequence(shownText(root, "View all") as View) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        waitFor("the whole history") { texts(root).containsAll(words) && !texts(root).contains("View all") }
    }

    @Test
    fun typingOnTheSearchPageShowsTheSuggestionRowsWhoseTapsSearchOrOpenTheUser() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        openUrl("//buzz/search", host, Bundle().apply { putInt("style", 0) })
        val search = Robolectric.buildActivity(SearchActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val root = search.window.decorView
        // tra matches words, a user and a topic, so every kind of suggestion row appears.
        search.findViewById<EditText>(R.id.search_input)!!.setText("tra")
        // SearchSugFragment: the words, the user and the topic that hold what is typed, in the server's order.
        waitFor("the suggestion rows") { texts(root).containsAll(listOf("train tickets", "trains to bali", "Ayu Travels", "#Trains")) }
        // The words are expected above the user.
        assertTrue(texts(root).indexOf("trains to bali") < texts(root).indexOf("Ayu Travels"))

        // A tapped user opens the user's profile.
        generateSequence(shownText(root, "Ayu Travels") as View) { it.parent as? View }
            .first { it is SimpleImpressionConstraintLayout }.performClick()
        // The user's row, the nearest SimpleImpressionConstraintLayout above the name, starts the
        // profile; the path and user_id 100 come from the fixture's user.
        val profile = shadowOf(search).nextStartedActivity
        assertEquals("/user_profile_v2", profile.data!!.path)
        assertEquals(100L, profile.getLongExtra("user_id", 0L))

        // The typed part of a word is highlighted, as the server places it.
        val word = shownText(root, "trains to bali")!!
        // single() fails unless exactly one ForegroundColorSpan colours the word.
        val span = (word.text as Spanned).getSpans(0, word.text.length, ForegroundColorSpan::class.java).single()
        // 0 to 3 covers tra, the typed part, at the start of trains to bali.
        assertEquals(0 to 3, (word.text as Spanned).getSpanStart(span) to (word.text as Spanned).getSpanEnd(span))

        (word.parent as View).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val request = ViewModelProvider(search).get(SearchViewModel::class.java).currentItemState.value as KeywordSearchRequest
        assertEquals("trains to bali", request.keyword)
        // enterType sugg marks a search started from a suggestion, just as history did for the
        // history tap.
        assertEquals("sugg", request.enterType)
    }

    @Test
    fun generalSearchPagesTheServersTopicsAndUsers() {
        // The repository is used directly, with no screen; page runs fetchEvent blocking on IO
        // with count 1, so each answer holds one item.
        val repository = SearchRepository()
        fun page(offset: String) = runBlocking(Dispatchers.IO) {
            // Only the request at offset 0 asks for the tab list.
            repository.fetchEvent(SearchRequestParams(keyword = "tra", offset = offset, count = "1", searchId = 9L, needSearchTabList = offset == "0"))
        }.searchResult as SearchItemList

        val first = page("0")
        // With count 1 the first page holds the topic Trains, and hasMore is true because the user
        // is still to come.
        assertEquals(listOf("Trains"), first.items!!.map { (it as SearchTopicResponse).data.name })
        assertEquals(true, first.hasMore)
        assertEquals(listOf("All", "Users"), first.searchTabList!!.map { it.title })
        // The offset from the first answer asks for the next item, the user Ayu Travels, after
        // which hasMore is false.
        val second = page(first.offset.toString())
        assertEquals(listOf("Ayu Travels"), second.items!!.map { (it as SearchUserResponse).data.name })
        assertEquals(false, second.hasMore)
    }
}
