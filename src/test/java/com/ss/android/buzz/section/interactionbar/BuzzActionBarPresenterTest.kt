/*
 * Robolectric tests click a V2 action bar driven by BuzzActionBarPresenter and check the toasts,
 * the like count and the saved flag that result. The private bar() helper sets up the app globals,
 * puts the bar in a fresh activity's FrameLayout and pairs it with a presenter for the feed card
 * position. Each test builds an action model from parsed article JSON, passes it to restoreState,
 * calls reset and only then clicks. The save test serves a small PNG from a local JDK HttpServer
 * and polls the main looper until a toast starting with "Saved" appears. Each test ends with
 * presenter.clear().
 */
package com.ss.android.buzz.section.interactionbar

import android.Manifest
import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.os.Looper
import android.widget.FrameLayout
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.ss.android.application.app.core.BaseApplicationTest
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.card.BuzzActionBarStyle
import com.ss.android.buzz.card.addActionBar
import com.ss.android.buzz.util.extensions.createFeedActionModel
import com.ss.android.framework.AppInit
import com.ss.android.framework.statistic.EventDefine
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.base.DetailActionItemView
import id.co.quavinia.R
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BuzzActionBarPresenterTest {
    /**
     * AppInit and the GlobalState fields are set before the activity is built. addActionBar must
     * run before findViewById so that a bar exists under viewActionId, and the !! fails the test
     * at once if nothing is found there.
     */
    private fun bar(): Pair<AbsBuzzActionBarView, BuzzActionBarPresenter> {
        AppInit.init(RuntimeEnvironment.getApplication())
        GlobalState.application = RuntimeEnvironment.getApplication()
        GlobalState.appContext = RuntimeEnvironment.getApplication() // where ToastUtils shows its toasts
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val container = FrameLayout(activity)
        activity.setContentView(container)
        addActionBar(container, BuzzActionBarStyle.V2)
        val bar = container.findViewById<AbsBuzzActionBarView>(AbsBuzzActionBarView.viewActionId)!!
        // The config uses the feed card position, true as its second argument, the toolbar share
        // position and an English locale.
        val config = BuzzActionBarConfig(
            BuzzActionBarPosition.FEED_CARD_ACTION_BAR, true, EventDefine.SharePositionV1.BUZZ_CARD_TOOL_BAR, Locale.ENGLISH
        )
        // View and presenter are returned together, so a test can click the view and then read the
        // presenter's model.
        return bar to BuzzActionBarPresenter(bar, config, EventParamHelper(null, "test"))
    }

    /** Save on a post's bar fetches each of its pictures (on the IO pool), marks it saved and says where it went. */
    @Test
    @Config(application = BaseApplicationTest.StartupApplication::class) // the save asks AppData for the shown activity
    fun savingAPostFetchesItsPicturesAndMarksItSaved() {
        // A 4×2 ARGB_8888 bitmap compressed to PNG at quality 100 gives each request a real image
        // body.
        val png = ByteArrayOutputStream().also {
            Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        // Request paths the server saw. The handler runs on the server's threads, so this list is
        // read and written only inside synchronized blocks.
        val fetched = mutableListOf<String>()
        // Port 0 lets the OS pick a free port, which is read back through server.address.port. A
        // backlog of 0 takes the system default.
        val server = HttpServer.create(InetSocketAddress("localhost", 0), 0)
        server.createContext("/") { exchange ->
            synchronized(fetched) { fetched.add(exchange.requestURI.path) }
            // The handler ignores the path, so every request gets the same PNG with its exact
            // length.
            exchange.sendResponseHeaders(200, png.size.toLong())
            exchange.responseBody.use { it.write(png) }
        }
        server.start()
        val (bar, presenter) = bar()
        // The elvis operator keeps any name that was already set.
        GlobalState.appName = GlobalState.appName ?: "Quavinia" // the Pictures folder, as the app's start names it
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val base = "http://localhost:${server.address.port}"
        // The gallery has two images, a.png and b.png, both on the local server. The group id and
        // item id are both 42.
        val article = ArticleModel.parse("{\"group_id\": 42, \"item_id\": 42, \"title\": \"Two sunsets\", \"gallery\": [" +
            "{\"image\": {\"url_list\": [{\"url\": \"$base/a.png\"}]}}, {\"image\": {\"url_list\": [{\"url\": \"$base/b.png\"}]}}]}")
        // restoreState loads the model and reset follows it, both before any click; the second
        // test uses the same order.
        presenter.restoreState(article.createFeedActionModel())
        presenter.reset()

        // The download view is the save control. The click only starts the work, and the fetching
        // happens off the main thread.
        bar.downloadView!!.performClick()
        // This polls for up to 60 seconds. Each pass runs the main-looper tasks that show toasts,
        // then sleeps 20 ms so the IO threads can progress. The loop ends as soon as the latest
        // toast starts with "Saved".
        val end = System.currentTimeMillis() + 60_000
        while (ShadowToast.getTextOfLatestToast()?.startsWith("Saved") != true && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // The server stops before the assertions run, so a failing assertion does not leave it
        // listening.
        server.stop(0)
        // The latest toast text is also the assertion message, so after a timeout the failure
        // shows whichever toast came last.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast()!!.startsWith("Saved to "))
        // Comparing as a set means the order and any repeats of fetches don't matter, only that
        // both gallery paths were requested.
        assertEquals(setOf("/a.png", "/b.png"), synchronized(fetched) { fetched.toSet() })
        // userFavorite on the presenter's model is the saved mark.
        assertTrue(presenter.mModel.userFavorite)
        presenter.clear()
    }

    /**
     * The presenter refuses a like of a deleted post and a repost of a post that forbids reposts,
     * and tells the user why; the like count stays.
     */
    @Test
    fun aDeletedPostIsNotLikedAndAForbiddenRepostIsRefused() {
        val (bar, presenter) = bar()
        // The post starts with a like count of 2, the delete flag set to 1 and one action_control
        // entry set to false.
        val article = ArticleModel.parse("{\"group_id\": 41, \"item_id\": 41, \"digg_count\": 2, \"delete\": 1, \"action_control\": {\"6\": false}}")
        presenter.restoreState(article.createFeedActionModel())
        presenter.reset()

        bar.likeView!!.performClick()
        // idle() runs the posted main-looper tasks, so the toast exists before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("This post has been deleted", ShadowToast.getTextOfLatestToast())
        // The refused like leaves the dig item's primary text at the original 2.
        assertEquals("2", bar.findViewById<DetailActionItemView>(R.id.action_bar_dig)!!.primaryTextView.text.toString())

        // The same post is used for the repost check, and its refusal toast replaces the
        // deleted-post toast as the latest one.
        bar.repostView!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Reposting is turned off for this post", ShadowToast.getTextOfLatestToast())
        presenter.clear()
    }
}
