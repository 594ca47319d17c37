/*
 * Opens the long-article page for group 11 directly by intent, sends the height message through
 * the JS bridge and waits with waitFor until the ad container is visible. It then exercises the ad
 * that the feed JSON attaches as common_native_ad. The two video-ad tests share VIDEO_AD and pass
 * VIDEO_CLOUD as extra server JSON; the dislike test uses a three-image ad with a dislike reason.
 * Tests that check logging register an AppLog recorder through ServiceFactory before opening the
 * page and disable it in finally.
 */
package com.ss.android.buzz.articledetail.ad

import android.content.Intent
import android.graphics.SurfaceTexture
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bytedance.i18n.business.framework.legacy.service.applog.AppLogListener
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.sdk.bridge.js.JsBridgeRegistry
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.application.app.core.BaseApplicationTest
import com.ss.android.application.article.ad.comment.DislikeDialog
import com.ss.android.application.article.ad.view.landingpage.AdBrowserActivity
import com.ss.android.buzz.articledetail.ArticleDetailActivity
import com.ss.android.buzz.card.babe.articlecard.noimage.BabeArticleNoImageCardTest
import com.ss.android.common.applog.AppLogTest
import com.ss.ttvideoframework.ctr.TTMediaView
import host.waitFor
import id.co.quavinia.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.time.Duration

