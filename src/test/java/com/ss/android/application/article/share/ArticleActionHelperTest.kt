/*
 * Builds an ArticleActionHelper over a bare test activity and drives its share panel with real
 * clicks in Robolectric. helper() initialises the app and starts the activity. open() parses a
 * fixed article JSON, attaches a share item and type to it, asks the helper to show the panel, and
 * lays the resulting dialog out so names() can collect every action label by id. One test checks
 * the intent started for an installed share target; the other listens on the default EventBus for
 * the repost event the panel posts.
 */
package com.ss.android.application.article.share

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ss.android.application.article.share.refactor.article.ArticleShareItem
import com.ss.android.application.article.share.refactor.article.ShareType
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.eventbus.BuzzRepostDialogEvent
import com.ss.android.buzz.toArticle
import com.ss.android.framework.AppInit
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.EventTypes
import com.ss.android.uilib.base.page.AbsActivityTest
import id.co.quavinia.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ss.android.application.article.share.panel"])
class ArticleActionHelperTest {
    /**
     * Filled by onRepost during the window in which the repost test keeps this object registered,
     * and read after unregistering.
     */
    private val reposts = mutableListOf<BuzzRepostDialogEvent>()

    /**
     * Receives events only while this instance is registered on the default bus, which only the
     * repost test does.
     */
    @Subscribe
    fun onRepost(event: BuzzRepostDialogEvent) {
        reposts.add(event)
    }

    /**
     * The helper as the detail page builds it (feed type 200 over the page's params) opens the
     * article's share panel; WhatsApp gets the post's title and link through the helper's share
     * action, and the panel closes.
     */
    @Test
    fun theDetailPagesHelperSharesThePostToWhatsApp() {
        val app = RuntimeEnvironment.getApplication()
        val whatsApp = ComponentName("com.whatsapp", "com.whatsapp.ShareActivity")
        // A fake package plus an activity that accepts ACTION_SEND of text/plain, so the package
        // manager resolves it as a send target and the panel can list it.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.whatsapp" })
        shadowOf(app.packageManager).addActivityIfNotPresent(whatsApp)
        shadowOf(app.packageManager).addIntentFilterForActivity(whatsApp, IntentFilter(Intent.ACTION_SEND).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataType("text/plain")
        })
        val (activity, helper) = helper()
        val (panel, items) = open(helper, EventTypes.BUZZ_CARD_TOOL_BAR)
        assertTrue("WhatsApp" in items.map { it.text.toString() })

        (items.first { it.text == "WhatsApp" }.parent as View).performClick()
        var sent: Intent? = null
        // The share is started asynchronously. The loop runs 200 rounds with 10 ms sleeps, about
        // two seconds, and keeps the first started intent once one appears.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            sent = sent ?: shadowOf(activity).nextStartedActivity
            if (sent == null) Thread.sleep(10)
        }
        assertEquals("com.whatsapp", sent!!.`package`)
        assertEquals("Rain in Jakarta\nhttps://example.com/a/42", sent!!.getStringExtra(Intent.EXTRA_TEXT))
        assertFalse(panel.isShowing)
    }

    /**
     * A panel opened from the navigation bar reports its reposts as from there: the repost event
     * carries the bar and the "navigation_bar" source, quick for "Repost".
     */
    @Test
    fun aRepostFromTheNavigationBarIsSentAsFromTheBar() {
        // Registered only for the click below; the finally block unregisters it so a failure
        // cannot leave this object subscribed on the shared default bus.
        EventBus.getDefault().register(this)
        try {
            val (_, helper) = helper()
            val (_, items) = open(helper, EventTypes.NAVIGATION_BAR_1)
            (items.first { it.text == "Repost" }.parent as View).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        } finally {
            EventBus.getDefault().unregister(this)
        }
        // single() throws on zero or on more than one event, so the click must post exactly one
        // repost.
        val event = reposts.single()
        assertTrue(event.isRepost)
        assertEquals(42L, event.groupId)
        assertTrue(event.fromNavigationBar)
        assertEquals("navigation_bar", event.sourceName)
    }

    private fun helper(): Pair<AbsActivityTest.TestPage, ArticleActionHelper> {
        // Runs in every call, so each test initialises the app before its activity is built.
        AppInit.init(RuntimeEnvironment.getApplication())
        val controller = Robolectric.buildActivity(AbsActivityTest.TestPage::class.java)
        // The AppCompat theme is set on the activity before setup(), that is, before its content
        // is created.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()
        // Feed type 200 and the "detail" source match the KDoc's description of how the detail
        // page builds the helper.
        return activity to ArticleActionHelper(activity, EventParamHelper(null, "detail"), 200)
    }

    /**
     * The latest dialog must be a ShareDialog or the cast throws. It is returned with its action
     * labels in view-tree order.
     */
    private fun open(helper: ArticleActionHelper, section: com.ss.android.detailaction.DetailActionParams): Pair<ShareDialog, List<TextView>> {
        val model = ArticleModel.parse("{\"group_id\": 42, \"item_id\": 42, \"title\": \"Rain in Jakarta\", \"share_url\": \"https://example.com/a/42\"}")
        val article = model.toArticle(helper.activity, null, false).apply {
            shareModel = ArticleShareItem(model)
            shareType = ShareType.ARTICLE
        }
        helper.showFeedAction(article, section, model)
        shadowOf(Looper.getMainLooper()).idle()
        val panel = ShadowDialog.getLatestDialog() as ShareDialog
        val content = panel.window!!.decorView
        // Width exactly 1080 and height at most 1920, then laid out at the measured height, so the
        // panel's rows are real laid-out children that can be clicked.
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        content.layout(0, 0, 1080, content.measuredHeight)
        return panel to names(content)
    }

    /**
     * Depth-first walk. A view with the action_name id counts as a label and is not searched
     * further; other leaves add nothing.
     */
    private fun names(view: View): List<TextView> = when {
        view.id == R.id.action_name -> listOf(view as TextView)
        view is ViewGroup -> (0 until view.childCount).flatMap { names(view.getChildAt(it)) }
        else -> emptyList()
    }
}
