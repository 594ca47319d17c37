/*
 * Drives a page's view.domReady call through JsBridgeRegistry into the panel module that
 * BridgeService creates. It checks that the panel passes the page name to its attached BridgeUi as
 * a title. The activity's lifecycle is given to both inject and register. The message goes
 * straight to dispatch, and the main looper is idled before the activity is torn down and the
 * titles are checked.
 */
package com.bytedance.sdk.bridge.js

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.business.bridge.api.BridgeService
import com.bytedance.i18n.business.bridge.ui.BridgeUi
import com.bytedance.i18n.business.bridge.ui.PanelHost
import com.bytedance.i18n.service.ServiceFactory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class BridgeServicePanelTest {
    @Test
    fun pageDomReadyReachesThePanelsUi() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val activity = controller.get()
        val titles = mutableListOf<String?>()
        // The panel comes from the service, so the test covers the module the app itself would
        // get.
        val panel = ServiceFactory.getService(BridgeService::class.java).createModule(PanelHost::class.java)
        // The stub UI records only titles; the other callbacks do nothing, so extra calls to them
        // go unchecked.
        panel.attach(object : BridgeUi {
            override fun close() {}
            override fun setTitle(title: String?) { titles.add(title) }
            override fun setLoading(loading: Boolean) {}
            override fun setClickable(clickable: Boolean) {}
        })
        val webView = WebView(activity)
        JsBridgeRegistry.inject(webView, WebViewClient(), activity.lifecycle)
        JsBridgeRegistry.register(panel, activity.lifecycle)

        // The page value "rank" in params is what should reach setTitle.
        JsBridgeRegistry.dispatch(webView, """{"func":"view.domReady","params":{"page":"rank"},"__callback_id":"1"}""")
        // Runs any work the dispatch posted to the main looper, so a posted setTitle is recorded
        // before the assertion.
        ShadowLooper.idleMainLooper()
        controller.pause().stop().destroy()

        // Exactly one title is expected, so a second or a null title also fails.
        assertEquals(listOf<String?>("rank"), titles)
    }
}
