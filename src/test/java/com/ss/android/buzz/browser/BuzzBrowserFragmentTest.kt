/*
 * Hosts the browser fragment in a plain activity on a page from a local stub server and checks how
 * it links the page with the app's event bus. A DOM-ready message from the page becomes a
 * DomReadyEvent, while share, count and download-progress events become scripts sent to the page.
 * @Before starts the server and adds the fragment; @After destroys the activity, closes the server
 * and removes AppSettingsManager's settings listener from SettingsHolder. The last test hosts the
 * fragment in another activity and drives its full-screen video hooks directly.
 */
package com.ss.android.buzz.browser

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.settings.listener.SettingsHolder
import com.bytedance.sdk.bridge.js.JsBridgeRegistry
import com.ss.android.application.app.core.AppSettingsManager
import com.ss.android.application.article.share.event.ShareEvent
import com.ss.android.bean.download.DownloadProgressEvent
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.event.DomReadyEvent
import com.ss.android.buzz.eventbus.BuzzEvent
import com.ss.android.framework.AppInit
import com.ss.android.framework.page.BaseActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import server.StubServerFixture

@RunWith(RobolectricTestRunner::class)
class BuzzBrowserFragmentTest {
    private lateinit var server: StubServerFixture
    private lateinit var controller: ActivityController<FragmentActivity>
    private lateinit var fragment: BuzzBrowserFragment
    private lateinit var url: String

    @Before
    fun openPage() {
        AppInit.init(RuntimeEnvironment.getApplication())
        server = StubServerFixture.start(0, "{}")
        // The query's enter_from=feed is the value the fragment must expose as enterFrom.
        url = "http://localhost:${server.port()}/pages/rank.html?enter_from=feed"
        controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val args = Bundle().apply { putString("bundle_url", url) }
        fragment = BuzzBrowserFragment().apply { arguments = args }
        // commitNow adds the fragment at once, so its web view exists before any test uses it; the
        // idle then runs the work that was posted.
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        ShadowLooper.idleMainLooper()
    }

    @After
    fun closePage() {
        controller.pause().stop().destroy()
        server.close()
        SettingsHolder.removeListener(AppSettingsManager.getInstance().settingsListener)
    }

    /**
     * Falls back to an empty string when the page has been sent no script yet, so the contains
     * checks fail instead of throwing.
     */
    private fun lastScript(): String = shadowOf(fragment.webView).lastEvaluatedJavascript ?: ""

    @Test
    fun loadsTheStubServersPageAndHearsItsDomReady() {
        val titles = mutableListOf<String?>()
        // An anonymous object with an @Subscribe method lets EventBus deliver each DomReadyEvent's
        // name into the list.
        val subscriber = object {
            @Subscribe
            fun onDomReady(event: DomReadyEvent) {
                titles.add(event.getName())
            }
        }
        EventBus.getDefault().register(subscriber)
        try {
            JsBridgeRegistry.dispatch(fragment.webView, """{"func":"view.domReady","params":{"page":"rank"},"__callback_id":"1"}""")
            ShadowLooper.idleMainLooper()
        } finally {
            // Unregistering in finally keeps a failing dispatch from leaving a subscriber on the
            // default bus.
            EventBus.getDefault().unregister(subscriber)
        }

        assertEquals(url, shadowOf(fragment.webView).lastLoadedUrl)
        assertEquals("feed", fragment.enterFrom)
        assertEquals(listOf<String?>("rank"), titles)
    }

    @Test
    fun favouriteFromTheShareActionsIsKeptForUploadAndSyncedToThePage() {
        val article = ArticleModel().apply {
            groupId = 7L
            itemId = 42L
            repinNum = 2
        }
        // The share event carries the article; the fragment is expected to mark it favoured,
        // setting userRepin to 1 and raising repinNum from 2 to 3, and then tell the page.
        EventBus.getDefault().post(ShareEvent(article))

        var script = ""
        // Polls up to 100 times with 20 ms pauses, about two seconds, because the sync script may
        // come later than a single idle.
        for (i in 0 until 100) {
            ShadowLooper.idleMainLooper()
            script = lastScript()
            if (script.contains("feed.syncArticleStatus")) break
            Thread.sleep(20)
        }
        assertEquals(1, article.userRepin)
        assertEquals(3, article.repinNum)
        assertTrue(script, script.contains("feed.syncArticleStatus") && script.contains("\"user_repin\":1"))

        // The favour action reaches the stored detail actions later as well, so the store is
        // polled for item 42 in the same way.
        var stored = AppSettingsManager.getInstance().getDetailActions(0, 200).filter { it.itemId == 42L }
        for (i in 0 until 100) {
            if (stored.isNotEmpty()) break
            Thread.sleep(20)
            stored = AppSettingsManager.getInstance().getDetailActions(0, 200).filter { it.itemId == 42L }
        }
        assertEquals(listOf(4), stored.map { it.action })
        assertTrue(stored[0].getJson(), stored[0].getJson().contains("\"favor_position\":\"buzz_card_more\""))
    }

    @Test
    fun countEventOfNoArticleIsNotSentToThePage() {
        // Removing a count for group 42 is sent to the page as feed.syncCount with action "1";
        // that script is kept as sent.
        EventBus.getDefault().post(BuzzEvent.CountRemoved(42L, 2))
        ShadowLooper.idleMainLooper()
        val sent = lastScript()
        // A group id of 0 means an event for no article, so the page must get nothing and the last
        // script must stay the one kept above.
        EventBus.getDefault().post(BuzzEvent.CountAdded(0L, 5))
        ShadowLooper.idleMainLooper()

        assertTrue(sent, sent.contains("feed.syncCount") && sent.contains("\"group_id\":\"42\"") && sent.contains("\"action\":\"1\""))
        assertEquals(sent, lastScript())
    }

    @Test
    fun unfinishedDownloadProgressIsSentToThePage() {
        // 512 of 1024 bytes, not finished, gives progress 50, and the item id 123 comes from the
        // file name "123.mp4" without its extension.
        EventBus.getDefault().post(DownloadProgressEvent(false, "123.mp4", 512, 1024))
        ShadowLooper.idleMainLooper()

        val sent = lastScript()
        assertTrue(sent, sent.contains("feed.downloadProgress") && sent.contains("\"progress\":50") && sent.contains("\"item_id\":\"123\""))
    }

    @Test
    fun fullScreenVideoOfAPageOutsideTheBrowserOpensAndCloses() {
        // The theme is set before setup so that it is already in place when the activity is
        // created.
        val host = Robolectric.buildActivity(BaseActivity::class.java)
        host.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        host.setup()
        val page = BuzzBrowserFragment().apply { arguments = Bundle().apply { putString("bundle_url", url) } }
        host.get().supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        ShadowLooper.idleMainLooper()
        // The chrome client is taken from the web view's shadow so its full-screen hooks can be
        // called directly, as the web view would call them.
        val chrome = shadowOf(page.webView).webChromeClient!!
        val video = View(host.get())
        var closed = false

        // The lambda is the custom view callback; hiding the view must invoke it, which sets
        // closed.
        chrome.onShowCustomView(video) { closed = true }
        // Showing the custom view attaches the video view to a parent in the host activity.
        assertTrue(video.parent != null)
        chrome.onHideCustomView()

        // Hiding detaches the view again and ends the full-screen session through the callback.
        assertNull(video.parent)
        assertTrue(closed)
        host.pause().stop().destroy()
    }
}
