package com.ss.android.buzz.browser

import android.content.Intent
import android.net.Uri
import android.view.View
import com.bytedance.sdk.bridge.js.JsBridgeRegistry
import id.co.quavinia.R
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
        assertTrue(shadowOf(webView).lastEvaluatedJavascript.contains("view.backWillTrigger"))
        controller.pause().stop().destroy()
    }

    @Test
    fun closeInTheTitleBarLeavesThePage() {
        val intent = Intent(RuntimeEnvironment.getApplication(), BuzzBrowserActivity::class.java)
            .setData(Uri.parse("https://www.example.com/game"))
        val controller = Robolectric.buildActivity(BuzzBrowserActivity::class.java, intent).setup()
        val activity = controller.get()

        activity.findViewById<View>(R.id.close_all_webpage)!!.performClick()

        assertTrue(activity.isFinishing)
        controller.pause().stop().destroy()
    }
}