/**
 * The long article's info brings its ad (common_native_ad); the page shows it as the template of
 * its style. The stub server is the API and the video cloud: its own sandbox. The app is a bare
 * BaseApplication (the templates' placeholders read it).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplicationTest.StartupApplication::class)
class ArticleAdTest {
    companion object {
        /**
         * An ad of ad_style 9 whose video_info carries video_id adv42, the key that VIDEO_CLOUD's
         * ad_videos map resolves.
         */
        private const val VIDEO_AD = ("[{\"cell_type\": 1, \"list_style\": 0, \"id\": 1, \"group_id\": 11, \"title\": \"First story\","
            + " \"common_native_ad\": {\"ad_style\": 9, \"ad_data\": {\"id\": 42, \"ad_style\": 9, \"type\": \"web\","
            + " \"title\": \"Summer sale\", \"log_extra\": \"{}\", \"web_url\": \"https://www.example.com/sale\","
            + " \"video_info\": {\"video_id\": \"adv42\", \"video_signature\": \"sig\", \"video_duration\": 30}}}}]")
        /**
         * Maps video id adv42 to the direct URL that the media view is expected to report and that
         * the play test registers with ShadowMediaPlayer.
         */
        private const val VIDEO_CLOUD = "\"ad_videos\": {\"adv42\": \"https://example.com/sale.mp4\"}, "
    }

    /** A video ad: its player gets the url the video cloud gives; a tap opens its landing page and the click is logged. */
    @Test
    @Config(instrumentedPackages = ["com.ss.android.buzz.articledetail.ad"])
    fun theArticlesVideoAdShowsAndATapOpensItsLandingPage() = BabeArticleNoImageCardTest.onHomeFeed(
        VIDEO_AD, 1, VIDEO_CLOUD) { _, _ ->
        val recorder = AppLogTest.Recorder()
        // The recorder is registered before the page opens so the click event is recorded.
        ServiceFactory.register(AppLogListener::class.java, object : ServiceFactory.Keyed<AppLogListener>() {
            override fun getKey(): Any = recorder
            override fun provide(): AppLogListener = recorder
        })
        val app = RuntimeEnvironment.getApplication()
        GlobalState.appContext = app
        val intent = Intent(app, ArticleDetailActivity::class.java).putExtra("group_id", 11L)
        val page = Robolectric.buildActivity(ArticleDetailActivity::class.java, intent).setup().get()
        try {
            // The template tells the page its height: the article's info is followed.
            JsBridgeRegistry.dispatch(page.findViewById(R.id.trans_web_view)!!, "{\"func\": \"article.postWebViewHeight\", \"params\": {\"height\": 800}}")
            val container = page.findViewById<ViewGroup>(R.id.ad_container)!!
            waitFor("the ad") { container.visibility == View.VISIBLE }
            assertEquals("Summer sale", container.findViewById<TextView>(R.id.id_common_ad_title)!!.text.toString())
            // getDirectURL must equal the URL looked up from the video cloud through video_id
            // adv42.
            assertEquals("https://example.com/sale.mp4", container.findViewById<TTMediaView>(R.id.ad_media_view)!!.getDirectURL())
            assertEquals(View.VISIBLE, container.findViewById<View>(R.id.start_video)!!.visibility)

            // The click goes to the container's first child, the ad template view. It must start
            // AdBrowserActivity with web_url as data and log a click with tag detail_ad and the ad
            // id 42 as value.
            container.getChildAt(0).performClick()
            val next = shadowOf(app).nextStartedActivity
            assertEquals(AdBrowserActivity::class.java.name, next.component!!.className)
            assertEquals("https://www.example.com/sale", next.dataString)
            val click = recorder.events.last { it.optString("label") == "click" }
            assertEquals("detail_ad", click.getString("tag"))
            assertEquals(42L, click.getLong("value"))
        } finally {
            // Disabled in finally, so it stops collecting events even when an assertion failed.
            recorder.enabled = false
        }
    }

    /** A video ad: a tap on its play button plays its video. */
    @Test
    @Config(instrumentedPackages = ["com.ss.android.buzz.articledetail.ad.playsandbox"]) // own sandbox: the API base is read once
    fun aTapOnTheVideoAdsPlayButtonPlaysItsVideo() = BabeArticleNoImageCardTest.onHomeFeed(VIDEO_AD, 1, VIDEO_CLOUD) { _, _ ->
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://example.com/sale.mp4"), ShadowMediaPlayer.MediaInfo(10_000, 0))
        val app = RuntimeEnvironment.getApplication()
        GlobalState.appContext = app
        val intent = Intent(app, ArticleDetailActivity::class.java).putExtra("group_id", 11L)
        val page = Robolectric.buildActivity(ArticleDetailActivity::class.java, intent).setup().get()
        JsBridgeRegistry.dispatch(page.findViewById(R.id.trans_web_view)!!, "{\"func\": \"article.postWebViewHeight\", \"params\": {\"height\": 800}}")
        val container = page.findViewById<ViewGroup>(R.id.ad_container)!!
        waitFor("the ad") { container.visibility == View.VISIBLE }
        val media = container.findViewById<TTMediaView>(R.id.ad_media_view)!!
        // Robolectric creates no surface here, so the test hands the texture view's listener a
        // 320×180 one itself before pressing play.
        media.textureVideoView.surfaceTextureListener!!.onSurfaceTextureAvailable(SurfaceTexture(0), 320, 180)

        container.findViewById<View>(R.id.start_video)!!.performClick()
        waitFor("the ad's video plays") { media.isPlaying() }
        // The loading bar is expected to be gone once playback has started.
        assertEquals(View.GONE, container.findViewById<View>(R.id.loading_bar)!!.visibility)
    }

    /** A multi-image ad: its "more" menu's dislike takes it off the page, thanks the user and is logged. */
    @Test
    @Config(instrumentedPackages = ["com.ss.android.application.article.ad.comment"]) // own sandbox: the API base is read once
    fun theAdsMoreMenuDislikeRemovesIt() = BabeArticleNoImageCardTest.onHomeFeed(
        "[{\"cell_type\": 1, \"list_style\": 0, \"id\": 1, \"group_id\": 11, \"title\": \"First story\","
            + " \"common_native_ad\": {\"ad_style\": 7, \"dislike_reasons\": [{\"id\": 1, \"text\": \"Not interested\"}],"
            + " \"ad_data\": {\"id\": 44, \"ad_style\": 7, \"type\": \"web\", \"title\": \"Three new colours\", \"log_extra\": \"{}\","
            + " \"image_list\": [{\"url\": \"stub://images/a.png\"}, {\"url\": \"stub://images/b.png\"}, {\"url\": \"stub://images/c.png\"}]}}}]", 1
    ) { _, _ ->
        val recorder = AppLogTest.Recorder()
        // The recorder is registered before the page opens so the dislike event is recorded.
        ServiceFactory.register(AppLogListener::class.java, object : ServiceFactory.Keyed<AppLogListener>() {
            override fun getKey(): Any = recorder
            override fun provide(): AppLogListener = recorder
        })
        val app = RuntimeEnvironment.getApplication()
        GlobalState.appContext = app
        val intent = Intent(app, ArticleDetailActivity::class.java).putExtra("group_id", 11L)
        val page = Robolectric.buildActivity(ArticleDetailActivity::class.java, intent).setup().get()
        try {
            JsBridgeRegistry.dispatch(page.findViewById(R.id.trans_web_view)!!, "{\"func\": \"article.postWebViewHeight\", \"params\": {\"height\": 800}}")
            val container = page.findViewById<ViewGroup>(R.id.ad_container)!!
            waitFor("the ad") { container.visibility == View.VISIBLE }
            // The multi-image template must have been inflated, shown by its ad_media_right_bottom
            // view.
            assertNotNull(container.findViewById<View>(R.id.ad_media_right_bottom))

            container.findViewById<View>(R.id.id_common_ad_btn_more)!!.performClick()
            // The more button must open a DislikeDialog; its type is checked before its reason
            // list is used.
            val menu = ShadowDialog.getLatestDialog()
            assertTrue(menu is DislikeDialog)
            val list = menu.findViewById<RecyclerView>(R.id.ad_dislike_recycler_list)!!
            list.measure(0, 0)
            list.layout(0, 0, 1080, 1920)
            // Tapping the first and only reason row dislikes the ad; idling 400 ms lets the
            // removal run before the container is checked.
            list.getChildAt(0).performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))

            // An empty container means the ad view was removed; the toast and the dislike event
            // with ad id 44 complete the check.
            assertEquals(0, container.childCount)
            assertEquals(app.getString(R.string.cf), ShadowToast.getTextOfLatestToast())
            val dislike = recorder.events.last { it.optString("label") == "dislike" }
            assertEquals("detail_ad", dislike.getString("tag"))
            assertEquals(44L, dislike.getLong("value"))
        } finally {
            recorder.enabled = false
        }
    }
}
