package com.ss.android.buzz.bridge.module.share.impl

import android.content.Intent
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
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply { packageName = "com.whatsapp" })
        val webView = WebView(activity)
        val results = mutableListOf<Boolean>()
        JsBridgeRegistry.inject(webView, WebViewClient(), activity.lifecycle)
        JsBridgeRegistry.register(ShareBridgeModule(EventParamHelper(null, "test"), webView, activity) { results.add(it) }, activity.lifecycle)

        val pageSide = shadowOf(webView).getJavascriptInterface(JsBridgeRegistry.INTERFACE_NAME)
        pageSide.javaClass.getMethod("_invokeMethod", String::class.java).apply { isAccessible = true }
            .invoke(pageSide, """{"func":"app.share2Whatsapp","params":{"share_params":"{\"type\":3,\"content\":\"hello from the page\"}"},"__callback_id":"cb1"}""")
        ShadowLooper.idleMainLooper()

        val sent = shadowOf(activity).nextStartedActivity
        val script = shadowOf(webView).lastEvaluatedJavascript
        controller.pause().stop().destroy()
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertEquals("com.whatsapp", sent.`package`)
        assertEquals("hello from the page", sent.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals(listOf(true), results)
        assertTrue(script, script.contains("\"__callback_id\":\"cb1\"") && script.contains("\"code\":1"))
    }

    @Test
    fun withoutWhatsAppThePageGetsAnErrorAndNothingIsSent() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val activity = controller.get()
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
        assertNull(sent)
        assertEquals(listOf(false), results)
        assertTrue(script, script.contains("\"__callback_id\":\"cb2\"") && script.contains("\"code\":0"))
    }
}
