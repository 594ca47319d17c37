package com.ss.android.application.article.share

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.ss.android.application.app.core.AppSettingsManager
import com.ss.android.application.article.article.Article
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.card.BuzzActionBarStyle
import com.ss.android.buzz.card.addActionBar
import com.ss.android.buzz.eventbus.BuzzEvent
import com.ss.android.buzz.eventbus.model.ShareActionEvent
import com.ss.android.buzz.section.interactionbar.AbsBuzzActionBarView
import com.ss.android.buzz.section.interactionbar.BuzzActionBarConfig
import com.ss.android.buzz.section.interactionbar.BuzzActionBarPosition
import com.ss.android.buzz.section.interactionbar.BuzzActionBarPresenter
import com.ss.android.buzz.util.extensions.createFeedActionModel
import com.ss.android.framework.statistic.EventDefine
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.tracker.TrackerManager
import id.co.quavinia.R
import org.junit.Assert.assertEquals
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import com.bytedance.i18n.action.ActionConsumer
import com.ss.android.buzz.bridge.utils.BridgeEventSender
import com.ss.android.buzz.event.JsonEvent
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.util.Collections
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ss.android.application.article.share.panel"])
class SharePanelTest {
    /**
     * A card's share tap opens the share panel: the reposts, the installed WhatsApp (Facebook,
     * not installed, is left out), the system share sheet and the more-action entry; a tap on
     * WhatsApp sends the post's title and link to WhatsApp and closes the panel.
     */
    @Test
    fun theBarsShareOpensThePanelAndWhatsAppGetsTheLink() {
        val app = RuntimeEnvironment.getApplication()
        val whatsApp = ComponentName("com.whatsapp", "com.whatsapp.ShareActivity")
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.whatsapp" })
        shadowOf(app.packageManager).addActivityIfNotPresent(whatsApp)
        shadowOf(app.packageManager).addIntentFilterForActivity(whatsApp, IntentFilter(Intent.ACTION_SEND).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataType("text/plain")
        })
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val (panel, items) = openPanel(activity, "{\"group_id\": 42, \"item_id\": 42, \"title\": \"Rain in Jakarta\", \"share_url\": \"https://example.com/a/42\"}")
        assertEquals(listOf("Repost", "Repost with comment", "WhatsApp", "Share via…", "More"), items.map { it.text.toString() })

