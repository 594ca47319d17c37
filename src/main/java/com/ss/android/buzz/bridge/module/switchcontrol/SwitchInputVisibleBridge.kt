/*
 * Turns a bridge call into a SwitchInputVisibleEvent on EventBus, then always answers success.
 * Only the string "1" means visible; null or any other value posts false.
 */
package com.ss.android.buzz.bridge.module.switchcontrol

import com.bytedance.sdk.bridge.model.BridgeContext
import com.bytedance.sdk.bridge.model.BridgeResult
import com.ss.android.buzz.bridge.module.search.SearchInputBridge
import com.ss.android.buzz.event.SwitchInputVisibleEvent
import org.greenrobot.eventbus.EventBus

class SwitchInputVisibleBridge : SearchInputBridge() {
    override fun switchInputVisible(bridgeContext: BridgeContext, showOrHide: String?) {
        EventBus.getDefault().post(
            SwitchInputVisibleEvent(
                showOrHide != null && showOrHide == "1"
            )
        )
        bridgeContext.callback(BridgeResult.createSuccessResult(null, "success"))
    }
}
