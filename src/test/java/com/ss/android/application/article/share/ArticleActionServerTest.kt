/*
 * Runs the article action helper against a stub server that the fixture starts for the class,
 * covering the two actions that go over the network. The dislike test waits for the server's
 * settings to reach the local settings cache, then shows the feed action panel and opens the
 * dislike dialog. It picks two reasons, sends them, and polls the server's recorded batch actions
 * for the upload. The copy-link test calls the helper's action listener directly, waits for the
 * clipboard, and requests the copied link from the same server to check its redirect.
 */
package com.ss.android.application.article.share

import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.news.common.settings.internal.LocalCache
import com.ss.android.application.article.dislike.DislikeDialog
import com.ss.android.detailaction.ActionItem
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.toArticle
import com.ss.android.framework.AppInit
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.EventTypes
import com.ss.android.uilib.base.page.AbsActivityTest
import id.co.quavinia.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import java.net.HttpURLConnection
import java.net.URL
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.StubServerFixture

/**
 * The article helper's actions that reach the server. A sandbox of its own, where the stub
 * server's base is set before the app starts and the URL classes load.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ss.android.application.article.share.server"])
class ArticleActionServerTest {
    companion object {
        private lateinit var server: StubServerFixture

        @BeforeClass
        @JvmStatic
        fun startServer() {
            val options = "[{\"type\": 1, \"title\": \"Hide posts from Ana\"}, {\"type\": 3, \"title\": \"Seen it\"}, {\"type\": 5, \"title\": \"Too many like this\"}]"
            // Port 0 lets the fixture choose the port, which the copy-link test reads back through
            // port(). The option types 1, 3 and 5 are what the reasons assertion compares against.
            server = StubServerFixture.start(0, "{\"settings\": {\"app\": {\"feed_actions\": {\"dislike_options\": $options}}}}")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.close()
    }

    /**
     * The article helper's dislike lists the server's dislike reasons; the two chosen are sent
     * with the post's ids to the action upload ("dislike" with their types), the panel closes and
     * the author's reason tells that the author's posts are hidden.
     */
    @Test
    fun theChosenReasonsOfADislikeReachTheServer() {
        val app = RuntimeEnvironment.getApplication()
        val (activity, helper) = helper()
        // the server's settings, which the page's start fetches, bring the dislike reasons
        val deadline = System.currentTimeMillis() + 20_000
        // The null-safe chain is compared with true, so a missing cache entry, missing app
        // settings or an absent key all keep the loop polling.
        while (LocalCache.getInstance(app).getLocalSettingsData("")?.appSettings?.has("feed_actions") != true && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val model = ArticleModel.parse("{\"group_id\": 42, \"item_id\": 43, \"title\": \"Rain\", \"author\": {\"name\": \"Ana\"}}")
        helper.showFeedAction(model.toArticle(activity, null, false), EventTypes.BUZZ_CARD_TOOL_BAR, model)
        shadowOf(Looper.getMainLooper()).idle()

        helper.dislikeArticle()
        shadowOf(Looper.getMainLooper()).idle()
        val panel = ShadowDialog.getLatestDialog() as DislikeDialog
        val content = panel.window!!.decorView
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        content.layout(0, 0, 1080, content.measuredHeight)
        val list = panel.findViewById<RecyclerView>(R.id.dislike_list)!!
        // Row order must follow the option order in the server's settings.
        assertEquals(listOf("Hide posts from Ana", "Seen it", "Too many like this"),
            (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.text)!!.text.toString() })
        // Children 0 and 2 pick the first and third options, types 1 and 5. The middle one stays
        // unchosen, so the button reads "Send (2)" and the upload carries [1, 5].
        list.getChildAt(0).performClick()
        list.getChildAt(2).performClick()
        val send = panel.findViewById<TextView>(R.id.dislike_send)!!
        assertEquals("Send (2)", send.text.toString())
        send.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(panel.isShowing)

        // Polls the server's record instead of the looper until a dislike action arrives or the
        // shared deadline passes.
        while (server.server.batchActions().none { it["action_type"] == "dislike" } && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
        }
        // single throws if no dislike arrived by the deadline or if more than one was recorded.
        val sent = server.server.batchActions().single { it["action_type"] == "dislike" }
        assertEquals(42L, (sent["group_id"] as Number).toLong())
        assertEquals(listOf(1L, 5L), (sent["reasons"] as List<*>).map { (it as Number).toLong() })
        assertTrue(ShadowToast.showedToast("You won't see posts from Ana"))
    }

    /**
     * Copy link (12) in the card's panel copies the post's title and the server's short link of
     * its share url, which leads to that url with the user's id.
     */
    @Test
    fun copyLinkCopiesTheServersShortLinkOfThePost() {
        val (activity, helper) = helper()
        val model = ArticleModel.parse("{\"group_id\": 44, \"item_id\": 44, \"title\": \"Rain\", \"share_url\": \"https://example.com/a/44\"}")
        helper.showFeedAction(model.toArticle(activity, null, false), EventTypes.BUZZ_CARD_TOOL_BAR, model)
        shadowOf(Looper.getMainLooper()).idle()
        val panel = ShadowDialog.getLatestDialog() as ShareDialog

        // The action is created straight from ShareActionBuilder and handed to the listener with a
        // throwaway view, so no panel row is clicked.
        helper.actionListener.onActionClick(panel, View(activity), ActionItem().apply { action = ShareActionBuilder.create(12) })
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val deadline = System.currentTimeMillis() + 20_000
        // The copy completes asynchronously, so the loop waits until the clipboard holds a clip,
        // idling the looper each round.
        while (!clipboard.hasPrimaryClip() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val copied = clipboard.primaryClip!!.getItemAt(0).text.toString()
        // The copied text must carry a link on the stub server's own host and port, under /s/.
        val link = "http://localhost:${server.port()}/s/"
        assertTrue(copied, copied.startsWith("[Rain] $link"))
        // Redirects are not followed, so the 302 status and its Location header can be read
        // directly.
        val redirect = URL(copied.removePrefix("[Rain] ")).openConnection() as HttpURLConnection
        redirect.instanceFollowRedirects = false
        assertEquals(302, redirect.responseCode)
        assertTrue(redirect.getHeaderField("Location").startsWith("https://example.com/a/44?user_id="))
    }

    private fun helper(): Pair<AbsActivityTest.TestPage, ArticleActionHelper> {
        val app = RuntimeEnvironment.getApplication()
        AppInit.init(app)
        // Besides AppInit, GlobalState.appContext is set to the application before the activity is
        // built.
        GlobalState.appContext = app
        val activity = Robolectric.buildActivity(AbsActivityTest.TestPage::class.java).apply {
            get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        }.setup().get()
        // Same helper setup as the detail-page test, but with the "feed" event source.
        return activity to ArticleActionHelper(activity, EventParamHelper(null, "feed"), 200)
    }
}
