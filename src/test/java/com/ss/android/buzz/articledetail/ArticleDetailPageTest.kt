/*
 * Tests the long-article page on a home feed served as JSON. Each test passes onHomeFeed a feed
 * and receives the cards, then opens ArticleDetailActivity either from a card tap or by group_id
 * through openPage. The page's later parts (related list, status, comments, title bar, like
 * handler) appear only after the test dispatches article.postWebViewHeight through
 * JsBridgeRegistry. Most tests therefore send that message and then poll with waitUntil, which
 * idles the main looper until a condition holds or 20 seconds pass.
 */
package com.ss.android.buzz.articledetail

import com.ss.android.application.app.core.BaseApplicationTest
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.router.impl.RouterManager
import com.bytedance.sdk.bridge.js.JsBridgeRegistry
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.social.account.business.model.LoginInfo
import com.ss.android.buzz.card.babe.articlecard.noimage.BabeArticleNoImageCardTest
import com.ss.android.buzz.card.babe.articlecard.noimage.repost.BabeRepostArticleNoImageCardTest.DigStates
import com.ss.android.uilib.base.DetailActionItemView
import com.ss.android.uilib.nameicon.NameIconView
import id.co.quavinia.R
import org.greenrobot.eventbus.EventBus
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
import java.time.Duration

