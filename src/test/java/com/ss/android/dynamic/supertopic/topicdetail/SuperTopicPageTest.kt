/*
 * Checks the super topic page against a stub that serves three topics and one feed. Routing with
 * search data opens the page and shows a topic's name, member count and description. A topic with
 * a normal tab shows that tab's posts, and a topic with an H5 tab hands the tab's link to the H5
 * fragment. The title bar's search icon starts the search activity for the topic. Most tests route
 * from a plain host activity and build the page from the recorded intent; the search test builds
 * the page directly from a topic id.
 */
package com.ss.android.dynamic.supertopic.topicdetail

import host.idleFor
import host.views
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.bytedance.i18n.router.openUrl
import com.bytedance.i18n.search.SearchActivity
import com.bytedance.news.common.settings.api.SettingsData
import com.bytedance.news.common.settings.internal.LocalCache
import com.ss.android.buzz.BuzzTopic
import com.ss.android.buzz.home.category.h5.BuzzCommonH5TabFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.json.JSONObject
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServerFixture

/**
 * An author label's tip opens `//supertopic/browser` with its search data: the topic page loads
 * that topic from the stub server and shows its head; its title bar's search opens the in-topic search.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.bytedance.i18n.business.topic"]) // own sandbox
class SuperTopicPageTest {
    companion object {
        private lateinit var server: StubServerFixture

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Topic 301 has a description and views_count 1200 but no tabs. Topic 302's Popular
            // tab uses category 392, whose feed holds one article in group 302. Topic 303's single
            // tab is marked as H5 with a link, and the settings block turns on both search flags.
            server = StubServerFixture.start(0, "{\"settings\": {\"app\": {\"enable_search_icon\": true, \"enable_new_search_style\": true}}, \"topics\": [{\"id\": 301, \"name\": \"Street food\", " +
                "\"description\": \"Stalls and carts.\", \"views_count\": 1200, \"topic_type\": 0, \"status\": 1, " +
                "\"search_data\": \"street food\"}, {\"id\": 302, \"name\": \"Hawker stalls\", \"topic_type\": 0, " +
                "\"status\": 1, \"search_data\": \"hawker\", \"stream_tab_list\": [{\"tab_name\": \"Popular\", " +
                "\"category\": \"392\", \"category_alias\": \"392\", \"sort_type\": \"0\"}]}, {\"id\": 303, \"name\": \"Food map\", " +
                "\"topic_type\": 0, \"status\": 1, \"search_data\": \"food map\", \"stream_tab_list\": [{\"tab_name\": \"Map\", " +
                "\"category\": \"395\", \"tab_style\": 2, \"extra\": {\"is_h5\": true, \"h5_link\": \"https://example.com/food_map\"}}]}], " +
                "\"feed\": {\"392\": [" +
                "{\"cell_type\": 1, \"list_style\": 0, \"id\": 1302, \"group_id\": 1302, \"title\": \"Satay at dusk\", " +
                "\"super_group\": {\"id\": 302, \"name\": \"Hawker stalls\"}}]}}")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            // Closes the stub once every test in the class has run.
            server.close()
        }
    }

    /**
     * single() fails when no view, or several views, carry the id, and every match must be a
     * TextView.
     */
    private fun text(root: View, id: Int) = views(root).filter { it.id == id }.map { (it as TextView).text.toString() }.single()

    @Test
    fun theLabelRouteShowsTheTopicHead() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The route is opened with the search data of topic 301; the started activity is recorded
        // rather than run.
        assertTrue(openUrl("//supertopic/browser", host) { putString("extra_search_data", "street food") })
        val intent = shadowOf(host).nextStartedActivity
        // Resolving the recorded intent through the package manager checks that the route targets
        // the detail activity as declared in the manifest.
        assertEquals(SuperTopicDetailActivity::class.java.name, host.packageManager.resolveActivity(intent, 0)?.activityInfo?.name)

        // The page is built from the same intent, so it receives the search data.
        val page = Robolectric.buildActivity(SuperTopicDetailActivity::class.java, intent).setup().get()
        idleFor(2000)
        val root = page.window.decorView
        assertEquals("Street food", text(root, id.co.quavinia.R.id.tv_topic_name))
        // views_count 1200 is expected to read as 1.2k members.
        assertEquals("1.2k members", text(root, id.co.quavinia.R.id.tv_posts))
        assertEquals("Description: Stalls and carts.", text(root, id.co.quavinia.R.id.tv_desc))
    }

    @Test
    fun aTopicWithTabsShowsTheFirstTabsPosts() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The search data hawker selects topic 302, whose first tab uses category 392.
        assertTrue(openUrl("//supertopic/browser", host) { putString("extra_search_data", "hawker") })
        val page = Robolectric.buildActivity(SuperTopicDetailActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        idleFor(4000)
        // Collects every text view's text; on failure, the message lists them all.
        val titles = views(page.window.decorView).filterIsInstance<TextView>().map { it.text.toString() }
        assertTrue(titles.toString(), "Satay at dusk" in titles)
    }

    @Test
    fun theTitleBarsSearchOpensTheInTopicSearch() {
        // Stores the two search flags in the settings cache so they are in place before the page
        // is created.
        LocalCache.getInstance(RuntimeEnvironment.getApplication()).saveLocalSettingsData(SettingsData(
            JSONObject("{\"enable_search_icon\": true, \"enable_new_search_style\": true}"), null, "t1"), "")
        // Opens topic 301 straight from its id, without the route.
        val page = Robolectric.buildActivity(SuperTopicDetailActivity::class.java,
            android.content.Intent().putExtra("topic_id", 301L)).setup().get()
        idleFor(2000)
        val search = views(page.window.decorView).single { it.id == id.co.quavinia.R.id.toolbar_searchIcon }
        // isShown is true only when the icon and all its ancestors are visible and attached.
        assertTrue(search.isShown)
        search.performClick()
        // The started activity is recorded, not run, so it is read back from the page.
        val intent = shadowOf(page).nextStartedActivity
        assertEquals(SearchActivity::class.java.name, intent.component?.className)
        // Expects the intent to carry style 7 and topic 301 as a parcel.
        assertEquals(7, intent.getIntExtra("style", 0))
        assertEquals(301L, intent.getParcelableExtra<BuzzTopic>("search_topic")?.id)
    }

    /**
     * Recurses into child managers, so fragments nested inside the page's fragments are included.
     */
    private fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    @Test
    fun anH5TabShowsItsLinkInTheH5Feed() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The search data food map selects topic 303 and its H5 tab.
        assertTrue(openUrl("//supertopic/browser", host) { putString("extra_search_data", "food map") })
        val page = Robolectric.buildActivity(SuperTopicDetailActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        idleFor(3000)
        // single() fails unless exactly one H5 fragment is found among the nested fragments.
        val h5 = fragments(page.supportFragmentManager).filterIsInstance<BuzzCommonH5TabFragment>().single()
        // startsWith accepts anything the fragment appends after the tab's link.
        assertTrue(h5.requireArguments().getString("bundle_url")!!.startsWith("https://example.com/food_map"))
    }
}
