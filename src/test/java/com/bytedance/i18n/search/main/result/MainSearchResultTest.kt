/*
 * Drives the search page in style 0 against a stub server and checks the result page that a
 * searched word opens. The server's canned JSON supplies the suggestion, tabs and cards. Each test
 * calls searchTravel to start a bare host, route //buzz/search and build SearchActivity from the
 * captured intent. It then types a prefix, taps the suggested word and waits for the result pager.
 * The tests walk the view tree with texts and the fragment tree with local pages helpers, polling
 * with waitFor because the pages load asynchronously. One server is shared by every test of the
 * class.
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
import androidx.viewpager2.widget.ViewPager2
import com.bytedance.i18n.router.openUrl
import com.bytedance.i18n.search.SearchActivity
import com.bytedance.i18n.search.main.result.topic.TopicSearchResultFragment
import com.ss.android.buzz.feed.framework.MainFeedFragment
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

/**
 * The main search's result page (style 0 of //buzz/search): a searched word shows the server's
 * result tabs, the all tab first, its feed listing the stub server's result cards. A sandbox of its own keeps the URL
 * classes unloaded until the server's base is set.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.bytedance.i18n.search.main.result.sandbox"])
class MainSearchResultTest {
    /**
     * The server is started once before the first test and closed after the last, so every test
     * reads the same canned data.
     */
    companion object {
        private lateinit var server: StubServerFixture

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // The ids given here (user 100, topic 302, related user 105, forum 303) are the ones
            // the tests read back from the started activities' extras. Of the two posts under "0",
            // only the second has an image_list, which is what the photo tab test uses to tell
            // them apart.
            server = StubServerFixture.start(0, """{
                "search_words": ["travel"],
                "topic_groups": [{"name": "Popular topics", "topics": [{"id": 302, "name": "Travel Tips"}]}],
                "user_groups": [{"name": "People", "users": [{"user_id": 100, "name": "Ayu Travels"}]}],
                "feed": {"0": [{"cell_type": 1, "list_style": 0, "id": 1501, "group_id": 1501, "title": "Travel on a budget"},
                    {"cell_type": 1, "list_style": 49, "id": 1502, "group_id": 1502, "title": "Travel snaps", "author": {"user_id": 5, "name": "Budi"},
                     "image_list": [{"url_list": [{"url": "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGNwav0CAALIAbyWt4nEAAAAAElFTkSuQmCC"}]}]}]},
                "search_aladdin": [{"aladdin_id": 9001, "forum_info": {"id": 303, "name": "Travel vlogs"},
                    "related_user": {"text": "People", "user_infos": [{"user_id": 105, "name": "Budi Backpacker"}]}}],
                "search_tabs": [{"type": "1", "title": "All"}, {"type": "3", "title": "Users"}, {"type": "4", "title": "Topics"}, {"type": "5", "title": "Photo"}]}""")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.close()
    }

    /**
     * Collects the text of each shown TextView under view, the view itself included, depth first
     * in child order. isShown is false when the view or any ancestor is not visible, so hidden
     * texts never reach the assertions. The default list is passed down the recursion and
     * returned.
     */
    private fun texts(view: View, out: MutableList<String> = ArrayList()): List<String> {
        if (view is TextView && view.isShown) out.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), out)
        return out
    }

    private fun searchTravel(): FragmentActivity {
        // The plain FragmentActivity serves only as the context openUrl starts from; Robolectric
        // records the intent it starts instead of launching it.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The int extra "style" set to 0 selects the main search page.
        openUrl("//buzz/search", host, Bundle().apply { putInt("style", 0) })
        // The host's shadow hands back the recorded intent, and SearchActivity is built from it by
        // hand.
        val search = Robolectric.buildActivity(SearchActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val root = search.window.decorView
        // Typing the prefix "tra" makes the page ask for suggestions, which the server's
        // search_words answer with "travel".
        search.findViewById<EditText>(R.id.search_input)!!.setText("tra")
        waitFor("the suggested word") { texts(root).contains("travel") }
        // Finds the first shown TextView reading exactly "travel", depth first, or null. The click
        // then goes to its parent, the row that holds the text.
        fun shown(view: View): View? = if (view is TextView && view.isShown && view.text.toString() == "travel") view
            else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { shown(g.getChildAt(it)) } }
        (shown(root)!!.parent as View).performClick()
        // The pager being shown marks the switch from suggestions to the result page, so callers
        // can look it up as soon as this returns.
        waitFor("the result page") { search.findViewById<ViewPager2>(R.id.viewPager)?.isShown == true }
        return search
    }

    @Test
    fun searchedWordShowsTheAllTabsResultCards() {
        val search = searchTravel()
        // The first tab: the SEARCH_ALL feed (category 495), served by the search engine.
        val pager = search.findViewById<ViewPager2>(R.id.viewPager)!!
        // Position 0 is the first tab, which must be current right after the search.
        assertEquals(0, pager.currentItem)
        // Flattens the fragment tree: each fragment is followed by the fragments of its child
        // manager, recursively, so a feed nested inside a tab's page is still found.
        fun pages(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + pages(it.childFragmentManager) }
        waitFor("the all tab's feed") { pages(search.supportFragmentManager).any { it is MainFeedFragment } }
        // first takes the earliest feed in that depth-first order.
        val all = pages(search.supportFragmentManager).filterIsInstance<MainFeedFragment>().first()
        assertEquals("495", all.getCategory())
        // The searched word reaches the tab's request (keyword, search_tab general) as the app hands it on.
        waitFor("the all tab's cards") { texts(pager).contains("Travel on a budget") }
    }

    @Test
    fun allTabShowsTheServersUserAndTopicCards() {
        val search = searchTravel()
        val pager = search.findViewById<ViewPager2>(R.id.viewPager)!!
        // Waiting for the first post makes sure the list is filled before it is scrolled to its
        // end.
        waitFor("the all tab's cards") { texts(pager).contains("Travel on a budget") }
        fun pages(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + pages(it.childFragmentManager) }
        val list = pages(search.supportFragmentManager).filterIsInstance<MainFeedFragment>().first().feedRecView!!
        // The server's topic and user items (type 1 and 2) follow the posts as their cards.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        // The scroll to the last adapter position just above brings the trailing cards into the
        // list's laid-out children, which are all that texts can see. The topic name is expected
        // with a leading "#", and the user card with a Follow label.
        waitFor("the user and topic cards") { texts(list).containsAll(listOf("#Travel Tips", "Ayu Travels", "Follow")) }
        // Picks the one child row whose shown texts include text; single fails when none or
        // several match, so each tap lands on one card.
        fun row(text: String): View = (0 until list.childCount).map { list.getChildAt(it) }.single { texts(it).contains(text) }
        row("Ayu Travels").performClick()
        // getLongExtra falls back to 0 when the extra is absent, so only a started intent carrying
        // the server's user id 100 passes.
        assertEquals(100L, shadowOf(search).nextStartedActivity.getLongExtra("user_id", 0))
        row("#Travel Tips").performClick()
        // The topic card's tap must start an intent carrying topic id 302 from topic_groups.
        assertEquals(302L, shadowOf(search).nextStartedActivity.getLongExtra("topic_id", 0))
    }

    @Test
    fun allTabShowsTheServersAladdinCardFirst() {
        val search = searchTravel()
        val pager = search.findViewById<ViewPager2>(R.id.viewPager)!!
        fun pages(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + pages(it.childFragmentManager) }
        waitFor("the all tab's feed") { pages(search.supportFragmentManager).any { it is MainFeedFragment } }
        val list = pages(search.supportFragmentManager).filterIsInstance<MainFeedFragment>().first().feedRecView!!
        // The Aladdin result (type 3) is the first card: its topic row over its related users.
        waitFor("the Aladdin card") { list.childCount > 0 && texts(list.getChildAt(0)).containsAll(listOf("#Travel vlogs", "Budi Backpacker")) }
        // Like shown but ignores visibility: returns the first TextView reading exactly text under
        // view, depth first, or null.
        fun find(view: View, text: String): View? = if (view is TextView && view.text.toString() == text) view
            else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), text) } }
        var user = find(list.getChildAt(0), "Budi Backpacker")!!
        // Climbs from the name to the nearest ancestor with a click listener, since the tap is
        // handled by a container rather than the text. The loop relies on such an ancestor
        // existing.
        while (!user.hasOnClickListeners()) user = user.parent as View
        user.performClick()
        // 105 is the user_id inside the Aladdin entry's related_user.
        assertEquals(105L, shadowOf(search).nextStartedActivity.getLongExtra("user_id", 0))
        var topic = find(list.getChildAt(0), "#Travel vlogs")!!
        while (!topic.hasOnClickListeners()) topic = topic.parent as View
        topic.performClick()
        // 303 is the id of the Aladdin entry's forum_info.
        assertEquals(303L, shadowOf(search).nextStartedActivity.getLongExtra("topic_id", 0))
    }

    @Test
    fun searchedWordShowsTheServersResultTabsAllFirst() {
        val search = searchTravel()
        val pager = search.findViewById<ViewPager2>(R.id.viewPager)!!
        // The result's tab list (search_tab_list) replaces the page's first three tabs.
        waitFor("the server's tabs") { pager.adapter!!.itemCount == 4 }
        // texts keeps child order, so this also checks the server's order with All first.
        assertEquals(listOf("All", "Users", "Topics", "Photo"), texts(search.findViewById(R.id.tabLayout)!!))
    }

    @Test
    fun photoTabListsThePostsWithPictures() {
        val search = searchTravel()
        val pager = search.findViewById<ViewPager2>(R.id.viewPager)!!
        waitFor("the server's tabs") { pager.adapter!!.itemCount == 4 }
        // The tab layout's first child is the strip holding one view per tab, and each is searched
        // for its label.
        val strip = search.findViewById<ViewGroup>(R.id.tabLayout)!!.getChildAt(0) as ViewGroup
        (0 until strip.childCount).map { strip.getChildAt(it) }.single { texts(it).contains("Photo") }.performClick()
        fun pages(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + pages(it.childFragmentManager) }
        // The photo tab's feed (category 588) asks with search_tab photo: the picture post alone.
        waitFor("the photo tab's cards") {
            // currentItem 3 shows the tap moved the pager to the fourth tab. singleOrNull gives
            // null when no feed, or more than one, has category 588, and the view is null until
            // created, so each case keeps the wait going instead of failing.
            pager.currentItem == 3 && pages(search.supportFragmentManager).filterIsInstance<MainFeedFragment>()
                .singleOrNull { it.getCategory() == "588" }?.view?.let { v -> texts(v) }?.contains("Travel snaps") == true
        }
        // single now requires exactly one feed with that category.
        val photo = pages(search.supportFragmentManager).filterIsInstance<MainFeedFragment>().single { it.getCategory() == "588" }
        // The post without an image_list must be absent from what the photo tab shows.
        assertTrue("Travel on a budget" !in texts(photo.requireView()))
    }

    @Test
    fun tappedUsersAndTopicsTabsListTheirRows() {
        val search = searchTravel()
        val pager = search.findViewById<ViewPager2>(R.id.viewPager)!!
        // The tab is tapped once the result page is laid out and shows the all tab's cards.
        waitFor("the all tab's cards") { texts(pager).contains("Travel on a budget") }
        val strip = search.findViewById<ViewGroup>(R.id.tabLayout)!!.getChildAt(0) as ViewGroup
        (0 until strip.childCount).map { strip.getChildAt(it) }.single { texts(it).contains("Users") }.performClick()
        // Position 1 is the second of the server's tabs, Users, and its row names come from
        // user_groups.
        waitFor("the users tab's rows") { pager.currentItem == 1 && texts(pager).contains("Ayu Travels") }
        (0 until strip.childCount).map { strip.getChildAt(it) }.single { texts(it).contains("Topics") }.performClick()
        fun pages(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + pages(it.childFragmentManager) }
        // The topics tab's page is a TopicSearchResultFragment rather than a feed. Any one of them
        // showing "#Travel Tips" passes, and one whose view is not yet created is skipped.
        // Position 2 is the third tab.
        waitFor("the topics tab's rows") {
            pager.currentItem == 2 && pages(search.supportFragmentManager).filterIsInstance<TopicSearchResultFragment>()
                .any { it.view?.let { v -> texts(v) }?.contains("#Travel Tips") == true }
        }
    }
}
