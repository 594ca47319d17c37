package com.ss.android.buzz.feed.framework.innercomponent

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.business.framework.legacy.service.config.ArticleBaseBuildConfig
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.business.service.feed.FeedType
import com.ss.android.application.app.core.AppSettingsManager
import com.ss.android.buzz.feed.fragment.factory.FeedFragmentFactory2
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.framework.AppInit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.StubServerFixture

/**
 * The home feed's basic event parameters component: once the page has started, its events carry
 * the channel's parameters and the arguments' entry. The URL classes read the API base once, when
 * they load: the extra instrumented package gives this test a sandbox of its own.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["com.ss.android.framework.statistic"])
class HeloFeedBasicEventParamInnerComponentTest {
    @Test
    fun startedFeedPageCarriesTheChannelsEventParams() {
        val server = StubServerFixture.start(0, "{\"feed\": {\"0\": []}}")
        AppInit.init(RuntimeEnvironment.getApplication())
        ArticleBaseBuildConfig.sApplication = RuntimeEnvironment.getApplication()
        GlobalState.application = RuntimeEnvironment.getApplication()
        AppSettingsManager.instance = AppSettingsManager(RuntimeEnvironment.getApplication())
        try {
            val fragment = FeedFragmentFactory2.createFragment(
                null, Bundle().apply { putString("video_fragment_category", "0"); putString("view_tab", "home") }, "", FeedType.CONFIGURABLE_FEED
            ) as MainFeedFragment
            val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
            controller.get().supportFragmentManager.beginTransaction()
                .add(android.R.id.content, fragment).commitNow()
            val params = fragment.eventParamHelper
            assertEquals("0", params.getParam("View Channel"))
            assertEquals("click_category", params.getParam("enter_from"))
            assertEquals("home", params.getParam("view_tab"))
            controller.destroy()
        } finally {
            server.close()
        }
    }
}
