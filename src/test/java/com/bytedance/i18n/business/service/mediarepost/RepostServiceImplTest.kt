/*
 * Exercises the share bridge the way a web page would, by sending a JSON message through the
 * WebView's injected JavaScript interface so that the share module shares an article. The test
 * then checks three things: the send intent that was started, the callback script returned to the
 * page, and which implementation ServiceFactory hands out for MediaRepostService. A second test
 * maps isInvalidStatus over the statuses -1 to 3.
 */
package com.bytedance.i18n.business.service.mediarepost

import android.content.Intent
import android.content.pm.PackageInfo
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.sdk.bridge.js.JsBridgeRegistry
import com.ss.android.buzz.bridge.module.share.impl.ShareBridgeModule
import com.ss.android.framework.statistic.EventParamHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class RepostServiceImplTest {
    @Test
    fun aPageShareOfAnArticleAsksTheBoundRepostServiceAndIsSent() {
        // setup() takes the activity through create, start and resume, so its lifecycle is live
        // when the bridge and module register against it.
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val activity = controller.get()
        // Installs a package in the shadow package manager before the share runs; the test then
        // expects an ACTION_SEND intent to be started.
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply { packageName = "com.whatsapp" })
        val webView = WebView(activity)
        // Injection comes first so the WebView carries the bridge's JavaScript interface; the
        // module registered next is what calls through that interface reach.
        JsBridgeRegistry.inject(webView, WebViewClient(), activity.lifecycle)
        JsBridgeRegistry.register(ShareBridgeModule(EventParamHelper(null, "test"), webView, activity) {}, activity.lifecycle)

        val pageSide = shadowOf(webView).getJavascriptInterface(JsBridgeRegistry.INTERFACE_NAME)
        // _invokeMethod is reached by reflection with access forced; the message carries the
        // article as a JSON string nested inside params, and __callback_id cb1 is the tag the
        // reply must echo.
        pageSide.javaClass.getMethod("_invokeMethod", String::class.java).apply { isAccessible = true }
            .invoke(pageSide, """{"func":"share.shareForArticle","params":{"article":"{\"title\":\"A post\",\"share_url\":\"https://example.com/a\",\"article_status\":3}","action_type":"3","position":"buzz_card_more"},"__callback_id":"cb1"}""")
        // Runs the work posted to the main looper, both the share and the reply to the page,
        // before anything is read.
        ShadowLooper.idleMainLooper()

        // The started intent and the evaluated script are captured before the activity is
        // destroyed.
        val sent = shadowOf(activity).nextStartedActivity
        val script = shadowOf(webView).lastEvaluatedJavascript
        controller.pause().stop().destroy()
        assertTrue(ServiceFactory.getService(MediaRepostService::class.java) is RepostServiceImpl)
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertEquals("A post https://example.com/a", sent.getStringExtra(Intent.EXTRA_TEXT))
        // The script is the failure message, so a mismatch shows the whole reply; it must echo cb1
        // and carry code 1.
        assertTrue(script, script.contains("\"__callback_id\":\"cb1\"") && script.contains("\"code\":1"))
    }

    @Test
    fun onlyTheThreeKnownStatusesAreValid() {
        val service = ServiceFactory.getService(MediaRepostService::class.java)
        // Worked through: -1 gives true, 0, 1 and 2 give false, and 3 gives true.
        assertEquals(listOf(true, false, false, false, true), listOf(-1, 0, 1, 2, 3).map { service.isInvalidStatus(it) })
    }
}
