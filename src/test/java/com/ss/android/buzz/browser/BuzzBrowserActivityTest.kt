/*
 * Checks that once a page has asked, over the JS bridge, to keep the back key and has then
 * reported its DOM ready, a back press leaves the browser activity open and sends the page a
 * "view.backWillTrigger" script instead.
 */
package com.ss.android.buzz.browser

import android.content.Intent
import android.net.Uri
import com.bytedance.sdk.bridge.js.JsBridgeRegistry
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BuzzBrowserActivityTest {
    @Test
    fun readyPageThatPreventsBackHearsTheBackKeyInstead() {
        val intent = Intent(RuntimeEnvironment.getApplication(), BuzzBrowserActivity::class.java)
            .setData(Uri.parse("https://www.example.com/game"))
        val controller = Robolectric.buildActivity(BuzzBrowserActivity::class.java, intent).setup()
        val activity = controller.get()
        val webView = activity.fragment.webView
        JsBridgeRegistry.dispatch(webView, """{"func":"view.preventBack","params":{"prevent":true},"__callback_id":"1"}""")
        JsBridgeRegistry.dispatch(webView, """{"func":"view.domReady","params":{"page":"game"},"__callback_id":"2"}""")

        activity.onBackPressed()

        assertFalse(activity.isFinishing)
        // The shadow keeps only the last evaluated script, so this holds only if the back event is
        // the final script sent to the page.
        assertTrue(shadowOf(webView).lastEvaluatedJavascript.contains("view.backWillTrigger"))
        controller.pause().stop().destroy()
    }
}
