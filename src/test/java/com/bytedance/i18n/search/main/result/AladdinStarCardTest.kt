/*
 * Types tra on a style-0 search page and taps the suggested word trains to start a search. It then
 * waits until the all tab's MainFeedFragment shows a card built from the fixture's search_aladdin
 * entry as its first row. The card is checked only by the shown texts of the first child of the
 * feed's list view, so its order among the rows matters.
 */
package com.bytedance.i18n.search.main.result

import host.waitFor
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.bytedance.i18n.router.openUrl
import com.bytedance.i18n.search.SearchActivity
import com.ss.android.buzz.feed.framework.MainFeedFragment
import id.co.quavinia.R
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServerFixture

/**
 * The all tab (its component, BuzzAllSearchFeedComponent) shows the server's Aladdin result for a
 * star first: the user, the star's group with its posts and the group's rank.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.bytedance.i18n.search.main.result.star.sandbox"])
class AladdinStarCardTest {
    companion object {
        private lateinit var server: StubServerFixture

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // search_words gives the suggestion the test taps. The one search_aladdin entry holds
            // user Eka and group Trains, whose talk_count 15 and current_rank 7 the card should
            // show as 15 posts and NO.7.
            server = StubServerFixture.start(0, """{
                "search_words": ["trains"],
                "search_aladdin": [{"aladdin_id": 9002, "user_info": {"user_id": 104, "name": "Eka", "followers_count": 75},
                    "forum_info": {"id": 302, "name": "Trains", "talk_count": 15,
                        "forum_rank": {"title": "Travel groups", "current_rank": 7, "link": "//supertopic/browser?topic_id=302"}}}]}""")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.close()
    }

    /**
     * Depth-first list of shown texts; isShown drops anything under a hidden ancestor.
     */
    private fun texts(view: View, out: MutableList<String> = ArrayList()): List<String> {
        if (view is TextView && view.isShown) out.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), out)
        return out
    }

    @Test
    fun allTabShowsTheStarCardFirst() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        openUrl("//buzz/search", host, Bundle().apply { putInt("style", 0) })
        val search = Robolectric.buildActivity(SearchActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        search.findViewById<EditText>(R.id.search_input)!!.setText("tra")
        // Waiting for the word first makes sure the suggestion row exists before it is looked up
        // and tapped.
        waitFor("the suggested word") { texts(search.window.decorView).contains("trains") }
        // Finds the first shown TextView reading trains, depth-first; firstNotNullOfOrNull stops
        // at the first match.
        fun shown(view: View): View? = if (view is TextView && view.isShown && view.text.toString() == "trains") view
            else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { shown(g.getChildAt(it)) } }
        (shown(search.window.decorView)!!.parent as View).performClick()
        // Lists fragments before their children through every nested manager, since the feed sits
        // inside the result pages.
        fun pages(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + pages(it.childFragmentManager) }
        // The feed appears only after the tapped search has loaded, so it is waited for before it
        // is read.
        waitFor("the all tab's feed") { pages(search.supportFragmentManager).any { it is MainFeedFragment } }
        val list = pages(search.supportFragmentManager).filterIsInstance<MainFeedFragment>().first().feedRecView!!
        // Only child 0 is searched, so the card must be the first row; childCount above 0 keeps
        // getChildAt from running before any row is laid out.
        waitFor("the star card") { list.childCount > 0 && texts(list.getChildAt(0)).containsAll(listOf("Eka", "Trains", "15 posts", "Travel groups", "NO.7")) }
    }
}
