package com.ss.android.buzz.articledetail

import android.app.Application
import android.os.Looper
import android.webkit.WebView
import com.bytedance.i18n.router.impl.RouterManager
import com.ss.android.buzz.card.babe.articlecard.noimage.BabeArticleNoImageCardTest
import id.co.quavinia.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A tap on a home feed article card opens the long-article page, whose web view gets the
 * article's content from the stub server once its template tells the page that its DOM is ready.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["com.ss.android.buzz.articledetail.page"])
class ArticleDetailPageTest {
    @Test
    fun aCardTapOpensThePageWithTheArticleContent() = BabeArticleNoImageCardTest.onHomeFeed(
        "[{\"cell_type\": 1, \"list_style\": 0, \"id\": 1, \"group_id\": 11, \"title\": \"First story\","
            + " \"content\": \"<h1>First story</h1><p>Told in full.</p>\"}]", 1
    ) { _, cards ->
        val app = RuntimeEnvironment.getApplication()
        RouterManager.init(app)
        cards[0].performClick()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(ArticleDetailActivity::class.java.name, intent.component!!.className)

        val page = Robolectric.buildActivity(ArticleDetailActivity::class.java, intent).setup().get()
        val webView = page.findViewById<WebView>(R.id.trans_web_view)!!
        assertEquals("file:///android_asset/babe-transcode/html/index.html", shadowOf(webView).lastLoadedUrl)

        // The template's DOM-ready signal.
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "jsbridge://dispatch_message/domready"))
        val script = waitForScript(webView)
        assertTrue(script, script.startsWith("window.setContent({content:`<h1>First story</h1><p>Told in full.</p>`"))
    }

    private fun waitForScript(webView: WebView): String {
        val deadline = System.currentTimeMillis() + 20_000
        while (shadowOf(webView).lastEvaluatedJavascript == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return shadowOf(webView).lastEvaluatedJavascript ?: ""
    }
}