/**
 * A tap on a home feed article card opens the long-article page, whose web view gets the
 * article's content from the stub server once its template tells the page that its DOM is ready;
 * once the page tells its height, the article's info shows its related articles. The URL classes
 * read the stub server's address once, when they load: each test has a sandbox of its own.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplicationTest.StartupApplication::class)
class ArticleDetailPageTest {
    /**
     * The card's content field is the HTML that the evaluated setContent script is later expected
     * to start with.
     */
    @Test
    @Config(instrumentedPackages = ["com.ss.android.buzz.articledetail.page"])
    fun aCardTapOpensThePageWithTheArticleContent() = BabeArticleNoImageCardTest.onHomeFeed(
        "[{\"cell_type\": 1, \"list_style\": 0, \"id\": 1, \"group_id\": 11, \"title\": \"First story\","
            + " \"content\": \"<h1>First story</h1><p>Told in full.</p>\"}]", 1
    ) { _, cards ->
        val app = RuntimeEnvironment.getApplication()
        // The router is initialised before the tap so the card's click can start an activity,
        // which is then read back through the application shadow's nextStartedActivity.
        RouterManager.init(app)
        cards[0].performClick()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(ArticleDetailActivity::class.java.name, intent.component!!.className)

        // The started intent is handed to a Robolectric-built ArticleDetailActivity, so the page
        // sees the same extras the card put in it.
        val page = Robolectric.buildActivity(ArticleDetailActivity::class.java, intent).setup().get()
        val webView = page.findViewById<WebView>(R.id.trans_web_view)!!
        // Before DOM-ready, the web view has loaded only the bundled template asset and not the
        // article.
        assertEquals("file:///android_asset/babe-transcode/html/index.html", shadowOf(webView).lastLoadedUrl)

        // The template's DOM-ready signal.
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "jsbridge://dispatch_message/domready"))
        // The content does not arrive through shouldOverrideUrlLoading's result; it comes later as
        // evaluated JavaScript, which waitForScript polls for.
        val script = waitForScript(webView)
        // The script itself is the assertion message, so a mismatch shows what the page evaluated.
        assertTrue(script, script.startsWith("window.setContent({content:`<h1>First story</h1><p>Told in full.</p>`"))
    }

    /**
     * The feed lists two related articles, with list_style 0 and list_style 9; only the list_style
     * 0 entry is expected to become a row.
     */
    @Test
    @Config(instrumentedPackages = ["com.ss.android.buzz.articledetail.related"])
    fun theInfoShowsTheRelatedArticlesOfTheListedStylesAndATapOpensOne() = BabeArticleNoImageCardTest.onHomeFeed(
        "[{\"cell_type\": 1, \"list_style\": 0, \"id\": 1, \"group_id\": 11, \"title\": \"First story\","
            + " \"related\": [{\"group_id\": 12, \"title\": \"Second story\", \"source\": \"Quavinia\", \"list_style\": 0},"
            + " {\"group_id\": 13, \"title\": \"A style the page lists not\", \"list_style\": 9}]}]", 1
    ) { _, _ ->
        val page = openPage(11)
        val related = page.findViewById<RecyclerView>(R.id.related_rlv)!!
        // The related list stays hidden until the height message arrives.
        assertEquals(View.GONE, related.visibility)

        // The template tells the page its height through the bridge.
        JsBridgeRegistry.dispatch(page.findViewById(R.id.trans_web_view)!!, "{\"func\": \"article.postWebViewHeight\", \"params\": {\"height\": 800}}")
        // The adapter fills only after the info that follows the height message arrives, so it is
        // polled instead of idled once.
        waitUntil { related.adapter!!.itemCount > 0 }
        assertEquals(View.VISIBLE, related.visibility)
        // Measuring and laying out at 320×2000 makes the RecyclerView create its rows; only one
        // row exists even though the feed listed two related entries.
        related.measure(0, 0)
        related.layout(0, 0, 320, 2000)
        assertEquals(1, related.childCount)
        val row = related.getChildAt(0)
        assertEquals("Second story", row.findViewById<TextView>(R.id.tv_title)!!.text.toString())
        assertEquals("Quavinia", row.findViewById<TextView>(R.id.tv_source)!!.text.toString())

        // A tap on the row starts another article page whose group_id extra is the related
        // article's id, 12.
        row.performClick()
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(12L, next.getLongExtra("group_id", 0))
    }

    @Test
    @Config(instrumentedPackages = ["com.ss.android.buzz.articledetail.deleted"])
    fun aDeletedArticleShowsItsDeletedStatusAndNoRelatedArticles() = BabeArticleNoImageCardTest.onHomeFeed(
        "[{\"cell_type\": 1, \"list_style\": 0, \"id\": 1, \"group_id\": 11, \"title\": \"First story\", \"delete\": 1,"
            + " \"related\": [{\"group_id\": 12, \"title\": \"Second story\", \"list_style\": 0}]}]", 1
    ) { _, _ ->
        val page = openPage(11)
        // The feed marks the article with delete 1. The status view is hidden until the height
        // message, then shows the deleted text, while the related list stays hidden although a
        // related entry exists.
        val status = page.findViewById<ViewGroup>(R.id.status_view)!!
        assertEquals(View.GONE, status.visibility)
        JsBridgeRegistry.dispatch(page.findViewById(R.id.trans_web_view)!!, "{\"func\": \"article.postWebViewHeight\", \"params\": {\"height\": 800}}")
        waitUntil { status.visibility == View.VISIBLE }
        // The status view's second child is read as the TextView that holds the status message.
        assertEquals(page.getString(R.string.g1), (status.getChildAt(1) as TextView).text.toString())
        assertEquals(View.GONE, page.findViewById<View>(R.id.related_rlv)!!.visibility)
    }

    /**
     * The page opened by the route alone (no card cached the article) asks for the article's info
     * and sets itself up from the article the info brings.
     */
    @Test
    @Config(instrumentedPackages = ["com.ss.android.buzz.articledetail.fallback"])
    fun withoutACachedArticleThePageIsSetUpFromTheInfo() = BabeArticleNoImageCardTest.onHomeFeed(
        "[{\"cell_type\": 1, \"list_style\": 0, \"id\": 1, \"group_id\": 11, \"title\": \"First story\"},"
            + " {\"cell_type\": 1, \"list_style\": 9, \"id\": 2, \"group_id\": 21, \"title\": \"Pushed story\","
            + " \"content\": \"<p>Pushed in full.</p>\"}]", 1
    ) { _, _ ->
        val page = openPage(21)
        // Group 21's item has list_style 9, so the page for it is opened by route alone. The web
        // view is polled for because the page sets itself up only from the info.
        waitUntil { page.findViewById<WebView>(R.id.trans_web_view) != null }
        val webView = page.findViewById<WebView>(R.id.trans_web_view)!!
        // The DOM-ready URL is sent without checking its result; the point is that the next script
        // carries group 21's content.
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "jsbridge://dispatch_message/domready")
        assertTrue(waitForScript(webView).startsWith("window.setContent({content:`<p>Pushed in full.</p>`"))
    }

    /**
     * The page's action bar: once the info came, a like waits for the sign-in, then likes, tells
     * the new count (DigStateChanged from the article page's position) and marks both like buttons;
     * without WhatsApp installed its share button stays hidden.
     */
    @Test
    @Config(instrumentedPackages = ["com.ss.android.buzz.articledetail.like"])
    fun theBarsLikeWaitsForTheSignInThenLikes() = BabeArticleNoImageCardTest.onHomeFeed(
        "[{\"cell_type\": 1, \"list_style\": 0, \"id\": 1, \"group_id\": 11, \"item_id\": 11, \"title\": \"First story\", \"digg_count\": 4}]", 1
    ) { _, _ ->
        val page = openPage(11)
        // No WhatsApp package is installed in this sandbox, so the share button is hidden from the
        // start.
        assertEquals(View.GONE, page.findViewById<View>(R.id.share_whats_app)!!.visibility)
        val like = page.findViewById<DetailActionItemView>(R.id.detail_dig_view)!!
        JsBridgeRegistry.dispatch(page.findViewById(R.id.trans_web_view)!!, "{\"func\": \"article.postWebViewHeight\", \"params\": {\"height\": 800}}")
        // The like view gets its click listener only after the info that follows the height
        // message has arrived.
        waitUntil { like.hasOnClickListeners() }

        // The DigStates instance collects the events posted on the default EventBus between
        // register and unregister.
        val states = DigStates()
        EventBus.getDefault().register(states)
        // This first click comes before any sign-in and must leave the like unselected.
        like.performClick()
        assertFalse(like.isSelected)
        // notifyAuthResult reports a successful sign-in as user 42; the one-second idle lets the
        // waiting like go through.
        SpipeData.instance().notifyAuthResult(true, 0, LoginInfo().apply { userId = "42" })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        like.performClick()
        EventBus.getDefault().unregister(states)

        assertTrue(like.isSelected)
        val state = states.events.single()
        // single() requires exactly one event. It must have group and item id 11, isDigged true,
        // count 5 (the feed's digg_count 4 plus this like) and source tag article_detail.
        assertEquals(listOf(11L, 11L, true, 5, "article_detail"), listOf(state.groupId, state.itemId, state.isDigged, state.digCount, state.sourceTag))
        // The comment bar's like button is checked by the drawable resource it was created from.
        assertEquals(R.drawable.aps, shadowOf(page.findViewById<android.widget.ImageView>(R.id.comment_bar_like_btn)!!.drawable).createdFromResId)
    }

    /**
     * With WhatsApp installed the page offers its WhatsApp share in the bar and the bottom bar.
     */
    @Test
    @Config(instrumentedPackages = ["com.ss.android.buzz.articledetail.share"])
    fun withWhatsAppThePageShowsItsWhatsAppShares() = BabeArticleNoImageCardTest.onHomeFeed(
        "[{\"cell_type\": 1, \"list_style\": 0, \"id\": 1, \"group_id\": 11, \"title\": \"First story\"}]", 1
    ) { _, _ ->
        val app = RuntimeEnvironment.getApplication()
        // Installing a package named com.whatsapp before the page opens is expected to make both
        // WhatsApp share buttons visible.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.whatsapp" })
        val page = openPage(11)
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.share_whats_app)!!.visibility)
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.comment_bar_share_wa_btn)!!.visibility)
    }

    /**
     * The bar's buttons show the labels their layout gives them.
     */
    @Test
    @Config(instrumentedPackages = ["com.ss.android.buzz.articledetail.labels"])
    fun theBarsButtonsShowTheirLabels() = BabeArticleNoImageCardTest.onHomeFeed(
        "[{\"cell_type\": 1, \"list_style\": 0, \"id\": 1, \"group_id\": 11, \"title\": \"First story\"}]", 1
    ) { _, _ ->
        val page = openPage(11)
        // The check reads primaryTextView, the label part of DetailActionItemView.
        assertEquals("Facebook", page.findViewById<DetailActionItemView>(R.id.share_face_book)!!.primaryTextView.text.toString())
    }

    /**
     * Once the info came the article's comments show under it (none yet); the comment bar's text
     * opens the comment input, and the posted comment comes in under the article.
     */
    @Test
    @Config(instrumentedPackages = ["com.ss.android.buzz.articledetail.comment"])
    fun theCommentBarPostsACommentThatShowsUnderTheArticle() = BabeArticleNoImageCardTest.onHomeFeed(
        "[{\"cell_type\": 1, \"list_style\": 0, \"id\": 1, \"group_id\": 11, \"item_id\": 11, \"title\": \"First story\"}]", 1
    ) { _, _ ->
        val page = openPage(11)
        JsBridgeRegistry.dispatch(page.findViewById(R.id.trans_web_view)!!, "{\"func\": \"article.postWebViewHeight\", \"params\": {\"height\": 800}}")
        // comment_list_tip may be null until the comment area is built, hence the safe call inside
        // the poll.
        waitUntil { page.findViewById<TextView>(R.id.comment_list_tip)?.visibility == View.VISIBLE }
        assertEquals(page.getString(R.string.comment_list_empty), page.findViewById<TextView>(R.id.comment_list_tip)!!.text.toString())

        // The comment bar's text opens the comment input as a child fragment of
        // ArticleDetailFragment; idling lets that fragment transaction run.
        page.findViewById<View>(R.id.comment_bar_text)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = page.supportFragmentManager.fragments.single { it is ArticleDetailFragment }
        // The newest child fragment is the input just opened, and requireView throws if it has no
        // view yet.
        val input = fragment.childFragmentManager.fragments.last().requireView()
        input.findViewById<EditText>(R.id.et_comment)!!.setText("Good read")
        input.findViewById<View>(R.id.tv_send)!!.performClick()
        val list = page.findViewById<RecyclerView>(R.id.comment_list)!!
        // Sending is expected to add exactly one row to the previously empty list.
        waitUntil { list.adapter!!.itemCount == 1 }
        list.measure(0, 0)
        list.layout(0, 0, 320, 2000)
        assertEquals("Good read", list.getChildAt(0).findViewById<TextView>(R.id.ss_content)!!.text.toString())
    }

    /**
     * The server's comments on the article show under it once the info came; a row's like button
     * is its icon alone, the like count beside it in a colour that reads on the white row.
     */
    @Test
    @Config(instrumentedPackages = ["com.ss.android.buzz.articledetail.comments"])
    fun theArticlesCommentsShowWithTheirLikeCounts() = BabeArticleNoImageCardTest.onHomeFeed(
        "[{\"cell_type\": 1, \"list_style\": 0, \"id\": 1, \"group_id\": 11, \"item_id\": 11, \"title\": \"First story\"}]", 1,
        "\"comments\": {\"11\": [{\"id\": 7, \"group_id\": 11, \"user_id\": 100, \"user_name\": \"Ayu\", \"text\": \"Well told\", \"digg_count\": 4}]}, "
    ) { _, _ ->
        val page = openPage(11)
        // The extra JSON given to onHomeFeed maps group id 11 to one comment by Ayu with
        // digg_count 4, which the row must show.
        JsBridgeRegistry.dispatch(page.findViewById(R.id.trans_web_view)!!, "{\"func\": \"article.postWebViewHeight\", \"params\": {\"height\": 800}}")
        // The safe calls allow for the list or its adapter not existing yet while polling.
        waitUntil { page.findViewById<RecyclerView>(R.id.comment_list)?.adapter?.itemCount == 1 }
        val list = page.findViewById<RecyclerView>(R.id.comment_list)!!
        list.measure(0, 0)
        list.layout(0, 0, 320, 2000)
        val row = list.getChildAt(0)
        assertEquals("Ayu", row.findViewById<NameIconView>(R.id.ss_user)!!.getNameTextView().text.toString())
        val like = row.findViewById<ViewGroup>(R.id.dig_view)!!
        // The dig view must hold one group that holds only the icon; the count lives in the
        // separate dig_count TextView.
        val icon = (like.getChildAt(0) as ViewGroup).getChildAt(0) as android.widget.ImageView
        assertEquals(listOf(1, 1, true), listOf(like.childCount, (like.getChildAt(0) as ViewGroup).childCount, icon.drawable != null))
        val count = row.findViewById<TextView>(R.id.dig_count)!!
        assertEquals("4", count.text.toString())
        // Full alpha and a colour other than white is how readability on the white row is checked.
        assertTrue(android.graphics.Color.alpha(count.currentTextColor) == 255 && count.currentTextColor != android.graphics.Color.WHITE)
    }

    /**
     * The title bar of a page opened from a card: once the info came it names the article's author
     * and that the viewer follows them, and its back closes the page.
     */
    @Test
    @Config(instrumentedPackages = ["com.ss.android.buzz.articledetail.titlebar"])
    fun theTitleBarNamesTheAuthorAndItsActionsWork() = BabeArticleNoImageCardTest.onHomeFeed(
        "[{\"cell_type\": 1, \"list_style\": 0, \"id\": 1, \"group_id\": 11, \"title\": \"First story\","
            + " \"author\": {\"user_id\": 77, \"name\": \"Rina\"}, \"user_subscription\": 1}]", 1
    ) { _, cards ->
        val app = RuntimeEnvironment.getApplication()
        // This page is opened from a card tap rather than through openPage, so the router and app
        // context are set up here by hand.
        RouterManager.init(app)
        GlobalState.appContext = app
        cards[0].performClick()
        val page = Robolectric.buildActivity(ArticleDetailActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        JsBridgeRegistry.dispatch(page.findViewById(R.id.trans_web_view)!!, "{\"func\": \"article.postWebViewHeight\", \"params\": {\"height\": 800}}")
        val name = page.findViewById<NameIconView>(R.id.toolbar_name)!!
        // The author's name fills in from the info; user_subscription 1 in the feed is expected to
        // show as Following.
        waitUntil { name.getNameTextView().text.toString() == "Rina" }
        assertEquals("Rina", name.getNameTextView().text.toString())
        assertEquals("Following", page.findViewById<TextView>(R.id.tv_relationship)!!.text.toString())

        // The title bar's back button must finish the activity.
        page.findViewById<View>(R.id.toolbar_back)!!.performClick()
        assertTrue(page.isFinishing)
    }

    /**
     * Opens the page with only a group_id extra, with no card tap. The router and app context are
     * set first, so the page's links and comment rows find what they read.
     */
    private fun openPage(groupId: Long): ArticleDetailActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity::class.java).putExtra("group_id", groupId)
        RouterManager.init(RuntimeEnvironment.getApplication())
        // as the app's start does (LegacyInitService): the comment rows read the app context there
        GlobalState.appContext = RuntimeEnvironment.getApplication()
        // setup() takes the activity through create, start and resume before the page is returned.
        return Robolectric.buildActivity(ArticleDetailActivity::class.java, intent).setup().get()
    }

    /**
     * Calls done, then idles the main looper and sleeps 20 ms between checks, stopping after 20
     * seconds without failing. A timeout therefore surfaces in the caller's next assertion.
     */
    private fun waitUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Returns the last JavaScript the web view evaluated, or an empty string if none came within
     * waitUntil's 20 seconds. The caller's startsWith check then fails instead of throwing on
     * null.
     */
    private fun waitForScript(webView: WebView): String {
        waitUntil { shadowOf(webView).lastEvaluatedJavascript != null }
        return shadowOf(webView).lastEvaluatedJavascript ?: ""
    }
}
