/*
 * Calls the "app.trackEvents" JS bridge method the way a page would, through the object
 * JsBridgeRegistry injects into a WebView, and checks both the tracker and the callback. The
 * properties parameter is a JSON array string holding two events. A tracker listener keeps the
 * params of page_open and page_close and counts down a latch. After both arrive, the last
 * JavaScript evaluated on the WebView must carry the callback id and code 1.
 */
package com.bytedance.i18n.business.bridge.impl.module.common.track

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.lifecycle.LifecycleBinder
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.sdk.bridge.js.JsBridgeRegistry
import com.ss.android.framework.AppInit
import com.ss.android.framework.tracker.TrackerManager
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AppEventModuleTest {
    @Test
    fun pageTrackEventsReportsEachEventAndAnswersSuccess() {
        AppInit.init(RuntimeEnvironment.getApplication())
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val activity = controller.get()
        val webView = WebView(activity)
        JsBridgeRegistry.inject(webView, WebViewClient(), activity.lifecycle)
        ServiceFactory.getService(LifecycleBinder::class.java).bindLifecycle(activity.lifecycle)

        // The listener may run on another thread than the test's, hence the concurrent map.
        val received = ConcurrentHashMap<String, JSONObject>()
        val latch = CountDownLatch(2)
        val listener = TrackerManager.EventListener { name, json ->
            if (name == "page_open" || name == "page_close") {
                received[name] = json
                latch.countDown()
            }
        }
        TrackerManager.getInstance().addEventListener(listener)
        try {
            // The shadow returns the object registered under INTERFACE_NAME, the same object page
            // JavaScript would call.
            val pageSide = shadowOf(webView).getJavascriptInterface(JsBridgeRegistry.INTERFACE_NAME)
            val properties = """[{"event_name":"page_open","event_params":{"page":"pk"}},{"event_name":"page_close","event_params":{"stay":3}}]"""
            // Invokes _invokeMethod by reflection with the message a page sends. func names the
            // method, __callback_id ties the answer back, and params carries properties as a
            // string rather than as a JSON array.
            pageSide.javaClass.getMethod("_invokeMethod", String::class.java).apply { isAccessible = true }
                .invoke(pageSide, JSONObject().put("func", "app.trackEvents").put("__callback_id", "cb1")
                    .put("params", JSONObject().put("properties", properties)).toString())
            // Lets work posted to the main thread run before the test waits on the latch.
            ShadowLooper.idleMainLooper()
            assertTrue(latch.await(5, TimeUnit.SECONDS))
        } finally {
            TrackerManager.getInstance().removeEventListener(listener)
        }
        // Read before the activity is torn down.
        val script = shadowOf(webView).lastEvaluatedJavascript
        controller.pause().stop().destroy()
        assertEquals("pk", received.getValue("page_open").getString("page"))
        assertEquals(3, received.getValue("page_close").getInt("stay"))
        // The script is passed as the failure message, so a failure shows what was evaluated.
        assertTrue(script, script.contains("\"__callback_id\":\"cb1\"") && script.contains("\"code\":1"))
    }
}
