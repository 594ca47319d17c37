/*
 * Opens topic 401 through the router by its search data and builds the started
 * SuperTopicDetailActivity. Each test then finds the general fragment by its tag and clicks the
 * publish or share button, or posts UploadDoneEvents on the EventBus. nextStarted polls for the
 * activity a click starts. One stub server serves the whole class with the topic and an empty feed
 * for category 392.
 */
package com.bytedance.i18n.business.topic.general.impl

import host.idleFor
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.bytedance.i18n.router.openUrl
import com.bytedance.i18n.ugc.bean.UgcTitleBean
import com.bytedance.i18n.ugc.entrance.impl.view.UgcPagerEntranceActivity
import com.bytedance.i18n.ugc.params.UgcParams
import com.bytedance.i18n.ugc.upload.UploadDoneEvent
import com.ss.android.article.ugc.bean.passthrough.PassThroughExtras
import com.ss.android.application.app.core.SpipeData
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.extension.getParam
import com.ss.android.dynamic.supertopic.topicdetail.SuperTopicDetailActivity
import com.ss.android.application.social.account.business.model.LoginInfo
import id.co.quavinia.R
import org.greenrobot.eventbus.EventBus
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
 * The topic page's general layer (TopicGeneralServiceImpl's TopicDetailGeneralFragment, with the
 * normal topic's title bar and publish button): posting in the topic, sharing it, and the tab a
 * finished post from the page selects.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.bytedance.i18n.business.topic.general.impl"]) // own sandbox
class TopicGeneralPageTest {
    companion object {
        private lateinit var server: StubServerFixture

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Both tabs use category 392, and the feed for 392 is empty; the pager holds Popular
            // at index 0 and Recent at index 1.
            server = StubServerFixture.start(0, "{\"topics\": [{\"id\": 401, \"name\": \"Night markets\", " +
                "\"topic_type\": 0, \"status\": 1, \"search_data\": \"night markets\", " +
                "\"share_url\": \"https://example.com/topic/401\", \"stream_tab_list\": [" +
                "{\"tab_name\": \"Popular\", \"tab_name_en\": \"Popular\", \"category\": \"392\"}, " +
                "{\"tab_name\": \"Recent\", \"tab_name_en\": \"Recent\", \"category\": \"392\"}]}], \"feed\": {\"392\": []}}")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.close()
        }
    }

    private fun openTopic(): SuperTopicDetailActivity {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Opens by the search_data value "night markets" rather than by topic id.
        assertTrue(openUrl("//supertopic/browser", host) { putString("extra_search_data", "night markets") })
        val page = Robolectric.buildActivity(SuperTopicDetailActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // A fixed 3 s of idling lets the topic load and the fragments attach before tests look for
        // views.
        idleFor(3000)
        return page
    }

    private fun general(page: FragmentActivity) =
        page.supportFragmentManager.findFragmentByTag("tag_generals_fragment") as TopicDetailGeneralFragment

    /**
     * Checks the shadow's next started activity every 100 ms for up to 5 s and returns null on
     * timeout, so the caller's !! fails right there.
     */
    private fun nextStarted(page: FragmentActivity): Intent? {
        val end = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < end) {
            shadowOf(page).nextStartedActivity?.let { return it }
            idleFor(100)
        }
        return null
    }

    @Test
    fun thePublishButtonOpensThePostPageWithTheTopic() {
        val page = openTopic()
        general(page).requireView().findViewById<View>(R.id.topic_detail_publish_fab)!!.performClick()
        val intent = nextStarted(page)!!
        assertEquals(UgcPagerEntranceActivity::class.java.name, intent.component?.className)
        // The trace params name the publish button as the entry.
        assertEquals("topic_detail_fab", intent.getParcelableExtra<UgcTraceParams>("trace_params")!!.enterFrom)
        val passed = PassThroughExtras.getBundle(intent)!!
        // The title is prefilled with "#", the topic name and a trailing space.
        assertEquals("#Night markets ", passed.getParam(UgcParams.TITLE)!!.content)
        // The send channel tells the upload it came from the topic page, the channel the later
        // UploadDoneEvents also carry.
        assertEquals(UploadDoneEvent.UploadDoneSendChannel.TOPIC_DETAIL, passed.getParam(UgcParams.SEND_CHANNEL))
    }

    @Test
    fun theTitleBarsShareSendsTheTopicsLink() {
        // the device's share sheet
        shadowOf(RuntimeEnvironment.getApplication().packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_CHOOSER), ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "android"; name = "com.android.internal.app.ChooserActivity" }
        })
        val page = openTopic()
        general(page).requireView().findViewById<View>(R.id.toolbar_shareBtn)!!.performClick()
        val chooser = nextStarted(page)!!
        // The real send intent is nested inside the chooser intent under EXTRA_INTENT.
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The text is the name, a newline, then share_url with ?gid=401 appended, where 401 is the
        // topic's id.
        assertEquals("Night markets\nhttps://example.com/topic/401?gid=401", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun aPostFromThePageSelectsTheAppsTab() {
        val page = openTopic()
        val pager = page.window.decorView.findViewById<ViewPager>(R.id.topic_view_pager)!!
        // The pager opens on index 0, the Popular tab.
        assertEquals(0, pager.currentItem)
        // Logs in user 9401 before the click; reset() undoes the login at the end.
        SpipeData.instance().notifyAuthResult(true, 0, LoginInfo().apply { userId = "9401" })
        val fragment = general(page)
        fragment.requireView().findViewById<View>(R.id.topic_detail_publish_fab)!!.performClick()
        // The trace id is read after the click, so it is the one the page attached to its own
        // post.
        val traceId = fragment.statisticHelper.getString("__trace_id__")
        // an upload started elsewhere leaves the tab; one from the page opens this app's (1124) "Recent" tab
        EventBus.getDefault().post(UploadDoneEvent(true, "post", UgcType.MIX_MEDIA, Bundle().apply { putString("__trace_id__", "other") }, UploadDoneEvent.UploadDoneSendChannel.TOPIC_DETAIL))
        idleFor(200)
        // The event with trace id "other" leaves the pager on index 0.
        assertEquals(0, pager.currentItem)
        // The event carrying the page's own trace id is expected to move the pager to index 1, the
        // Recent tab.
        EventBus.getDefault().post(UploadDoneEvent(true, "post", UgcType.MIX_MEDIA, Bundle().apply { putString("__trace_id__", traceId) }, UploadDoneEvent.UploadDoneSendChannel.TOPIC_DETAIL))
        idleFor(200)
        assertEquals(1, pager.currentItem)
        SpipeData.instance().reset()
    }
}
