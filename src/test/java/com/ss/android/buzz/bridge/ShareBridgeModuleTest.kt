/*
 * Opens a BuzzBrowserActivity on a web page and drives the share.sharePanel bridge call through
 * JsBridgeRegistry.dispatch. Answers are read back from the last JavaScript that the shadow web
 * view evaluated. An empty share_params gets code 0. A filled one gets code 1 and opens a
 * ShareDialog. Clicking the third channel in the laid-out panel then sends a share.shareResult
 * event carrying result 1 and the request's key.
 */
package com.ss.android.buzz.bridge

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.bridge.js.JsBridgeRegistry
import com.ss.android.application.article.share.ShareDialog
import com.ss.android.buzz.browser.BuzzBrowserActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ShareBridgeModuleTest {
    /**
     * Counter behind the callback ids, so each call waits for its own answer rather than an
     * earlier one.
     */
    private var id = 0

    /**
     * Returns the __params of the answer to this call, or null if none came within 100 rounds of
     * about 20 ms each.
     */
    private fun call(webView: WebView, func: String, params: JSONObject): JSONObject? {
        val callbackId = "cb${++id}"
        JsBridgeRegistry.dispatch(webView, JSONObject().put("func", func).put("params", params).put("__callback_id", callbackId).toString())
        for (i in 0 until 100) {
            ShadowLooper.idleMainLooper()
            val script = shadowOf(webView).lastEvaluatedJavascript ?: ""
            if (script.contains("\"__callback_id\":\"$callbackId\"")) {
                // Strips the JavaScript wrapper to leave the message JSON: everything after the
                // handler's opening parenthesis, up to the closing text at the end.
                return JSONObject(script.substringAfter("_handleMessageFromToutiao(").substringBeforeLast(");}})()")).getJSONObject("__params")
            }
            Thread.sleep(20)
        }
        return null
    }

    /** The channel views: the children of the panel's innermost lists. */
    private fun items(view: View): List<View> {
        // A view that is not a group holds no lists, so it contributes nothing.
        if (view !is ViewGroup) return emptyList()
        val inner = (0 until view.childCount).flatMap { items(view.getChildAt(it)) }
        // A RecyclerView with no lists inside yields its own children; any other group passes on
        // what its descendants found. The result therefore lines up with panel.data flattened,
        // which the index 2 below relies on.
        return if (view is RecyclerView && inner.isEmpty()) (0 until view.childCount).map { view.getChildAt(it) } else inner
    }

    @Test
    fun pageOpensTheSharePanelWithItsLink() {
        val intent = Intent(RuntimeEnvironment.getApplication(), BuzzBrowserActivity::class.java)
            .setData(Uri.parse("https://www.example.com/page"))
        val activity = Robolectric.buildActivity(BuzzBrowserActivity::class.java, intent).setup().get()
        val webView = activity.fragment.webView!!

        assertEquals(0, call(webView, "share.sharePanel", JSONObject().put("share_params", ""))!!.getInt("code"))
        val params = JSONObject().put("link", "www.example.com/item/7").put("text", "Look").put("key", "k7")
        assertEquals(1, call(webView, "share.sharePanel", JSONObject().put("share_params", params.toString()))!!.getInt("code"))
        val panel = ShadowDialog.getLatestDialog() as ShareDialog
        assertTrue(panel.isShowing)
        ShadowLooper.idleMainLooper()
        val decor = panel.window!!.decorView
        // The dialog's views are measured and laid out by hand at 1080 wide; a RecyclerView
        // creates its item views during layout, so otherwise there would be nothing to click.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        decor.layout(0, 0, 1080, decor.measuredHeight)
        // The third channel is the system share sheet (action 7), which takes any link.
        assertEquals(7, panel.data.flatten()[2].action.id)
        items(decor)[2].performClick()
        var event = ""
        // The result event carries no callback id of this test's making, so it is matched by its
        // name instead.
        for (i in 0 until 100) {
            ShadowLooper.idleMainLooper()
            event = shadowOf(webView).lastEvaluatedJavascript ?: ""
            if (event.contains("share.shareResult")) break
            Thread.sleep(20)
        }
        val result = JSONObject(event.substringAfter("_handleMessageFromToutiao(").substringBeforeLast(");}})()")).getJSONObject("__params")
        assertEquals(1, result.getInt("result"))
        assertEquals("k7", result.getString("key"))
    }
}
