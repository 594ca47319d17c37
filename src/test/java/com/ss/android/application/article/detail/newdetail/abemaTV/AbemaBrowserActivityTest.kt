package com.ss.android.application.article.detail.newdetail.abemaTV

import android.app.Activity
import android.os.Looper
import android.view.View
import android.webkit.WebView
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.article.FeedCell
import com.ss.android.framework.AppInit
import id.co.quavinia.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AbemaBrowserActivityTest {

    @Test
    fun launchLoadsTheVideoPageWithTheCachedItemsIdsAndItsBarCloses() {
        val app = RuntimeEnvironment.getApplication()
        AppInit.init(app)
        // Article(7001, 7002, 0) gives group 7001 and item 7002. Launching with groupId 7001 finds
        // this cached article, and its item id reaches the URL.
        AbemaBrowserActivity.cacheArticle(FeedCell(Article(7001L, 7002L, 0)))
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        AbemaBrowserActivity.launch(host, url = "https://abema.example.com/video/1", groupId = 7001L, type = "abema_video")
        val intent = shadowOf(host).nextStartedActivity

        val activity = Robolectric.buildActivity(AbemaBrowserActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val webView = activity.findViewById<WebView>(R.id.abema_webView)!!
        val loaded = shadowOf(webView).lastLoadedUrl
        // The original URL is kept as the prefix, followed by a query the activity adds.
        assertTrue(loaded, loaded.startsWith("https://abema.example.com/video/1?"))
        // The ids sit between other query parameters, with a parameter before group_id and another
        // after item_id.
        assertTrue(loaded, loaded.contains("&group_id=7001&item_id=7002&"))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.abema_titleBar)!!.visibility)

        // A page's close schema goes through the web view client to the page.
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "bytedance://close"))
        assertTrue(activity.isFinishing)
    }
}
