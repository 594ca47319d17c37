/*
 * Debug variant of the browser fragment that, after reading its arguments, sets up the bridge with
 * an EventMarker service and registers an EventSource module whose results go to
 * BridgeEventListener.
 */
package com.ss.android.buzz.browser

import com.bytedance.i18n.business.bridge.api.BridgeService
import com.bytedance.i18n.business.bridge.event.EventMarker
import com.bytedance.i18n.business.bridge.event.EventSource
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.sdk.bridge.BridgeConfig
import com.bytedance.sdk.bridge.js.JsBridgeRegistry

class BuzzBrowserDebugFragment : BuzzBrowserFragment() {
    override fun readArguments() {
        super.readArguments()

        BridgeConfig.init(ServiceFactory.getService(EventMarker::class.java))

        // Registration is bound to the fragment's lifecycle.
        JsBridgeRegistry.register(
            ServiceFactory.getService(BridgeService::class.java)
                .createModule(EventSource::class.java)
                .apply {
                    setCallback(BridgeEventListener())
                },
            lifecycle
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
