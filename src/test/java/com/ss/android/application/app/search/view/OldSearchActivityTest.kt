/*
 * Opens SearchActivity with category 0 against a StubServerFixture and walks through the older
 * search flow. Trending words and hashtags appear first. The search button with an empty input
 * leaves the WebView's last loaded URL unchanged. Typing "street" narrows the suggestions, and a
 * search loads a results URL. That page is then fetched directly and checked for the matching
 * hashtag and post. The server is shared by the class and closed after it.
 */
package com.ss.android.application.app.search.view

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import host.views
import host.waitFor
import id.co.quavinia.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServerFixture
import java.net.URL

/**
 * The older search page: before a word it shows the server's trending words and hot hashtags; the
 * search button with no word runs no search; a typed word lists the server's suggestions, and its
 * search loads the server's results page for that word.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ss.android.application.app.search.sandbox"])
class OldSearchActivityTest {
    companion object {
        private lateinit var server: StubServerFixture

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // The data holds two trending words, two hashtags in one group and one post under feed
            // "0"; the results for "street" must show the Street food hashtag and the post, with
            // nothing about Trains.
            server = StubServerFixture.start(0, """{
                "hot_words": {"trends": [{"text": "street food jakarta", "id": 401}, {"text": "train tickets", "id": 402}]},
                "search_words": ["street food jakarta", "train tickets"],
                "topic_groups": [{"name": "Popular", "topics": [{"id": 301, "name": "Street food"}, {"id": 302, "name": "Trains"}]}],
                "feed": {"0": [{"id": 1001, "title": "Street parade in Jakarta"}]}}""")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.close()
    }

    /**
     * Only shown TextViews count, so text that is in the view tree but hidden does not satisfy a
     * wait.
     */
    private fun shownTexts(root: View) = views(root).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }

    @Test
    fun trendingBeforeAWordThenTheServersResultsForIt() {
        val intent = Intent(RuntimeEnvironment.getApplication(), SearchActivity::class.java).putExtra("category", "0")
        val activity: SearchActivity = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
        val root = activity.window.decorView
        waitFor("trending words and hashtags") { shownTexts(root).containsAll(listOf("street food jakarta", "train tickets", "#Street food", "#Trains")) }

        val webView = activity.findViewById<android.webkit.WebView>(R.id.webview)!!
        // The WebView may already have loaded a page before any search, so the empty-word check
        // compares against this URL rather than against null.
        val preload = shadowOf(webView).lastLoadedUrl
        activity.findViewById<View>(R.id.search_bar_icon)!!.performClick()
        assertEquals("an empty word runs no search", preload, shadowOf(webView).lastLoadedUrl)
        // The trending container still being shown confirms that the page stayed in its pre-search
        // state.
        assertTrue(activity.findViewById<View>(R.id.search_trending_container)!!.isShown)

        activity.findViewById<EditText>(R.id.search_input)!!.setText("street")
        // Waiting until "train tickets" is gone shows that the list is filtered by the typed word,
        // not just the trending list still on screen.
        waitFor("suggestions for the word") { shownTexts(root).contains("street food jakarta") && !shownTexts(root).contains("train tickets") }
        activity.findViewById<View>(R.id.search_bar_icon)!!.performClick()

        val url = shadowOf(webView).lastLoadedUrl
        // The URL must carry the search path plus query=street with search_from=input; the URL
        // itself serves as the failure message.
        assertTrue(url, url.contains("/search_v2?") && url.contains("&query=street&search_from=input"))
        assertTrue(webView.visibility == View.VISIBLE && !activity.findViewById<View>(R.id.search_trending_container)!!.isShown)
        // Fetching the results page directly checks the server's content for the word, not just
        // the URL the WebView was given.
        val page = URL(url).readText()
        assertTrue(page, page.contains("<li>#Street food</li>") && page.contains("<li>Street parade in Jakarta</li>") && !page.contains("Trains"))
    }
}
