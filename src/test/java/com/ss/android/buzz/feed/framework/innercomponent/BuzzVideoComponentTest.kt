package com.ss.android.buzz.feed.framework.innercomponent

import com.ss.android.application.app.core.BaseApplicationTest
import com.ss.android.buzz.feed.framework.FeedPageTests
import com.ss.ttvideoframework.api.FragmentHolder
import com.ss.ttvideoframework.api.LayerEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.StubServerFixture

/**
 * The home video feed's video component: the shown page is handed to the video layers (a
 * FragmentHolder on the bus), the hidden page takes them out (a LayerEvent). A sandbox of its own:
 * the URL classes read the API base once.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplicationTest.StartupApplication::class, instrumentedPackages = ["com.ss.android.videopreload"])
class BuzzVideoComponentTest {
    private val heard = mutableListOf<String>()

    @Subscribe
    fun onShown(event: FragmentHolder) {
        heard.add("shown " + event.fragment.arguments!!.getString("video_fragment_category"))
    }

    @Subscribe
    fun onHidden(event: LayerEvent) {
        heard.add("hidden " + event.fragment.arguments!!.getString("video_fragment_category"))
    }

    @Test
    fun theVideoFeedPageIsHandedToTheVideoLayersWhileShown() {
        val server = StubServerFixture.start(0, FeedPageTests.THREE_STORIES.replace("{\"0\":", "{\"13\":"))
        EventBus.getDefault().register(this)
        try {
            val (fragment, controller) = FeedPageTests.open { putString("video_fragment_category", "13") }
            assertEquals(listOf("First story", "Second story"), FeedPageTests.waitForTitles(fragment.feedRecView!!, 2))
            controller.pause()
            assertEquals(listOf("shown 13", "hidden 13"), heard)
            controller.destroy()
        } finally {
            EventBus.getDefault().unregister(this)
            server.close()
        }
    }
}
