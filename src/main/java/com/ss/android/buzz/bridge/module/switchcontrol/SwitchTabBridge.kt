/*
 * Forwards the requested search tab to SwitchTabEvent listeners on EventBus and reports success
 * right away, without checking the tab value.
 */
package com.ss.android.buzz.bridge.module.switchcontrol

import com.bytedance.sdk.bridge.model.BridgeContext
import com.bytedance.sdk.bridge.model.BridgeResult
import com.ss.android.buzz.bridge.module.search.SearchTabBridge
import com.ss.android.buzz.event.SwitchTabEvent
import org.greenrobot.eventbus.EventBus

class SwitchTabBridge : SearchTabBridge() {
    override fun switchTabModuleBridge(bridgeContext: BridgeContext, searchTab: String) {
        EventBus.getDefault().post(SwitchTabEvent(searchTab))
        bridgeContext.callback(BridgeResult.createSuccessResult(null, "success"))
    }
}
