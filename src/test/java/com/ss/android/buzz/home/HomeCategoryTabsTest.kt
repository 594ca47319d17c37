/*
 * Drives the home tab against a server fixture that lists five categories and feeds for three of
 * them. After the Application holders and the settings manager are set, the home fragment is
 * created with no arguments on a themed AppCompatActivity. The tab layout is found by type and
 * awaited until it has five tabs in the server's order, with Popular at index 1 selected. Each tab
 * click then switches the host's current child. Nearby hides Popular. Stories is a
 * MainFeedFragment with the H5-native component, and its list shows the one card. Web is the H5
 * tab fragment, with a URL that carries the category id.
 */
package com.ss.android.buzz.home

import com.ss.android.application.app.core.BaseApplicationTest
import android.os.Bundle
import androidx.appcompat.R as AppCompatR
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.i18n.business.framework.legacy.service.config.ArticleBaseBuildConfig
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.business.home.api.HomeTabFactory
import com.bytedance.i18n.service.ServiceFactory
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.ss.android.application.app.core.AppSettingsManager
import com.ss.android.buzz.feed.FeedArgs
import com.ss.android.buzz.feed.framework.FeedPageTests
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.buzz.home.category.h5.BuzzCommonH5TabFragment
import id.co.quavinia.R
import com.ss.android.framework.AppInit
import host.views
import host.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.StubServerFixture

/**
 * The home tab lists the server's categories as tabs; a tapped tab shows that category's page, the
 * H5-native category's being the H5-native feed, a web category's the H5 tab page.
 * A sandbox of its own keeps the URL classes unloaded until the base is set.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplicationTest.StartupApplication::class, instrumentedPackages = ["com.ss.android.buzz.home"])
class HomeCategoryTabsTest {
    @Test
    fun theServersCategoriesAreTabsThatEachOpenTheirPage() {
        val server = StubServerFixture.start(0, "{\"categories\": [{\"category\": \"72\", \"name\": \"Follow\"},"
                + " {\"category\": \"0\", \"name\": \"Popular\"}, {\"category\": \"518\", \"name\": \"Nearby\"},"
                + " {\"category\": \"601\", \"name\": \"Stories\"},"
                + " {\"category\": \"700\", \"name\": \"Web\", \"feed_type\": 20, \"web_url\": \"http://localhost/web/news\"}], \"feed\": {\"0\": [], \"518\": [],"
                + " \"601\": [{\"cell_type\": 1, \"list_style\": 0, \"id\": 1601, \"title\": \"Batik from Solo\"}]}}")
        AppInit.init(RuntimeEnvironment.getApplication())
        ArticleBaseBuildConfig.sApplication = RuntimeEnvironment.getApplication()
        GlobalState.application = RuntimeEnvironment.getApplication()
        AppSettingsManager.instance = AppSettingsManager(RuntimeEnvironment.getApplication())
        try {
            val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
            // AppCompatActivity requires an AppCompat theme by the time it is created, so the
            // theme is set before setup.
            controller.get().setTheme(AppCompatR.style.Theme_AppCompat_Light)
            val activity = controller.setup().get()
            val home = ServiceFactory.getService(HomeTabFactory::class.java).createFragment(Bundle(), object : HomeTag {})
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, home).commitNow()
            val host = home as HomeFragmentHost
            // Captured before any click. After the switch to Nearby, this same instance must
            // report itself hidden.
            val popular = host.currentChildFragment!!

            val tabs = views(home.requireView()).filterIsInstance<TabLayout>().single()
            // A count of 5 shows the server's category list has been applied. takeIf yields null
            // until then, so waitFor keeps polling.
            waitFor { tabs.takeIf { it.tabCount == 5 } }
            assertEquals(listOf("Follow", "Popular", "Nearby", "Stories", "Web"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
            // Index 1 is Popular, category "0": it starts selected even though Follow is listed
            // first.
            assertEquals(1, tabs.selectedTabPosition)

            // Clicking the tab's view selects it as a tap would. The current child is read right
            // after, so the switch must happen synchronously.
            tabs.getTabAt(2)!!.view.performClick()
            val nearby = host.currentChildFragment!!
            // The page's category arrives in its "video_fragment_category" argument, here "518"
            // for Nearby.
            assertEquals("518", nearby.requireArguments().getString("video_fragment_category"))
            assertTrue(popular.isHidden)

            // The H5-native category opens the H5-native feed, which lists its stream.
            tabs.getTabAt(3)!!.view.performClick()
            val stories = host.currentChildFragment as MainFeedFragment
            // FeedArgs reads the feed parameters back out of the fragment's arguments. The
            // component list must name only the H5-native component.
            assertEquals(listOf("BuzzH5NativeFeedComponent"), FeedArgs.getParams(stories.arguments)!!.componentList)
            val list = stories.requireView().requireViewById<RecyclerView>(R.id.feed_list)
            // The server's feed for "601" holds one card, 1601, so exactly its title is expected.
            assertEquals(listOf("Batik from Solo"), FeedPageTests.waitForTitles(list, 2))

            // A web category (feed type H5) opens the H5 tab page on its url.
            tabs.getTabAt(4)!!.view.performClick()
            val web = host.currentChildFragment as BuzzCommonH5TabFragment
            // The expected URL is the server's web_url with category_id=700 and group_id=0
            // appended as query parameters.
            assertEquals("http://localhost/web/news?category_id=700&group_id=0", web.requireArguments().getString("bundle_url"))
            controller.destroy()
        } finally {
            // Closed in finally, so a failed wait or assertion does not leave the server running.
            server.close()
        }
    }
}
