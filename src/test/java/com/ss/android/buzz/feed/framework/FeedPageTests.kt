package com.ss.android.buzz.feed.framework

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.business.framework.legacy.service.config.ArticleBaseBuildConfig
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.business.service.feed.FeedType
import com.ss.android.application.app.core.AppSettingsManager
import com.ss.android.buzz.feed.fragment.factory.FeedFragmentFactory2
import com.ss.android.framework.AppInit
import id.co.quavinia.R
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The home tab's feed page as the feed tests open it, and the wait for its cards' titles. */
object FeedPageTests {
    /** Three stories, two a page. */
    const val THREE_STORIES = ("{\"page_size\": 2, \"feed\": {\"0\": [{\"cell_type\": 1, \"list_style\": 0, \"id\": 1, \"title\": \"First story\"},"
            + " {\"cell_type\": 1, \"list_style\": 0, \"id\": 2, \"title\": \"Second story\"},"
            + " {\"cell_type\": 1, \"list_style\": 0, \"id\": 3, \"title\": \"Third story\"}]}}")

    /**
     * What the app's start does first (the running Application under its callers' names, and the settings it creates on
     * it, which FeedLaunchCard reads the current page from), then what the home tab's channel page asks for: the
     * configurable feed of its category, in an activity started with [intent].
     */
    fun open(intent: Intent? = null, arguments: Bundle.() -> Unit = {}): Pair<MainFeedFragment, ActivityController<FragmentActivity>> {
        AppInit.init(RuntimeEnvironment.getApplication())
        ArticleBaseBuildConfig.sApplication = RuntimeEnvironment.getApplication()
        GlobalState.application = RuntimeEnvironment.getApplication()
        AppSettingsManager.instance = AppSettingsManager(RuntimeEnvironment.getApplication())
        val fragment = FeedFragmentFactory2.createFragment(
            null, Bundle().apply { putString("video_fragment_category", "0"); arguments() }, "", FeedType.CONFIGURABLE_FEED
        ) as MainFeedFragment
        val controller = Robolectric.buildActivity(FragmentActivity::class.java, intent).setup()
        controller.get().supportFragmentManager.beginTransaction()
            .add(android.R.id.content, fragment).commitNow()
        return fragment to controller
    }

    fun waitForTitles(list: RecyclerView, count: Int): List<String> {
        val deadline = System.currentTimeMillis() + 20_000
        var titles = titles(list)
        while (titles.size < count && System.currentTimeMillis() < deadline) { // the load footer may show before the next page
            Thread.sleep(20)
            titles = titles(list)
        }
        return titles
    }

    private fun titles(list: RecyclerView): List<String> {
        shadowOf(Looper.getMainLooper()).idle()
        list.measure(0, 0)
        list.layout(0, 0, 320, 2000)
        // The cards' titles; the load footer has none.
        return (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<View>(R.id.ss_footer_text) == null }.map {
            it.findViewById<TextView>(R.id.tv_title)!!.text.toString()
        }
    }
}
