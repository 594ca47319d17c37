/*
 * Forwards the page's panel-fully-shown bridge call to the supplied callback, without sending any
 * bridge result back.
 */
package com.ss.android.buzz.bridge.module.view.impl

import com.bytedance.sdk.bridge.model.BridgeContext
import com.ss.android.buzz.bridge.module.view.PanelShownBridge

class PanelFullyShowHandler(private val panelFullyShowCallback: () -> (Unit)) : PanelShownBridge() {
    override fun panelFullyShow(bridgeContext: BridgeContext) {
        panelFullyShowCallback.invoke()
    }
}
