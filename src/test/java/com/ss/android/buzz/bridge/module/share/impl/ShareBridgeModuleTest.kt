/*
 * Registers a ShareBridgeModule for a bare WebView in a FragmentActivity and calls it the way a
 * page would, through the bridge's JavaScript interface object. The first case is a text share to
 * the com.whatsapp package when that package is installed. The second is an article share to
 * com.facebook.orca when that package has an activity taking plain-text ACTION_SEND. The third is
 * the same text share with com.whatsapp absent. The text-share cases check the started intent, the
 * values the module's lambda received and the code in the answer script; the article case checks
 * only the intent.
 */
package com.ss.android.buzz.bridge.module.share.impl

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.FragmentActivity
import com.bytedance.sdk.bridge.js.JsBridgeRegistry
import com.ss.android.framework.statistic.EventParamHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ShareBridgeModuleTest {
    @Test
    fun pageShareToWhatsAppSendsTheTextToWhatsApp() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val activity = controller.get()
        // Installing the package gives the module a share target; the last test leaves it out.
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply { packageName = "com.whatsapp" })
        val webView = WebView(activity)
        val results = mutableListOf<Boolean>()
        // The bridge is injected into the web view before the module is registered, so the
        // page-side interface is there for the lookup below.
        JsBridgeRegistry.inject(webView, WebViewClient(), activity.lifecycle)
        // The trailing lambda receives the outcome of each share, and the test collects it.
        JsBridgeRegistry.register(ShareBridgeModule(EventParamHelper(null, "test"), webView, activity) { results.add(it) }, activity.lifecycle)

        // The object added under the bridge's interface name acts as the page's side of the
        // bridge.
        val pageSide = shadowOf(webView).getJavascriptInterface(JsBridgeRegistry.INTERFACE_NAME)
        // _invokeMethod is reached by reflection and made accessible, then called with the raw
        // message string as a page's script would send it.
        pageSide.javaClass.getMethod("_invokeMethod", String::class.java).apply { isAccessible = true }
            .invoke(pageSide, """{"func":"app.share2Whatsapp","params":{"share_params":"{\"type\":3,\"content\":\"hello from the page\"}"},"__callback_id":"cb1"}""")
        // One idle runs the work the call posted before the results are read.
        ShadowLooper.idleMainLooper()

        val sent = shadowOf(activity).nextStartedActivity
        val script = shadowOf(webView).lastEvaluatedJavascript
        // The activity is torn down before the asserts, so it is cleaned up even when one of them
        // fails.
        controller.pause().stop().destroy()
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertEquals("com.whatsapp", sent.`package`)
        assertEquals("hello from the page", sent.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals(listOf(true), results)
        // Code 1 in the answer marks success; the case without the package expects 0.
        assertTrue(script, script.contains("\"__callback_id\":\"cb1\"") && script.contains("\"code\":1"))
    }

    @Test
    fun pageSharesAnArticleToMessengerWithItsLink() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val activity = controller.get()
        val messenger = ComponentName("com.facebook.orca", "com.facebook.orca.Share")
        // Besides being installed, the package gets an activity with a text/plain ACTION_SEND
        // filter, so such an intent resolves to it.
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply { packageName = "com.facebook.orca" })
        shadowOf(activity.packageManager).addActivityIfNotPresent(messenger)
        shadowOf(activity.packageManager).addIntentFilterForActivity(messenger, IntentFilter(Intent.ACTION_SEND).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataType("text/plain")
        })
        val webView = WebView(activity)
        JsBridgeRegistry.inject(webView, WebViewClient(), activity.lifecycle)
        JsBridgeRegistry.register(ShareBridgeModule(EventParamHelper(null, "test"), webView, activity) {}, activity.lifecycle)

        val pageSide = shadowOf(webView).getJavascriptInterface(JsBridgeRegistry.INTERFACE_NAME)
        // Only the resulting intent is checked for this call, not the answer script.
        pageSide.javaClass.getMethod("_invokeMethod", String::class.java).apply { isAccessible = true }
            .invoke(pageSide, """{"func":"share.shareForArticle","params":{"article":{"group_id":1071,"title":"Sunset","share_url":"https://example.com/a/1071"},"action_type":"2","position":"buzz_card_tool_bar"},"__callback_id":"cb3"}""")
        var sent: Intent? = null
        for (i in 0 until 100) {
            ShadowLooper.idleMainLooper()
            // This share starts its intent asynchronously, so the loop polls up to 100 rounds and
            // sleeps 20 ms only while nothing has started yet.
            sent = shadowOf(activity).nextStartedActivity ?: run { Thread.sleep(20); null }
            if (sent != null) break
        }
        controller.pause().stop().destroy()
        assertEquals("com.facebook.orca", sent!!.`package`)
        // The shared text is the article's share_url, not its title.
        assertEquals("https://example.com/a/1071", sent.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun withoutWhatsAppThePageGetsAnErrorAndNothingIsSent() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val activity = controller.get()
        // No package is installed here, so the module has no target.
        val webView = WebView(activity)
        val results = mutableListOf<Boolean>()
        JsBridgeRegistry.inject(webView, WebViewClient(), activity.lifecycle)
        JsBridgeRegistry.register(ShareBridgeModule(EventParamHelper(null, "test"), webView, activity) { results.add(it) }, activity.lifecycle)

        val pageSide = shadowOf(webView).getJavascriptInterface(JsBridgeRegistry.INTERFACE_NAME)
        pageSide.javaClass.getMethod("_invokeMethod", String::class.java).apply { isAccessible = true }
            .invoke(pageSide, """{"func":"app.share2Whatsapp","params":{"share_params":"{\"type\":3,\"content\":\"hello\"}"},"__callback_id":"cb2"}""")
        ShadowLooper.idleMainLooper()

        val sent = shadowOf(activity).nextStartedActivity
        val script = shadowOf(webView).lastEvaluatedJavascript
        controller.pause().stop().destroy()
        // All three outcomes agree: no intent, a false result for the lambda, and code 0 for the
        // page.
        assertNull(sent)
        assertEquals(listOf(false), results)
        assertTrue(script, script.contains("\"__callback_id\":\"cb2\"") && script.contains("\"code\":0"))
    }
}
