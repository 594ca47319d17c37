/*
 * Sends a search.switchTab call through the JavaScript interface that JsBridgeRegistry.inject adds
 * to a WebView, as a page would. It checks both ends of the call. SwitchTabBridge must post a
 * SwitchTabEvent on the default EventBus, which this class receives through its @Subscribe method.
 * A reply with the call's callback id and code 1 must be evaluated back in the web view. The test
 * is subscribed only around the call and unsubscribes in finally.
 */
package com.bytedance.sdk.bridge.js

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.FragmentActivity
import com.ss.android.buzz.bridge.module.switchcontrol.SwitchTabBridge
import com.ss.android.buzz.event.SwitchTabEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class JsBridgeRegistryTest {
    /**
     * Collects the tab name of each SwitchTabEvent received while this test is subscribed.
     */
    private val tabs = mutableListOf<String>()

    /**
     * EventBus finds this handler through the annotation once register(this) has run.
     */
    @Subscribe
    fun onSwitchTab(event: SwitchTabEvent) {
        tabs.add(event.tabName)
    }

    @Test
    fun pageCallReachesTheModuleAndItsResultGoesBackToThePage() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val activity = controller.get()
        val webView = WebView(activity)
        JsBridgeRegistry.inject(webView, WebViewClient(), activity.lifecycle)
        JsBridgeRegistry.register(SwitchTabBridge(), activity.lifecycle)
        EventBus.getDefault().register(this)
        try {
            // What the page does: JS2NativeBridge._invokeMethod(message), off the main thread.
            val pageSide = shadowOf(webView).getJavascriptInterface(JsBridgeRegistry.INTERFACE_NAME)
            // The method is looked up by name and invoked reflectively, with a message whose
            // search_tab is "video" and whose callback id is "cb7".
            pageSide.javaClass.getMethod("_invokeMethod", String::class.java).apply { isAccessible = true }
                .invoke(pageSide, """{"func":"search.switchTab","params":{"search_tab":"video"},"__callback_id":"cb7"}""")
            // Runs the work posted to the main looper, so the event and the reply both happen
            // before the checks.
            ShadowLooper.idleMainLooper()
        } finally {
            EventBus.getDefault().unregister(this)
        }
        // Read before the activity is destroyed; it is the reply the registry sent back to the
        // page.
        val script = shadowOf(webView).lastEvaluatedJavascript
        controller.pause().stop().destroy()
        assertEquals(listOf("video"), tabs)
        // The script itself is the failure message, so a wrong reply shows in the test output.
        assertTrue(script, script.contains("\"__callback_id\":\"cb7\"") && script.contains("\"code\":1"))
    }
}
