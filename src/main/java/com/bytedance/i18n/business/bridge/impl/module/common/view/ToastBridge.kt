/*
 * Exposes app.toast to web pages: shows the given text as a short toast and reports success to the
 * caller.
 */
package com.bytedance.i18n.business.bridge.impl.module.common.view

import android.widget.Toast
import com.bytedance.i18n.business.bridge.ui.ViewMarker
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.sdk.bridge.annotation.BridgeContextAnnotation
import com.bytedance.sdk.bridge.annotation.BridgeMethodAnnotation
import com.bytedance.sdk.bridge.annotation.BridgeParamAnnotation
import com.bytedance.sdk.bridge.model.BridgeContext
import com.bytedance.sdk.bridge.model.BridgeResult
import com.ss.android.uilib.toast.ToastUtils

/**
 * description: toast
 */
@ServiceBinding(ViewMarker::class)
class ToastBridge : ViewMarker {
  @BridgeMethodAnnotation(type = "ASYNC", name = "app.toast")
  fun toast(@BridgeContextAnnotation bridgeContext: BridgeContext, @BridgeParamAnnotation(name = "text") text: String?) {
    // A null text shows no toast.
    text?.let { ToastUtils.show(it, Toast.LENGTH_SHORT) }
    // Success is sent in every case, so the page cannot tell whether a toast was shown.
    bridgeContext.callback(BridgeResult.createResult(null, "success"))
  }
}
