/*
 * Defines a small module with one annotated bridge method that records its text argument. It then
 * binds a web view through the WebViewBinder service and checks JsBridgeRegistry.dispatch twice.
 * After addJsBridge, dispatch returns true and reaches the module. After removeJsBridge, it
 * returns false and leaves the module's record unchanged.
 */
package com.ss.android.buzz.bridge.module.webview

import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.sdk.bridge.annotation.BridgeMethodAnnotation
import com.bytedance.sdk.bridge.annotation.BridgeParamAnnotation
import com.bytedance.sdk.bridge.js.JsBridgeRegistry
import com.ss.android.buzz.WebViewBinder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * A web view bound through the WebViewBinder service (no lifecycle given: its activity's) hands
 * the page's calls to the module added for it, and to none once it is removed.
 */
@RunWith(RobolectricTestRunner::class)
class WebViewBridgeInjectorTest {
    /**
     * Each call that reaches it appends its text param, so heard shows exactly which dispatches
     * got through.
     */
    class EchoModule {
        val heard = mutableListOf<String>()

        @BridgeMethodAnnotation(name = "test.echo")
        fun echo(@BridgeParamAnnotation(name = "text") text: String) {
            heard.add(text)
        }
    }

    @Test
    fun addedModuleAnswersUntilRemoved() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val webView = WebView(activity)
        val binder = ServiceFactory.getService(WebViewBinder::class.java)
        val module = EchoModule()

        binder.bindWebView(webView, null, null)
        binder.addJsBridge(module, webView)
        // dispatch reports whether a handler took the call, and the echo runs within it, so heard
        // can be read with no looper idling.
        assertTrue(JsBridgeRegistry.dispatch(webView, """{"func":"test.echo","params":{"text":"hi"},"__callback_id":"1"}"""))
        assertEquals(listOf("hi"), module.heard)

        binder.removeJsBridge(module, webView)
        // After removal, the same function name finds no handler, and the text "again" never lands
        // in heard.
        assertFalse(JsBridgeRegistry.dispatch(webView, """{"func":"test.echo","params":{"text":"again"},"__callback_id":"2"}"""))
        assertEquals(listOf("hi"), module.heard)
    }
}
