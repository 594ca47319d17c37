/*
 * Runs the older subscribe pages against one server fixture that answers from a single JSON
 * document of categories, followers, followings and follow recommendations. The fixture is started
 * once before the class and closed after it, so every test reads the same data. Each test builds a
 * page with Robolectric and polls with waitFor until the server's entries appear as shown
 * TextViews. It then checks titles, button states or the selected tab.
 */
package com.ss.android.application.article.subscribe

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.ss.android.application.article.subscribe.category.SubscribeCategoryListActivity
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
import org.robolectric.annotation.Config
import server.StubServerFixture

/**
 * The older subscribe pages list from the server: a user's followers or (their own) followings, and
 * the source categories with their users; the follow page, the main page's categories. A sandbox of its own keeps the URL classes unloaded until
 * the base is set.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ss.android.application.article.subscribe.sandbox"])
class SubscribePagesTest {
    companion object {
        private lateinit var server: StubServerFixture

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // User 9 has one follower and one following, the category page gets one interest
            // category and one recommended user, and the three categories are what the follow
            // page's TabLayout should end up with.
            server = StubServerFixture.start(0, """{"categories": [{"category": "72", "name": "Follow"},
                {"category": "0", "name": "Popular"}, {"category": "518", "name": "Nearby"}], "feed": {"0": [], "518": []},
                "followings": {"9": [{"user_id": 11, "name": "Rina Ayu"}]},
                "followers": {"9": [{"user_id": 13, "name": "Dewi Lestari"}]},
                "follow_recommends": {"user_categories_info": {"title": "Browse by interest", "categories": [{"user_category_id": 11, "user_category_name": "Food"}]},
                "users": [{"user_id": 501, "name": "Rina Kusuma"}]}}""")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.close()
        }
    }

    /**
     * Collects the text of every TextView under root that is actually shown, so the assertions
     * only see what a user could see; isShown also requires each ancestor to be visible.
     */
    private fun texts(root: View) = views(root).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }

    @Test
    fun aUsersFollowersAndTheirOwnFollowingsListFromTheServerAndAddTurnsFollowOff() {
        // is_follower selects the followers list for user 9, so the page should fill in with the
        // follower from the server data.
        val followers = Robolectric.buildActivity(SubscribeSourceListActivity::class.java,
            Intent().putExtra("is_follower", true).putExtra("user_id", 9L).putExtra("title", "Ignored")).setup().get()
        val root = followers.window.decorView
        waitFor("the followers") { texts(root).contains("Dewi Lestari") }
        // Another user's page gets its list's title: only one's own page takes a title.
        assertEquals("Followers", root.requireViewById<TextView>(R.id.subscribe_sources_title).text.toString())
        // After the add tap, every follow button is expected to be disabled; requiring a non-empty
        // list first keeps none() from passing when there are no buttons at all.
        root.requireViewById<View>(R.id.subscribe_sources_add).performClick()
        val follows = views(root).filter { it.id == R.id.follow }
        assertTrue(follows.isNotEmpty() && follows.none { it.isEnabled })

        // is_myself selects the user's own followings list, where the title extra is expected to
        // appear exactly as passed.
        val mine = Robolectric.buildActivity(SubscribeSourceListActivity::class.java,
            Intent().putExtra("is_myself", true).putExtra("user_id", 9L).putExtra("title", "Mine")).setup().get().window.decorView
        waitFor("the followings") { texts(mine).contains("Rina Ayu") }
        assertEquals("Mine", mine.requireViewById<TextView>(R.id.subscribe_sources_title).text.toString())
    }

    @Test
    fun theCategoryPageListsTheSourceCategoriesAndTheirUsers() {
        // Built with no extras; waitFor holds until the recommendations title, a category name and
        // a recommended user are all shown together, and the search view must then be visible.
        val page = Robolectric.buildActivity(SubscribeCategoryListActivity::class.java).setup().get().window.decorView
        waitFor("the categories") { texts(page).containsAll(listOf("Browse by interest", "Food", "Rina Kusuma")) }
        assertEquals(View.VISIBLE, page.requireViewById<View>(R.id.subscribe_search).visibility)
    }

    @Test
    fun theFollowPageOpensTheMainPagesCategoryAtItsPositionOnceTheCategoriesAreKnown() {
        fun open() = Robolectric.buildActivity(FollowActivity::class.java).setup().get().window.decorView
        // The first page loads the server's categories, which the app keeps.
        val first = open()
        // Waits until the first page shows exactly one TabLayout holding all three server
        // categories, which means they have been loaded before the second page opens.
        waitFor { views(first).filterIsInstance<TabLayout>().singleOrNull()?.takeIf { it.tabCount == 3 } }
        // A second follow page built afterwards should show the same three tabs; waitFor returns
        // the TabLayout itself so its selected tab can be read.
        val again = waitFor { views(open()).filterIsInstance<TabLayout>().singleOrNull()?.takeIf { it.tabCount == 3 } }
        // The selected tab is expected to be the third category, Nearby, rather than the first
        // one.
        assertEquals("Nearby", again.getTabAt(again.selectedTabPosition)!!.text.toString())
    }
}
