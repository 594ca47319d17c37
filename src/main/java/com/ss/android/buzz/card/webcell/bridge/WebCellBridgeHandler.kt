/*
 * Collects hook objects for one WebView, registers each one as a JS bridge through the
 * WebViewBinder service, and unregisters the same list on release. setup fills the list in a fixed
 * order and then attaches everything in one pass. The order is the panel host with its listener,
 * then progress, load-start, WebView and load-finish hooks, a fragment hook only for a
 * FragmentActivity, and then eleven factory-built hooks. The listener forwards panel callbacks to
 * the WebCellBridge or posts an event. setup never clears the list, so calling it twice appends
 * and attaches every hook again.
 */
package com.ss.android.buzz.card.webcell.bridge

import android.app.Activity
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.business.bridge.service.BridgeService
import com.bytedance.i18n.business.bridge.ui.BridgeUi
import com.bytedance.i18n.business.bridge.ui.PanelHost
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.BuzzActionDispatcher
import com.ss.android.buzz.WebViewBinder
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.framework.statistic.EventParamHelper

class WebCellBridgeHandler(
    private val webView: WebView,
    private val bridge: WebCellBridge,
    private val eventParamHelper: EventParamHelper,
    private val activity: Activity
) {
    /**
     * Holds every hook in insertion order. attachAll and detachAll both iterate it, so release
     * unregisters exactly what setup registered.
     */
    private val handlers = mutableListOf<Any>()
    private val buzzService = ServiceFactory.getService(BuzzActionDispatcher::class.java)
    /**
     * The panel host calls these. close posts a render-ready event, setTitle reports success with
     * the title to the bridge, and loading and clickable changes are ignored.
     */
    private val bridgeListener = object : BridgeUi {
        override fun close() {
            EventDispatcher.sendEvent(BuzzEvents.WebcellWidgetRenderReady())
        }

        override fun setTitle(title: String?) {
            bridge.onResult(true, title)
        }

        override fun setLoading(loading: Boolean) {}

        override fun setClickable(clickable: Boolean) {}
    }

    fun release() = detachAll()

    private fun addActivityHook() {
        // With any other Activity type no fragment hook is added, so the list is one entry
        // shorter.
        if (activity is FragmentActivity) {
            handlers.add(createFragmentHook(activity))
        }
    }

    private fun addWebViewHook() {
        // The trailing callback is empty, so this hook reports nothing back here.
        handlers.add(createWebViewHook(eventParamHelper, webView, activity) {})
    }

    private fun addPageHook() {
        handlers.add(createLoadFinishHook {
            bridge.onLoadFinish()
        })
    }

    private fun addStateHook() {
        handlers.add(createLoadStartHook {
            bridge.onLoadStart()
        })
    }

    private fun addIntHook() {
        handlers.add(createProgressHook {
            bridge.onProgress(it)
        })
    }

    private fun addListenerHook() {
        val panelHost = ServiceFactory
            .getService(BridgeService::class.java)
            .getPanel(PanelHost::class.java)
        // The listener is attached before the host joins the list, so the panel host itself is
        // later registered as a JS bridge.
        panelHost.attach(bridgeListener)
        handlers.add(panelHost)
    }

    private fun attachAll() =
        handlers.forEach { ServiceFactory.getService(WebViewBinder::class.java).addJsBridge(it, webView)  }

    private fun detachAll() =
        handlers.forEach { ServiceFactory.getService(WebViewBinder::class.java).removeJsBridge(it, webView) }

    fun setup() {
        addListenerHook()
        addIntHook()
        addStateHook()
        addWebViewHook()
        addPageHook()
        addActivityHook()
        handlers.addAll(
            listOf(
                createCommonHook(),
                createEventParamHook(eventParamHelper),
                createStateHook(eventParamHelper),
                createPageHook(eventParamHelper),
                createIntHook(eventParamHelper),
                createLifecycleHook(),
                createNetworkHook(),
                createVisibilityHook(),
                createClickHook(),
                createRefreshHook(),
                createScrollHook()
            )
        )
        // This runs last so that every hook appended above is registered in a single pass.
        attachAll()
    }
}
