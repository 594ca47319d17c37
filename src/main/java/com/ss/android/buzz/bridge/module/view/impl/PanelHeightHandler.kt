/*
 * Forwards the height sent by the page to the supplied callback, then answers the bridge call with
 * a success result.
 */
package com.ss.android.buzz.bridge.module.view.impl

import com.bytedance.sdk.bridge.model.BridgeContext
import com.bytedance.sdk.bridge.model.BridgeResult
import com.ss.android.buzz.bridge.module.view.PanelHeightBridge

class PanelHeightHandler(private val panelHeightCallback: (Int) -> (Unit)) : PanelHeightBridge() {
    override fun panelHeight(bridgeContext: BridgeContext, height: Int) {
        panelHeightCallback.invoke(height)
        bridgeContext.callback(BridgeResult.createSuccessResult(null, "success"))
    }
}
