package com.ss.android.buzz.feed.framework.innercomponent

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.business.framework.legacy.service.config.ArticleBaseBuildConfig
import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.business.service.feed.FeedType
import com.ss.android.application.app.core.AppSettingsManager
import com.ss.android.buzz.feed.fragment.factory.FeedFragmentFactory2
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.framework.AppInit
import id.co.quavinia.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServerFixture

/**
 * Each card the feed binds reaches the page's components (FeedItemEvent): with the page asking to
 * preload one card before the end, binding the first page's last card loads the next page, with no
 * touch. The URL classes read the API base once, when they load: the extra instrumented package
 * gives this test a sandbox of its own.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["com.bytedance.i18n.android.feed.card.base"])
class FeedItemEventPreloadTest {
    @Test
    fun bindingTheLastCardLoadsTheNextPage() {
        val server = StubServerFixture.start(0, ("{\"page_size\": 2, \"feed\": {\"0\": [{\"cell_type\": 1, \"list_style\": 0, \"id\": 1, \"title\": \"First story\"},"
                + " {\"cell_type\": 1, \"list_style\": 0, \"id\": 2, \"title\": \"Second story\"},"
                + " {\"cell_type\": 1, \"list_style\": 0, \"id\": 3, \"title\": \"Third story\"}]}}"))
        AppInit.init(RuntimeEnvironment.getApplication())
        ArticleBaseBuildConfig.sApplication = RuntimeEnvironment.getApplication()
        GlobalState.application = RuntimeEnvironment.getApplication()
        AppSettingsManager.instance = AppSettingsManager(RuntimeEnvironment.getApplication())
        try {
            val fragment = FeedFragmentFactory2.createFragment(
                null, Bundle().apply {
                    putString("video_fragment_category", "0")
                    putInt("AT_LEAST_COUNT_BEFORE_PRELOAD", 1)
                }, "", FeedType.CONFIGURABLE_FEED
            ) as MainFeedFragment
            val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
            controller.get().supportFragmentManager.beginTransaction()
                .add(android.R.id.content, fragment).commitNow()
            assertEquals(listOf("First story", "Second story", "Third story"), waitForTitles(fragment.feedRecView!!, 3))
            controller.destroy()
        } finally {
            server.close()
        }
    }

    private fun waitForTitles(list: RecyclerView, count: Int): List<String> {
        val deadline = System.currentTimeMillis() + 20_000
        while (list.adapter!!.itemCount < count && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        list.measure(0, 0)
        list.layout(0, 0, 320, 2000)
        return (0 until list.childCount).map {
            list.getChildAt(it).findViewById<TextView>(R.id.tv_title)!!.text.toString()
        }
    }
}
