/*
 * Holds a close action handed in through runAction and runs it when the web page calls
 * app.closeDialog.
 */
package com.bytedance.i18n.business.bridge.impl.module.common.view

import com.bytedance.i18n.business.bridge.ui.ActionConsumer
import com.bytedance.sdk.bridge.annotation.BridgeContextAnnotation
import com.bytedance.sdk.bridge.annotation.BridgeMethodAnnotation
import com.bytedance.sdk.bridge.model.BridgeContext

class DialogBridge : ActionConsumer {
  var onCloseCallback: (() -> Unit)? = null
    private set

  override fun runAction(action: (() -> Unit)?) {
    onCloseCallback = action
  }


  @BridgeMethodAnnotation(type = "ASYNC", name = "app.closeDialog")
  fun closeDialog(@BridgeContextAnnotation bridgeContext: BridgeContext) {
    // Nothing happens until runAction has set a callback, and no result is sent back to the page.
    onCloseCallback?.invoke()
  }
}