        (items[2].parent as View).performClick()
        val sent = awaitStarted(activity)
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertEquals("com.whatsapp", sent.`package`)
        assertEquals("Rain in Jakarta\nhttps://example.com/a/42", sent.getStringExtra(Intent.EXTRA_TEXT))
        assertFalse(panel.isShowing)
    }

    /**
     * With Facebook installed, its panel entry shares through the share SDK's Facebook task: the
     * post's title as the quote and its link go to the Facebook app.
     */
    @Test
    fun facebookGetsTheLinkThroughItsShareTask() {
        val app = RuntimeEnvironment.getApplication()
        val facebook = ComponentName("com.facebook.katana", "com.facebook.ShareActivity")
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.facebook.katana" })
        shadowOf(app.packageManager).addActivityIfNotPresent(facebook)
        shadowOf(app.packageManager).addIntentFilterForActivity(facebook, IntentFilter(Intent.ACTION_SEND).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataType("text/plain")
        })
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val (_, items) = openPanel(activity, "{\"group_id\": 47, \"item_id\": 47, \"title\": \"Storm\", \"share_url\": \"https://example.com/a/47\"}")
        (items.first { it.text.toString() == "Facebook" }.parent as View).performClick()
        val sent = awaitStarted(activity)
        assertEquals("com.facebook.katana", sent.`package`)
        assertEquals("Storm\nhttps://example.com/a/47", sent.getStringExtra(Intent.EXTRA_TEXT))
    }

    /**
     * A finished share tells the app: the article's share starts and ends (ShareActionEvent), its
     * share count goes up by one, and the share's result is reported as a success.
     */
    @Test
    fun aFinishedShareCountsAndReportsItsSuccess() {
        val events = Collections.synchronizedList(mutableListOf<String>())
        val bus = object {
            @Subscribe
            fun onShare(event: ShareActionEvent) { events.add("share ${event.groupId} ${event.isStarted}") }

            @Subscribe
            fun onCount(event: BuzzEvent.ShareCountChanged) { events.add("count ${event.groupId} ${event.shareCount}") }
        }
        val reports = Collections.synchronizedList(mutableListOf<JSONObject>())
        val tracker = TrackerManager.EventListener { name, json -> if (name == "rd_buzz_article_share_statistics") reports.add(json) }
        EventBus.getDefault().register(bus)
        TrackerManager.getInstance().addEventListener(tracker)
        try {
            val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            val (_, items) = openPanel(activity, "{\"group_id\": 46, \"item_id\": 46, \"share_count\": 7, \"title\": \"Dry\", \"share_url\": \"https://example.com/a/46\"}")
            (items.first { it.text.toString() == "Share via…" }.parent as View).performClick()
            awaitStarted(activity)
            for (i in 0 until 200) {
                shadowOf(Looper.getMainLooper()).idle()
                if (reports.isNotEmpty() && events.size == 3) break
                Thread.sleep(10)
            }
        } finally {
            EventBus.getDefault().unregister(bus)
            TrackerManager.getInstance().removeEventListener(tracker)
        }
        assertEquals(listOf("share 46 true", "share 46 false", "count 46 8"), events)
        assertEquals("success", reports.single().getString("result"))
    }

    /**
     * A share from the panel is tracked: its going to the platform and its result reach the event
     * log as refactored-share events from the card's position, and the pages get its success.
     */
    @Test
    fun aShareFromThePanelIsTrackedAndItsResultReachesThePages() {
        val tracked = Collections.synchronizedList(mutableListOf<Pair<String, JSONObject>>())
        val tracker = TrackerManager.EventListener { name, json -> if (name == "rt_share_to_platform" || name == "rt_share_to_platform_result") tracked.add(name to json) }
        val pages = Collections.synchronizedList(mutableListOf<JsonEvent>())
        val page = ActionConsumer<JsonEvent> { pages.add(it) }
        TrackerManager.getInstance().addEventListener(tracker)
        BridgeEventSender.register(page)
        try {
            val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            val (_, items) = openPanel(activity, "{\"group_id\": 48, \"item_id\": 48, \"title\": \"Wind\", \"share_url\": \"https://example.com/a/48\"}")
            (items.first { it.text.toString() == "Share via…" }.parent as View).performClick()
            awaitStarted(activity)
            for (i in 0 until 200) {
                shadowOf(Looper.getMainLooper()).idle()
                if (tracked.size == 2 && pages.isNotEmpty()) break
                Thread.sleep(10)
            }
        } finally {
            TrackerManager.getInstance().removeEventListener(tracker)
            BridgeEventSender.unregister(page)
        }
        assertEquals(listOf("rt_share_to_platform", "rt_share_to_platform_result"), tracked.map { it.first })
        val result = tracked[1].second
        assertEquals(1, result.getInt("is_refactor_share"))
        assertEquals("48", result.getString("group_id"))
        assertTrue(result.getLong("share_duration") in 0..60000)
        assertEquals("ug.shareResult", pages.single().eventName)
        assertEquals(1, pages.single().params!!.getInt("result"))
    }

    /**
     * The system share entry hands the post to the system share sheet (a chooser over the send).
     */
    @Test
    fun theSystemShareEntryOpensTheShareSheet() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val (_, items) = openPanel(activity, "{\"group_id\": 44, \"item_id\": 44, \"title\": \"Flood\", \"share_url\": \"https://example.com/a/44\"}")
        (items.first { it.text.toString() == "Share via…" }.parent as View).performClick()
        val chooser = awaitStarted(activity)
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("Flood\nhttps://example.com/a/44", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    /**
     * A post that is no image article (cell type 1), which the article share handler does not
     * take, still reaches the channel's app.
     */
    @Test
    fun aPostTheHandlersDoNotTakeIsStillSent() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val (_, items) = openPanel(activity, "{\"cell_type\": 1, \"group_id\": 45, \"item_id\": 45, \"title\": \"Haze\", \"share_url\": \"https://example.com/a/45\"}")
        (items.first { it.text.toString() == "Share via…" }.parent as View).performClick()
        val send = awaitStarted(activity).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("Haze https://example.com/a/45", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    /**
     * The share is handed on off the main thread: the activity it starts, once started.
     */
    private fun awaitStarted(activity: FragmentActivity): Intent {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("no activity started")
    }

    /**
     * Without WhatsApp and Facebook installed only the system share sheet (and the more-action
     * entry) is offered, and a post that forbids reposts gets no repost row.
     */
    @Test
    fun aPostWithoutRepostsAndNoChannelAppsGetsTheSystemSheetAndMore() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val (_, items) = openPanel(activity, "{\"group_id\": 43, \"item_id\": 43, \"share_url\": \"https://example.com/a/43\", \"action_control\": {\"6\": false}}")
        assertEquals(listOf("Share via…", "More"), items.map { it.text.toString() })
    }

    /**
     * The hot topic page's panel (type 33), as the normal topic page's (32), has no more-action
     * row, unlike the fallback panel.
     */
    @Test
    fun theHotTopicPanelHasNoMoreRow() {
        val article = Article(0, 0, 0)
        assertEquals(ShareHelper.buildActionGroups(article, 32).size, ShareHelper.buildActionGroups(article, 33).size)
    }

    /**
     * The share tap of a card's action bar, as the card's presenter takes it; the panel laid out.
     */
    private fun openPanel(activity: FragmentActivity, articleJson: String): Pair<ShareDialog, List<TextView>> {
        AppSettingsManager.getInstance().onActivityVisible(activity)
        val container = FrameLayout(activity)
        activity.setContentView(container)
        addActionBar(container, BuzzActionBarStyle.V2)
        val bar = container.findViewById<AbsBuzzActionBarView>(AbsBuzzActionBarView.viewActionId)!!
        val config = BuzzActionBarConfig(
            BuzzActionBarPosition.FEED_CARD_ACTION_BAR, true, EventDefine.SharePositionV1.BUZZ_CARD_TOOL_BAR, Locale.ENGLISH
        )
        val presenter = BuzzActionBarPresenter(bar, config, EventParamHelper(null, "test"))
        presenter.restoreState(ArticleModel.parse(articleJson).createFeedActionModel())
        presenter.reset()
        bar.shareView!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        presenter.clear()
        val panel = ShadowDialog.getLatestDialog() as ShareDialog
        val content = panel.window!!.decorView
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        content.layout(0, 0, 1080, content.measuredHeight)
        return panel to names(content)
    }

    private fun names(view: View): List<TextView> = when {
        view.id == R.id.action_name -> listOf(view as TextView)
        view is ViewGroup -> (0 until view.childCount).flatMap { names(view.getChildAt(it)) }
        else -> emptyList()
    }
}
