/*
 * Turns the page's rotate bridge call into a RotateEvent on the default EventBus and answers it
 * with a success result.
 */
package com.ss.android.buzz.bridge.module.view.impl

import com.bytedance.sdk.bridge.model.BridgeContext
import com.bytedance.sdk.bridge.model.BridgeResult
import com.ss.android.buzz.bridge.module.view.RotateBridge
import com.ss.android.buzz.event.RotateEvent
import org.greenrobot.eventbus.EventBus

class RotateHandler : RotateBridge() {
    override fun rotateMethod(bridgeContext: BridgeContext, enable: String?) {
        // Only the exact string "1" enables rotation; "0", "true", an empty string or null all
        // post false.
        EventBus.getDefault().post(RotateEvent(enable == "1"))
        bridgeContext.callback(BridgeResult.createSuccessResult(null, "success"))
    }
}
