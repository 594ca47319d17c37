/*
 * Checks the video component's two event paths. The first test opens the configurable feed for
 * category "13" with this class registered on the default EventBus, waits for the first page,
 * pauses the activity, and expects a FragmentHolder and then a LayerEvent for that category. The
 * second starts BuzzImmersiveActivity for category "13" with a stub MediaViewFocusable: a true
 * ShareActionEvent must pause the stub and a false one resume it. One stub server serves the whole
 * class.
 */
package com.ss.android.buzz.feed.framework.innercomponent

import android.content.Intent
import android.os.Looper
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.ss.android.application.app.core.BaseApplicationTest
import com.ss.android.buzz.base.MediaViewFocusable
import com.ss.android.buzz.eventbus.model.ShareActionEvent
import com.ss.android.buzz.feed.framework.FeedPageTests
import com.ss.android.buzz.immersive.BuzzImmersiveActivity
import com.ss.android.framework.AppInit
import com.ss.ttvideoframework.api.FragmentHolder
import com.ss.ttvideoframework.api.LayerEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServerFixture

/**
 * The home video feed's video component: the shown page is handed to the video layers (a
 * FragmentHolder on the bus), the hidden page takes them out (a LayerEvent); a share from a page
 * pauses its playing video till the share ends. A sandbox of its own: the URL classes read the API
 * base once.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplicationTest.StartupApplication::class, instrumentedPackages = ["com.ss.android.videopreload"])
class BuzzVideoComponentTest {
    /**
     * The server is started once before the class's tests and closed after all of them.
     */
    companion object {
        private lateinit var server: StubServerFixture

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // The stock three-story feed is keyed by category "0". Renaming the key to "13" serves
            // it to the category both tests open.
            server = StubServerFixture.start(0, FeedPageTests.THREE_STORIES.replace("{\"0\":", "{\"13\":"))
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.close()
    }

    /**
     * The two subscribers fill this list in the order the events arrive, so the assertion checks
     * order as well as content.
     */
    private val heard = mutableListOf<String>()

    @Subscribe
    fun onShown(event: FragmentHolder) {
        // Both subscribers read the category from the fragment's arguments, which
        // FeedPageTests.open set to "13".
        heard.add("shown " + event.fragment.arguments!!.getString("video_fragment_category"))
    }

    @Subscribe
    fun onHidden(event: LayerEvent) {
        heard.add("hidden " + event.fragment.arguments!!.getString("video_fragment_category"))
    }

    @Test
    fun theVideoFeedPageIsHandedToTheVideoLayersWhileShown() {
        // Registered only for this test and unregistered in finally, so a failure does not leave
        // this instance on the bus for later tests.
        EventBus.getDefault().register(this)
        try {
            val (fragment, controller) = FeedPageTests.open { putString("video_fragment_category", "13") }
            assertEquals(listOf("First story", "Second story"), FeedPageTests.waitForTitles(fragment.feedRecView!!, 2))
            // By now the page has been shown once, and the pause must add exactly one hidden event
            // after it.
            controller.pause()
            assertEquals(listOf("shown 13", "hidden 13"), heard)
            controller.destroy()
        } finally {
            EventBus.getDefault().unregister(this)
        }
    }

    @Test
    fun aShareFromTheImmersivePagePausesItsPlayingVideoTillTheShareEnds() {
        val app = RuntimeEnvironment.getApplication()
        AppInit.init(app)
        GlobalState.application = app
        val intent = Intent(app, BuzzImmersiveActivity::class.java).putExtra("category_name", "13")
        val controller = Robolectric.buildActivity(BuzzImmersiveActivity::class.java, intent).setup()
        val video = object : MediaViewFocusable {
            var playing = true
            override fun isMediaViewActive() = playing
            override fun getIsMediaViewFocusing() = true
            override fun pauseMediaView() { playing = false }
            override fun resumeMediaView() { playing = true }
        }
        // The stub reports an active, focused media view, so the share event has a playing video
        // to pause.
        controller.get().addActivityFunction(video)
        EventBus.getDefault().post(ShareActionEvent("1", true))
        // Idling the main looper runs any work the event posted there before the check.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, video.playing)
        EventBus.getDefault().post(ShareActionEvent("1", false))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, video.playing)
        controller.destroy()
    }
}
