/*
 * Maps page-driven view.* bridge calls onto a BridgeUi attached through attach, plus one call that
 * finishes the host activity. Every method replies success; calls that arrive before attach, or
 * after attach(null), skip the UI step but still report success.
 */
package com.bytedance.i18n.business.bridge.impl.module.common.view

import com.bytedance.i18n.business.bridge.ui.BridgeUi
import com.bytedance.i18n.business.bridge.ui.PanelHost
import com.bytedance.sdk.bridge.annotation.BridgeContextAnnotation
import com.bytedance.sdk.bridge.annotation.BridgeMethodAnnotation
import com.bytedance.sdk.bridge.annotation.BridgeParamAnnotation
import com.bytedance.sdk.bridge.model.BridgeContext
import com.bytedance.sdk.bridge.model.BridgeResult

class ViewStateBridge : PanelHost {
  /**
   * Set only by attach, and null until then.
   */
  private var listener: BridgeUi? = null

  @BridgeMethodAnnotation(type = "ASYNC", name = "view.closeActivity")
  fun closeActivityBridge(@BridgeContextAnnotation bridgeContext: BridgeContext) {
    // The reply goes out before finish, and success is sent even when there is no activity to
    // finish.
    bridgeContext.callback(BridgeResult.createResult(null, "success"))
    bridgeContext.activity?.finish()
  }

  @BridgeMethodAnnotation(type = "ASYNC", name = "view.renderReady")
  fun renderReadyBridge(@BridgeContextAnnotation bridgeContext: BridgeContext) {
    // A render-ready signal closes the attached UI.
    listener?.close()
    bridgeContext.callback(BridgeResult.createResult(null, "success"))
  }

  @BridgeMethodAnnotation(type = "ASYNC", name = "view.canSlide")
  fun canSlideBridge(
      @BridgeContextAnnotation bridgeContext: BridgeContext,
      @BridgeParamAnnotation(name = "can_slide") canSlide: Boolean
  ) {
    // The can_slide flag is passed on unchanged to setLoading.
    listener?.setLoading(canSlide)
    bridgeContext.callback(BridgeResult.createResult(null, "success"))
  }

  @BridgeMethodAnnotation(type = "ASYNC", name = "view.domReady")
  fun domReadyBridge(
      @BridgeContextAnnotation bridgeContext: BridgeContext,
      @BridgeParamAnnotation(name = "page") page: String?
  ) {
    // The page name, possibly null, becomes the UI title.
    listener?.setTitle(page)
    bridgeContext.callback(BridgeResult.createResult(null, "success"))
  }

  @BridgeMethodAnnotation(type = "ASYNC", name = "view.preventBack")
  fun preventBack(
      @BridgeContextAnnotation bridgeContext: BridgeContext,
      @BridgeParamAnnotation(name = "prevent") prevent: Boolean
  ) {
    // The prevent flag is passed unchanged to setClickable.
    listener?.setClickable(prevent)
    bridgeContext.callback(BridgeResult.createResult(null, "success"))
  }

  override fun attach(bridgeUi: BridgeUi?) {
    listener = bridgeUi
  }
}
