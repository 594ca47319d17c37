/*
 * Forwards a page's updatePanelData call to the callback given at construction, ignoring the
 * bridge context.
 */
package com.ss.android.buzz.bridge.module.app.impl

import com.bytedance.sdk.bridge.model.BridgeContext
import com.ss.android.buzz.bridge.module.app.AppPanelBridge

class UpdatePanelBridgeModule(updatePanelData: () -> Unit) : AppPanelBridge() {
    private val updatePanelCallback: () -> Unit = updatePanelData

    override fun updatePanelData(bridgeContext: BridgeContext) {
        updatePanelCallback()
    }
}
