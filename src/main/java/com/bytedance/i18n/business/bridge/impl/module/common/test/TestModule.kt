/*
 * Debug bridge handler for app.test that shows the JS-supplied text as a short toast and then
 * always replies success with no data, keeping no state between calls.
 */
package com.bytedance.i18n.business.bridge.impl.module.common.test

import android.widget.Toast
import com.bytedance.i18n.business.bridge.event.EventMarker
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.sdk.bridge.annotation.BridgeContextAnnotation
import com.bytedance.sdk.bridge.annotation.BridgeMethodAnnotation
import com.bytedance.sdk.bridge.annotation.BridgeParamAnnotation
import com.bytedance.sdk.bridge.model.BridgeContext
import com.bytedance.sdk.bridge.model.BridgeResult
import com.ss.android.uilib.toast.ToastUtils

@ServiceBinding(value = EventMarker::class)
class TestModule : EventMarker {

     @BridgeMethodAnnotation(value = "app.test", sync = "ASYNC")
     fun testCommonBridge(@BridgeContextAnnotation bridgeContext: BridgeContext,
                             @BridgeParamAnnotation(value = "text") text: String?) {
         // text may be null and is passed to ToastUtils unchanged.
         ToastUtils.show(text, Toast.LENGTH_SHORT)
        bridgeContext.callback(BridgeResult.createSuccessResult(null, "success"))
    }

}
