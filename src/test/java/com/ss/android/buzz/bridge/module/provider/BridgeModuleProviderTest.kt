/*
 * Checks that bridge calls from a BuzzBrowserActivity page reach modules that the
 * BuzzActionDispatcher service created and that were registered on the page's web view. It also
 * checks that app.openGallery is served without any registration in the test. The panel-height
 * module hands each height to its lambda and answers code 1. The panel-update module bumps a
 * counter on a call sent without a callback id. The gallery call starts BuzzMediaChooserActivity.
 */
package com.ss.android.buzz.bridge.module.provider

import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.mediachooser.view.BuzzMediaChooserActivity
import com.bytedance.sdk.bridge.js.JsBridgeManager
import com.bytedance.sdk.bridge.js.JsBridgeRegistry
import com.ss.android.buzz.BuzzActionDispatcher
import com.ss.android.buzz.browser.BuzzBrowserActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class BridgeModuleProviderTest {
    /** The page's call; the code of the answer it gets back (null when none came). */
    private fun call(webView: WebView, func: String, params: JSONObject, callbackId: String): Int? {
        JsBridgeRegistry.dispatch(webView, JSONObject().put("func", func).put("params", params).put("__callback_id", callbackId).toString())
        // Polls up to 50 rounds of about 20 ms, roughly a second, idling the main looper each
        // time.
        for (i in 0 until 50) {
            ShadowLooper.idleMainLooper()
            val script = shadowOf(webView).lastEvaluatedJavascript ?: ""
            if (script.contains("\"__callback_id\":\"$callbackId\"")) {
                val json = script.substringAfter("_handleMessageFromToutiao(").substringBeforeLast(");}})()")
                // Only the code inside __params is returned; the gallery call below ignores even
                // that.
                return JSONObject(json).getJSONObject("__params").getInt("code")
            }
            Thread.sleep(20)
        }
        return null
    }

    @Test
    fun browserPageCallsReachTheModulesOfTheBoundDispatcherAndTheIndexedCommonModule() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, BuzzBrowserActivity::class.java).setData(Uri.parse("https://www.example.com/panel"))
        val controller = Robolectric.buildActivity(BuzzBrowserActivity::class.java, intent).setup()
        val activity = controller.get()
        val webView = activity.fragment.webView!!
        val dispatcher = ServiceFactory.getService(BuzzActionDispatcher::class.java)
        val heights = mutableListOf<Int>()
        var updates = 0
        // The lambdas collect what the modules deliver, so the test can see each call arrive.
        JsBridgeManager.registerJsBridge(dispatcher.createPanelHeightModule { heights += it }, webView)
        JsBridgeManager.registerJsBridge(dispatcher.createPanelUpdateModule { updates++ }, webView)

        assertEquals(1, call(webView, "view.panelHeight", JSONObject().put("height", 320), "h"))
        assertEquals(listOf(320), heights)
        JsBridgeRegistry.dispatch(webView, JSONObject().put("func", "app.updatePanelData").toString())
        // The count is checked with no idling after dispatch, so the update has to happen during
        // dispatch itself.
        assertEquals(1, updates)

        // "app.openGallery" is served through the bridge index's entry (GalleryModule).
        call(webView, "app.openGallery", JSONObject(), "g")
        // The gallery call's answer is not checked; only the started activity is.
        assertEquals(BuzzMediaChooserActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
        // Takes the activity through pause, stop and destroy so it does not stay running after the
        // test.
        controller.pause().stop().destroy()
    }
}
